/*
 * Registers a monitor and a stat callback on a ValsaRoPlayer and turns its events into view
 * changes. The loading spinner shows while preparing and hides once prepared or playing, the title
 * follows the current item, progress goes to the controller bar, and completion finishes the
 * Activity. Proxy calls from the controller bar pass straight to the player. The bars hide 3000 ms
 * after the latest show, through a Runnable posted on a main-looper Handler. A seek made while
 * paused clears isSeekToPlaybackState, so the next onPlay is answered with a pause.
 */
package com.melritix.app.video.sohu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.garlevel.app.utils.Log;
import com.garlevel.app.vplayer.controller.PlayerControlProxy;
import com.melritix.app.video.sohu.controller.PlayerTitleBar;
import com.melritix.app.video.sohu.controller.SohuMediaController;
import com.valsaro.api.SohuPlayerError;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuPlayerLoadFailure;
import com.valsaro.api.SohuPlayerMonitor;
import com.valsaro.api.SohuPlayerStatCallback;
import com.valsaro.api.ValsaRoPlayer;

/**
 * Connects a ValsaRoPlayer to the title bar, controller bar and loading spinner, and acts as the
 * controller bar's PlayerControlProxy. Set all three views through the setters before the player
 * sends events, because the monitor uses them without null checks.
 */
public class PlayerController implements PlayerControlProxy{
	private Context mContext;
	private ValsaRoPlayer player;
	private SohuMediaController mSohuMediaConreoller;
	private PlayerTitleBar playerTitleBar;
	private ProgressBar playerProgressBar;
	private PlayerMonitor monitor;
	/**
	 * Index from the latest onPlayItemChanged.
	 */
	private int mIndex;
	/**
	 * Last current position passed to onProgressUpdated, as the player reported it.
	 */
	private int mCurrentProgress;
	private SohuPlayerStatCallback callback;
	/**
	 * False only between a seek made while paused and the onPlay that follows it.
	 */
	private boolean isSeekToPlaybackState;



	public int getIndex() {
		// A negative index, e.g. -1, is reported as 0.
		return mIndex<0?0:mIndex;
	}

	public int getCurrentProgress() {
		return mCurrentProgress;
	}

	public PlayerController(Context context, ValsaRoPlayer player) {
		super();
		mContext = context;
		this.player = player;
		initController();
	}

	public class PlayerMonitor extends SohuPlayerMonitor{

		@Override
		public void onPlayItemChanged(SohuPlayerItemBuilder newItem, int newIndex){
			
			super.onPlayItemChanged(newItem,newIndex);
			
			mIndex = newIndex;
			playerTitleBar.setTitle(newItem.getTitle());
			// Integer.parseInt throws NumberFormatException unless the video id is a decimal
			// integer, so items need numeric ids.
			SohuPlayerLauncher.saveRecordList(mContext,Integer.parseInt(newItem.getVideoId()),newItem.getUrl());
		}
		
		@Override
		public void onBuffering(int position){
			super.onBuffering(position);
			Log.e("PlayerMonitor", "onBuffering = "+position);

		}
		
		@Override
		public void onPreviousNextStateChange(boolean hasPrevious, boolean hasNext){
			super.onPreviousNextStateChange(hasPrevious, hasNext);	
			Log.e("PlayerMonitor", "onPreviousNextStateChange "+hasPrevious+" "+hasNext);
		}
		
		@Override
		public void onComplete(){
			super.onComplete();
			Log.e("PlayerMonitor", "onComplete");
			((Activity) mSohuMediaConreoller.getContext()).finish();
		}
		
		@Override
		public void onDecodeChanged(boolean isFallback, int origDecode, int destDecode){
			Log.e("PlayerMonitor", "onDecodeChanged");
			super.onDecodeChanged(isFallback, origDecode, destDecode);
		}
		
		@Override
		public void onDefinitionChanged(){
			super.onDefinitionChanged();
			Log.e("PlayerMonitor", "onDefinitionChanged");
		}
		
