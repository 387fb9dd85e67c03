/*
 * Plays one live stream in an NBPVideoView, using the channel name, service id and credentials
 * passed by the launching intent. onCreate reads the extras, binds the views and registers this
 * activity as the view's auth and play listener, then passes the auth parameters and sets scaled
 * layout. The view reports back through the UserAuthListener and VideoPlayListener callbacks
 * below, and a play error opens a dialog. Choosing home in that dialog also sets
 * LiveTelevisionActivity.shouldFinish, so the channel list closes itself when it restarts. Each
 * touch-down switches the video between stretched and scaled layout.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.app.R;
import com.zaldaro.NBPError;
import com.zaldaro.NBPPlayerEvent;
import com.zaldaro.NBPVideoLayoutMode;
import com.zaldaro.NBPVideoView;
import com.zaldaro.UserAuthListener;
import com.zaldaro.VideoPlayListener;

public class PlayPPTActivity extends Activity implements UserAuthListener,
        VideoPlayListener{
    
    private NBPVideoView videoView;
    private ImageView backButton;
    private TextView titleText;
    
    /**
     * Overwritten by the intent extra, which may be null; initViews falls back to a fixed title
     * when it is null or empty.
     */
    private String tvName = "";
    private String serviceId;
    private String username;
    private String password;
    /**
     * Starts as false to match the SCALE mode set in startPlayback; onTouchEvent flips it on each
     * touch-down.
     */
    private boolean isStretched = false;
    /**
     * Returned by shouldAuthenticate for every error code; nothing in this class changes it.
     */
    private boolean authEnabled = true;
    
    /**
     * Needs readIntent and initViews to have run first, since it uses the extras and videoView.
     */
    private void startPlayback() {
        videoView.setAuthParams(serviceId, username, password);
        videoView.setVideoLayoutMode(NBPVideoLayoutMode.SCALE);
    }
    
    private void readIntent() {
        Intent intent = getIntent();
        // The extra keys are case-sensitive and must match what the caller puts in the intent.
        tvName = intent.getStringExtra("TVname");
        serviceId = intent.getStringExtra("serviceId");
        username = intent.getStringExtra("username");
        password = intent.getStringExtra("password");
    }
    
    private void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        videoView = (NBPVideoView) findViewById(R.id.videoview);
        videoView.setOnUserAuthListener(this);
        videoView.setOnVideoPlayListener(this);
        
        if (tvName != null && !tvName.equals("")) {
            titleText.setText(tvName);
        } else {
            titleText.setText(getResources().getString(R.string.live_title_text));
        }
        
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayPPTActivity.this.finish();
            }
        });
    }
    
    private void showNetworkErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.live_error_dialog_message_text));
        builder.setTitle(getResources().getString(R.string.dialog_title_text));
        builder.setPositiveButton(getResources().getString(R.string.live_error_dialog_setting_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system Wi-Fi settings and finishes this page, which returns
                        // the user to the channel list afterwards.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        PlayPPTActivity.this.startActivity(intent);
                        PlayPPTActivity.this.finish();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.live_error_dialog_home_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PlayPPTActivity.this.finish();
                        // The list page reads this flag in onRestart and finishes itself, so
                        // choosing home skips past it.
                        LiveTelevisionActivity.shouldFinish = true;// 销毁前置界面
                    }
                });
        builder.create().show();
    }

    @Override
    public void onAuthSuccess() {
        Toast.makeText(getApplicationContext(), "用户认证成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAuthError(NBPError error) {
        
    }

    @Override
    public void onPlayerEvent(NBPPlayerEvent event) {
        // Every event other than VERIFY_AUTH shows the preparing message.
        if (event == NBPPlayerEvent.VERIFY_AUTH)
            Toast.makeText(getApplicationContext(), "正在认证...", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getApplicationContext(), "准备播放...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldAuthenticate(String errorCode) {
        return authEnabled;
    }

    @Override
    public void onPrepared() {
        
    }

    @Override
    public void onPlayError(NBPError error) {
        // Every play error is shown as the same network dialog.
        showNetworkErrorDialog();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_pingpingtong);
        
        readIntent();
        initViews();
        startPlayback();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video view after the activity itself has been torn down.
        videoView.release();
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN toggles the mode: the first tap sets STRETCH and makes isStretched
        // true, and the second tap sets SCALE again.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isStretched )
                    videoView.setVideoLayoutMode(NBPVideoLayoutMode.STRETCH);
                else
                    videoView.setVideoLayoutMode(NBPVideoLayoutMode.SCALE);
                isStretched = !isStretched;
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
