/*
 * Plays a list of videos, passed in the launching intent, full-screen in landscape with the screen
 * kept on. onCreate binds the views and builds the ValsaRoPlayer and a PlayerController that joins
 * the screen view, media controller, title bar and progress bar. Only after that does it read the
 * intent, because playVideos feeds the player. Pausing goes through the controller. On destroy,
 * the controller's index and progress are posted as a MoviePlayFinishEvent before the player is
 * released.
 */
package com.melritix.app.video.sohu;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.video.R;
import com.melritix.app.video.sohu.controller.PlayerTitleBar;
import com.melritix.app.video.sohu.controller.SohuMediaController;
import com.melritix.app.video.sohu.utils.VideoPlayInfo;
import com.garlevel.app.event.MoviePlayFinishEvent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.valsaro.api.SohuPlayerItemBuilder;
import com.valsaro.api.SohuScreenView;
import com.valsaro.api.ValsaRoPlayer;

import java.util.ArrayList;
import java.util.List;

public class NewValsaRoPlayerActivity extends BaseActivity {

    private static String hintText = "使用会员卡提速或观看\"\"\"标记视频,享流畅观影体验";
    private ProgressBar progressBar;
    private TextView tipView;
    private SohuScreenView screenView;
    private SohuMediaController mediaController;
    private ValsaRoPlayer player;
    private PlayerController playerController;
    private PlayerTitleBar titleBar;

    private String title;
    private boolean speeded;

    private Handler hideTipHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            tipView.setVisibility(View.GONE);
        }
    };
    private Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            hideTipHandler.sendEmptyMessage(0);
        }
    };

    private void initViews() {
        screenView = (SohuScreenView) findViewById(R.id.sohu_player_screen_container);
        mediaController = (SohuMediaController) findViewById(R.id.sohu_media_controller);
        titleBar = (PlayerTitleBar) findViewById(R.id.sohu_player_titlebar);
        progressBar = (ProgressBar) findViewById(R.id.sohu_player_progress_bar);
    }

    /**
     * Turns each VideoPlayInfo from the "info_key" extra into a SohuPlayerItemBuilder, using
     * productId as the vid plus its path, name and start time. It then appends the whole batch and
     * starts playback. A missing or empty list yields no items, so play() is not called.
     */
    private void playVideos(Intent intent) {
        if (intent != null) {
            // The extra must be a serializable List. The element type is not checked by this cast,
            // so a wrong element type only fails when get(i) reads it.
            List<VideoPlayInfo> playInfoList = (List<VideoPlayInfo>) intent.getSerializableExtra("info_key");
            ArrayList<SohuPlayerItemBuilder> playItemList = new ArrayList<>();
            int listCount = playInfoList == null ? 0 : playInfoList.size();
            if (!ListUtils.isEmpty(playInfoList)) {
                for (int i = 0; i < listCount; i++) {
                    VideoPlayInfo playInfo = playInfoList.get(i);
                    SohuPlayerItemBuilder builder = null;
                    String vid = String.valueOf(playInfo.productId);

                    // Online items map to 2 and local ones to 3. Both branches build the item the
                    // same way from vid and path, so builder is never left null.
                    int playType = playInfo.isOnline ? 2 : 3;

                    switch (playType) {
                        case 2:
                            builder = new SohuPlayerItemBuilder(vid, playInfo.path);
                            break;
                        case 3:
                            builder = new SohuPlayerItemBuilder(vid, playInfo.path);
                            break;
                    }
                    builder.setTitle(playInfo.videoName);
                    // playTime is cast to int before it becomes the start position, which drops
                    // any fraction or high bits.
                    builder.setPosition((int) playInfo.playTime);
                    playItemList.add(builder);
                }
            }

            if (!ListUtils.isEmpty(playItemList)) {
                player.appendDataSource(playItemList);
                player.play();
            }


        }

    }


    /**
     * Playback starts only for the action "garlevel.sohu.intent.action.PLAYVIDEO"; any other
     * action leaves the player idle.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("garlevel.sohu.intent.action.PLAYVIDEO".equals(action)) {
            playVideos(intent);
        }
    }

    /**
     * Must run after initViews, because it hands screenView to the player and the bound controller
     * views to the PlayerController. The controller's click listener on screenView then receives
     * taps on the video.
     */
    private void initPlayer() {
        player = new ValsaRoPlayer();
        player.setSohuScreenView(screenView);
        playerController = new PlayerController(getContext(), player);
        playerController.setSohuMediaConreoller(mediaController);
        playerController.setPlayerTitleBar(titleBar);
        playerController.setProgressBar(progressBar);
        screenView.setOnClickListener(playerController.getOnVideoClickListener());
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.player_activity_sohu_new);
        initViews();
        initPlayer();
        // handleIntent must follow initPlayer, because playVideos calls appendDataSource and play
        // on player.
        handleIntent();
        Intent intent = getIntent();
        // If the "is_speeded" extra is absent, speeded is false.
        speeded = intent.getBooleanExtra("is_speeded", false);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Tells other listeners the last played video id and position. Both are read before
        // player.release() runs.
        MoviePlayFinishEvent event = new MoviePlayFinishEvent(playerController.getIndex(),
                playerController.getCurrentProgress());
        EventBusManager.post(event);
        player.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The controller pauses playback before the base activity's own pause handling runs.
        playerController.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
    }


}