		@Override
		public void onError(SohuPlayerError error){
			super.onError(error);
			Log.e("PlayerMonitor", "onError "+error.toString());
		}
		
		@Override
		public void onLoadFail(SohuPlayerLoadFailure errInfo){
			super.onLoadFail(errInfo);
			Log.e("PlayerMonitor", "onLoadFail");
		}
		
		@Override
		public void onLoadSuccess(){
			super.onLoadSuccess();
			Log.e("PlayerMonitor", "onLoadSuccess");
		}
		
		
		@Override
		public void onPlay(){
			// A seek started while paused: keep the player paused after the seek
			if(!isSeekToPlaybackState){
				// Resetting first means only one onPlay per such seek is swallowed; returning also
				// skips showing the bars and hiding the spinner.
				isSeekToPlaybackState = true;
				player.pause();
				return;
			}
			showController();
			mSohuMediaConreoller.updatePlayButton();
			super.onPlay();
			Log.e("PlayerMonitor", "onPlay");
			// The spinner is hidden on play as well as on onPrepared.
			playerProgressBar.setVisibility(View.GONE);
		}
		
		@Override
		public void onPlayOver(SohuPlayerItemBuilder itemBuilder){
			super.onPlayOver(itemBuilder);
			Log.e("PlayerMonitor", "onPlayOver = "+itemBuilder.getVideoId());
		}
		
		@Override
		public void onProgressUpdated(int current, int total){
			
			Log.e("PlayerMonitor", "onProgressUpdated "+current+" "+total);
			
			mCurrentProgress = current;
			// The bar ignores this while the user drags its thumb.
			mSohuMediaConreoller.updateProgress(current,total);
			super.onProgressUpdated(current, total);
		}
		
		@Override
		public void onAppPlayOver(){
			super.onAppPlayOver();
			Log.e("PlayerMonitor", "onAppPlayOver");
		}
		
		@Override
		public void onAppPlayStart(){
			super.onAppPlayStart();
			Log.e("PlayerMonitor", "onAppPlayStart");
		}
		
		@Override
		public void onPausedAdvertShown(){
			super.onPausedAdvertShown();
			Log.e("PlayerMonitor", "onPausedAdvertShown");
		}
		
		@Override
		public void onPause(){
			// The button is refreshed on pause and stop too, so it tracks the player's state
			// whatever caused the change.
			mSohuMediaConreoller.updatePlayButton();
			super.onPause();
			Log.e("PlayerMonitor", "onPause");
		}
		
		@Override
		public void onPreparing(){
			super.onPreparing();
			playerProgressBar.setVisibility(View.VISIBLE);

			Log.e("PlayerMonitor", "onPreparing");		
		}
		
		@Override
		public void onSkipHeader(){
			super.onSkipHeader();
			Log.e("PlayerMonitor", "onSkipHeader");
		}
		
		@Override
		public void onSkipTail(){
			super.onSkipTail();
			Log.e("PlayerMonitor", "onSkipTail");
		}
		
		@Override
		public void onStartLoading(){
			super.onStartLoading();
			Log.e("PlayerMonitor", "onStartLoading");
		}
		
		@Override
		public void onStop(){
			mSohuMediaConreoller.updatePlayButton();
			super.onStop();
			Log.e("PlayerMonitor", "onStop");
		}
		
		@Override
		public void onPrepared(){
			playerProgressBar.setVisibility(View.GONE);
			super.onPrepared();
			Log.e("PlayerMonitor", "onPrepared");	
		}
		
	}
	
	/**
	 * Every method is empty, so the player gets a stat callback that ignores all stat events.
	 */
	public class MySohuPlayerStatCallback implements SohuPlayerStatCallback{

		@Override
		public void onEnd(SohuPlayerItemBuilder vid, int pageId, boolean isEnd) {
		}

		@Override
		public void onHeartBeat(SohuPlayerItemBuilder vid, int playedTime) {
		
		}

