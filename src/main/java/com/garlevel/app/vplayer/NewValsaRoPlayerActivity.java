/*
 * Full-screen landscape player that builds a playlist from its intent and plays it. onCreate wires
 * the screen view, media controller, title bar and buffering bar into a PlayerController around
 * one ValsaRoPlayer, then reads the intent. Only an intent with the play action and a non-empty
 * "info_key" list starts playback. Pausing the activity pauses playback, and onDestroy posts a
 * MoviePlayFinishEvent with the controller's index and progress before releasing the player.
 */
package com.garlevel.app.vplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.event.MoviePlayFinishEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.vplayer.controller.PlayerTitleBar;
import com.garlevel.app.vplayer.controller.SohuMediaController;
import com.garlevel.app.vplayer.utils.VideoPlayInfo;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuScreenView;
import com.valsaro.api.ValsaRoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewValsaRoPlayerActivity extends BaseActivity {
	private ValsaRoPlayer mValsaRoPlayer;
	//播放控制器
	private PlayerController playerController;
	//播放视图
	private SohuScreenView videoView;
	//播放控制器
	private SohuMediaController mediaController;
	//标题栏
	private PlayerTitleBar playerTitleBar;
	//缓冲提示
	private ProgressBar playerProgressBar;
	//标题
	private String mTitle;
	//提速 文本提示
	private TextView toastText;
	//提速
	private boolean isVideoSpeeded;
	
	private static String DES = "使用会员卡提速或观看\"\"\"标记视频,享流畅观影体验";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Landscape, full screen and screen-on are set for the whole time this activity is shown.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置横屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮 
		setContentView(R.layout.player_activity_sohu_new);
		// Order matters: initPlayer uses the views found here, and handleIntent feeds the player
		// that initPlayer creates.
		initViews();
		//初始化播放器
		initPlayer(); 
		//处理传递过来的数据
		handleIntent();	
		// Defaults to false when the starting intent leaves out the extra.
		isVideoSpeeded =
				  getIntent().getBooleanExtra("is_speeded", false);
		if(!StringUtil.isEmpty(mTitle)){
			playerTitleBar.setTitle(mTitle);
		}
	}
	private void initViews() {
		videoView = (SohuScreenView) findViewById(R.id.sohu_player_screen_container);
		mediaController = (SohuMediaController) findViewById(R.id.sohu_media_controller);
		playerTitleBar = (PlayerTitleBar) findViewById(R.id.sohu_player_titlebar);
		playerProgressBar = (ProgressBar) findViewById(R.id.sohu_player_progress_bar);
	}
	  /**
	   * Hides toastText on any message, on the main thread; toastThread sends it an empty message
	   * when run.
	   */
	  private Handler handler2 = new Handler(
			  Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					toastText.setVisibility(View.GONE);
				}
			};
	private Runnable toastThread = new Runnable() {

				@Override
				public void run() {
					handler2.sendEmptyMessage(0);
				}
			};
	private void handleIntent() {
		Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            // An intent with any other action, or none, leaves the player idle.
            if (PlayVideoHelper.ACTION_PLAY.equals(action)) {
                setPlayerData(intent);
            }
        }
	}

	
	
	
	
	
	
	
	private void initPlayer() {
		mValsaRoPlayer = new ValsaRoPlayer();
		mValsaRoPlayer.setSohuScreenView(videoView);
		
		playerController = new PlayerController(getContext(), mValsaRoPlayer);
		playerController.setSohuMediaConreoller(mediaController);	
		playerController.setPlayerTitleBar(playerTitleBar);
		playerController.setProgressBar(playerProgressBar);
		// Taps on the video surface go to the controller's listener.
		videoView.setOnClickListener(playerController.getOnVideoClickListener());
	}
	@Override
	protected void onPause() {
		// Pauses playback before the activity's own pause handling.
		playerController.pause();
		super.onPause();
	}
	@Override
	protected void onResume() {	
		super.onResume();		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}
    private void setPlayerData(Intent intent) {
        if (intent != null) {
            // Reads the list stored under "info_key", the same key SohuPlayerLauncher.play writes.
            List<VideoPlayInfo> dataList = (List<VideoPlayInfo>) intent.getSerializableExtra("info_key");
            ArrayList<SohuPlayerItemBuilder> builders = new ArrayList<SohuPlayerItemBuilder>();
            if (!ListUtils.isEmpty(dataList)) {
                for (int i = 0; i < dataList.size(); i ++) {
                    VideoPlayInfo videoPlayInfo = dataList.get(i);
                    SohuPlayerItemBuilder builder = null;
                    // Online and local items are built the same way, from the product id as a
                    // string and the path; the ternary always yields one of the two case labels,
                    // so builder is set before use.
                    switch (
						videoPlayInfo.isOnline ? PlayVideoHelper.TYPE_FOR_ONLINE : PlayVideoHelper.TYPE_FOR_LOCAL) {
                        
                        case PlayVideoHelper.TYPE_FOR_ONLINE: {
                            builder = new SohuPlayerItemBuilder(
									String.valueOf(videoPlayInfo.productId),
									videoPlayInfo.path);
                            break;
                        }
                        
                        case PlayVideoHelper.TYPE_FOR_LOCAL: {
                            builder = new SohuPlayerItemBuilder(
									String.valueOf(videoPlayInfo.productId),
									videoPlayInfo.path);

                            break;
                        }
                    }
					builder.setTitle(videoPlayInfo.videoName);
					//设置播放起始位置
					builder.setStartPosition((int) videoPlayInfo.playTime);
					builders.add(builder);
                }
            }
            // Playback starts only when at least one item was built; the whole list is appended in
            // one call before play.
            if (!ListUtils.isEmpty(builders)) {
                mValsaRoPlayer.appendDataSource(builders);
				mValsaRoPlayer.play();
            }

        }
    }
				/*(non-Javadoc)
						*@see
						com.garlevel.app.ui.activity.BaseActivity#updateTitlebar()
						*/
						@Override
	public void updateTitlebar() {
	        
        
	}

	@Override
	protected void onDestroy() {
		// The controller's index and progress are read for the event before release, since the
		// player is torn down right after.
		EventBusManager.postEvent(new MoviePlayFinishEvent(playerController.getIndex(), playerController.getCurrentProgress()));
		mValsaRoPlayer.release();
		super.onDestroy();
	}
	
}
