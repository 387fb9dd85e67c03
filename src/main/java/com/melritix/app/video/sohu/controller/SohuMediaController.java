/*
 * Keeps a control bar's seek bar and time label in step with playback positions pushed in through
 * updateProgress. Play/pause taps and finished seeks are forwarded to a PlayerControlProxy.
 * currentSeconds and durationSeconds are shared by those pushes and the seek listener. userSeeking
 * blocks pushed updates during a drag so the thumb follows the finger, and releasing the thumb
 * seeks to the dragged second.
 */
package com.melritix.app.video.sohu.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melritix.app.video.R;
import com.garlevel.app.vplayer.controller.PlayerControlProxy;

import java.util.Formatter;

/**
 * Seek bar, play/pause button and time label. Positions arrive in milliseconds and are shown as
 * whole seconds. setPlayerControlProxy must be called before any click or updatePlayButton.
 */
public class SohuMediaController extends FrameLayout {
    private SeekBar seekBar;
    private ImageView playPauseButton;
    private TextView timeText;
    private Formatter formatter;

    private PlayerControlProxy playControl;
    private boolean userSeeking;
    private int currentSeconds;
    private int durationSeconds;

    public SohuMediaController(Context context) {
        super(context);
        initView();
    }

    public SohuMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_controller_bar, this, true);
        bindViews();
    }

    private void bindViews() {
        seekBar = (SeekBar) findViewById(R.id.video_controller_seekbar_progress);
        seekBar.setOnSeekBarChangeListener(seekListener);
        timeText = (TextView) findViewById(R.id.video_controller_tv_progresstime);
        playPauseButton = (ImageView) findViewById(R.id.video_controller_play_pause);
        playPauseButton.setOnClickListener(playPauseListener);
    }



    private final View.OnClickListener playPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayPause();
        }
    };


    private void togglePlayPause() {
        if (playControl.isPlaybackState()) {
            playControl.pause();
        } else {
            playControl.play();
        }
    }

    /**
     * Example: 3725 seconds gives 1 h, 2 min, 5 s, printed "1:02:05"; hours are not capped. A new
     * Formatter is made per call because a Formatter appends, so a shared one would return all
     * earlier times concatenated.
     */
    private String formatTime(int seconds) {
        formatter = new Formatter();
        int sec = seconds % 60;
        int min = (seconds / 60) % 60;
        int hour = seconds / 3600;
        return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
    }

    private void updateTime() {
        timeText.setText(formatTime(currentSeconds) + "/" + formatTime(durationSeconds));
        // A zero duration resets the bar to 0 and leaves its max unchanged, so the max is never
        // set to 0.
        if (durationSeconds == 0) {
            seekBar.setProgress(0);
        } else {
            seekBar.setMax(durationSeconds);
            seekBar.setProgress(currentSeconds);
        }
    }

    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (playControl != null) {
                // Seconds are turned back into milliseconds, so sub-second precision is lost: a
                // drag to second 65 seeks to 65000 ms. Unlike the click path, this path tolerates
                // a null proxy.
                playControl.seekto(currentSeconds * 1000);
            }
            userSeeking = false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled, so the setProgress calls in updateTime don't feed back
            // into this listener.
            if (fromUser) {
                currentSeconds = progress;
                updateTime();
            }
        }

    };

    public void updateProgress(int curPosition, int duration) {
        if (!userSeeking) {
            // Integer division truncates, so 65400 ms shows as 65 seconds and 999 ms as 0.
            currentSeconds = curPosition / 1000;
            durationSeconds = duration / 1000;
            updateTime();
        }
    }

    public void setPlayControlProxy(PlayerControlProxy control) {
        this.playControl = control;
    }

    public void updatePlayButton() {
        // Reads the proxy's state at call time. togglePlayPause does not call this, so the icon
        // changes only when a caller invokes it after the state changes.
        playPauseButton.setImageResource(playControl.isPlaybackState() ?
                R.drawable.pause_btn_style
                : R.drawable.play_btn_style
        );
    }
}