		@Override
		public void onRealVV(SohuPlayerItemBuilder vid, int pageId) {
		}

		@Override
		public void onVV(SohuPlayerItemBuilder vid) {
			
		}
		
	}

	/**
	 * Posted by showController; it only sends message 0, and the hiding itself happens in
	 * delayHandler.
	 */
	private Runnable delayThread = new Runnable(){

		@Override
		public void run() {
			delayHandler.sendEmptyMessage(0);
		}
		
	};
	
	/**
	 * Bound to the main looper, so dismissController changes the views on the UI thread.
	 */
	private Handler delayHandler = new Handler(Looper.getMainLooper()){

		@Override
		public void handleMessage(Message msg) {	
			dismissController();
		}
		
	};
	/**
	 * Returns a new listener on each call. A tap decides from the controller bar's visibility
	 * alone, and showing restarts the 3000 ms hide timer.
	 */
	public View.OnClickListener getOnVideoClickListener(){
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int isVisivel = mSohuMediaConreoller.getVisibility();
				
				if(isVisivel==View.VISIBLE){
					dismissController();
				}else {
					showController();
				}
			}
		};
	}
	/**
	 * The monitor is registered at construction, before any view setter runs;
	 * isSeekToPlaybackState starts true so the first onPlay is handled normally.
	 */
	private void initController(){
		monitor = new PlayerMonitor();
		player.setSohuPlayerMonitor(monitor);
		callback = new MySohuPlayerStatCallback();
		player.setSohuPlayerStatCallback(callback);	
		isSeekToPlaybackState = true;
	}
	
	private void showController(){		
		playerTitleBar.setVisibility(View.VISIBLE);
		mSohuMediaConreoller.setVisibility(View.VISIBLE);
		// Any pending hide is removed, so the bars stay for 3000 ms after the latest show.
		delayHandler.removeCallbacks(delayThread);
		delayHandler.postDelayed(delayThread, 3000);
	}
	
	private void dismissController(){
		// INVISIBLE keeps the bars' layout space, unlike GONE, so hiding them does not change the
		// layout.
		playerTitleBar.setVisibility(View.INVISIBLE);
		mSohuMediaConreoller.setVisibility(View.INVISIBLE);
	}

	public void setSohuMediaConreoller(SohuMediaController sohuMediaConreoller) {
		this.mSohuMediaConreoller = sohuMediaConreoller;
		
		// A null bar is stored, but nothing is registered on it.
		if (mSohuMediaConreoller != null) {
			mSohuMediaConreoller.setPlayControlProxy(this);
		}
		
	}

	public void setPlayerTitleBar(PlayerTitleBar playerTitileBar) {
		this.playerTitleBar = playerTitileBar;
	}

	public void setProgressBar(ProgressBar progressbar) {
		this.playerProgressBar = progressbar;
	}

	@Override
	public boolean isPlaybackState() {
		Log.e("PlayerMonitor", "isPlaybackState");
		return player.isPlaybackState();
	}

	@Override
	public void play() {
		Log.e("PlayerMonitor", "play");
		player.play();
	}

	@Override
	public void pause() {
		Log.e("PlayerMonitor", "pause");
		player.pause();
	}

	@Override
	public void seekto(int msec) {
		Log.e("PlayerMonitor", "seekto");
		// Records whether the player was playing before the seek; false here makes the monitor
		// pause again on the next onPlay.
		isSeekToPlaybackState= player.isPlaybackState();
		player.seekTo(msec);
	}

	@Override
	public boolean isAdvertInPlayback() {
		Log.e("PlayerMonitor", "isAdvertInPlayback");
		return player.isAdvertInPlayback();
	}

	@Override
	public void stop(boolean async) {
		player.stop(async);
		Log.e("PlayerMonitor", "stop");
	}

	@Override
	public void previous() {
		player.previous();
		Log.e("PlayerMonitor", "previous");
	}

	@Override
	public void next() {
		player.next();
		Log.e("PlayerMonitor", "next");
	}
	
}
