/*
 * Builds a controller bar from a seek bar, a time label and a play/pause button, and forwards user
 * actions to a PlayerControlProxy. Progress arrives through updateProgress in milliseconds and is
 * kept in whole seconds, which both the seek bar and the label use. A finished drag sends the
 * chosen second back multiplied by 1000. While the user drags, mDragging blocks incoming progress,
 * so the thumb is not pulled back mid-drag. setPlayControlProxy must run before the button is
 * clicked or updatePlaypauseState is called, since both use the proxy without a null check.
 */
package com.garlevel.app.vplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlevel.app.R;

import java.util.Formatter;

public class SohuMediaController extends FrameLayout {
	private Formatter mFormatter;
	
	private SeekBar videoProgressBar;
	private ImageView videoControllerPlayPause;
	private TextView videoProgressTime;
	private PlayerControlProxy proxy;
	private boolean mDragging;
	/**
	 * Position and duration, both in whole seconds.
	 */
	private int mCurrent;
	private int mDuration;

	public SohuMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initControllerView();
	}

	public SohuMediaController(Context context) {
		super(context);
		initControllerView();
	}

	private void initControllerView(){
		LayoutInflater.from(getContext()).inflate(R.layout.player_layout_controller_bar, this, true);	
		initControllerBar();
	}
	
	private void initControllerBar(){	
		videoProgressBar = (SeekBar) findViewById(R.id.video_controller_seekbar_progress);
   		videoProgressBar.setOnSeekBarChangeListener(onVideoConrollerSeekBarChangeListener);
   		
   		videoProgressTime = (TextView) findViewById(R.id.video_controller_tv_progresstime);
   		
   		videoControllerPlayPause = (ImageView) findViewById(R.id.video_controller_play_pause);
   		videoControllerPlayPause.setOnClickListener(onVideoControllerBarClickListener);
	}
	
	private final View.OnClickListener onVideoControllerBarClickListener = new View.OnClickListener() {

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.video_controller_play_pause:
			{
				clickPlayPause();
			}
			break;
			default:break;
		}
	}
	};
	
	private final SeekBar.OnSeekBarChangeListener onVideoConrollerSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (proxy != null) {
				// The seek bar works in seconds, so a drop at 75 seeks to 75000.
				proxy.seekto(mCurrent * 1000);
			}
			mDragging = false;
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

			
			mDragging = true;
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			if(fromUser)
			{
				// Only user drags change mCurrent here; the setProgress calls in
				// updateProgressView arrive with fromUser false, so they do not feed back.
				mCurrent = progress;
				updateProgressView();
			}
		}
		
	};
	
	private void clickPlayPause() {
		if (proxy.isPlaybackState()) {
		proxy.pause();
		} else {
		proxy.play();
		}
	}
	
	public void updatePlaypauseState(){
		videoControllerPlayPause.setImageResource(proxy.isPlaybackState()?R.drawable.pause_btn_style:R.drawable.play_btn_style);
	}
	
	/**
	 * Turns seconds into h:mm:ss; e.g. 3725 gives hour 1, minute 62 % 60 = 2, second 5, so
	 * "1:02:05". Hours are not wrapped.
	 */
	private String formatTime(int time){
		// A fresh Formatter each call, because a Formatter keeps appending to its buffer and a
		// reused one would return every earlier result too.
		mFormatter = new Formatter();
		
		int second = time % 60;
		int minute = (time / 60) % 60;
		int hour   = time / 3600;
		return mFormatter.format("%d:%02d:%02d", hour,minute,second).toString();
	}
	
	private void updateProgressView(){
		videoProgressTime.setText(formatTime(mCurrent)+"/"+formatTime(mDuration));
		// With zero duration setMax is skipped, so the bar keeps its previous max and the thumb
		// sits at 0.
		if (mDuration == 0) {
			
			videoProgressBar.setProgress(0);
		}else{
			videoProgressBar.setMax(mDuration);
			videoProgressBar.setProgress(mCurrent);
		}
	}
	
	public void updateProgress(int current,int duration){

		if (!mDragging) {

			// Integer division drops the sub-second part, e.g. 75900 ms becomes 75.
			mCurrent = current/1000;
			mDuration = duration/1000;
			
			updateProgressView();
		}
	}
	
	public void setPlayControlProxy(PlayerControlProxy control) {
		this.proxy = control;
	}
	
}
