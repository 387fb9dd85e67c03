/*
 * Shows an alarm screen as an Activity. onCreate reads the message, button label, time and alert
 * type from the launching Intent and hands them to showAlert. showAlert starts the default alarm
 * ringtone, a repeating vibration or both, then shows a dialog whose button stops them, starts the
 * Activity for the Intent's action and finishes. The ringtone and vibrator are kept in fields, so
 * stopAlarm can stop whichever was started when the dialog is cancelled or the Activity is
 * destroyed.
 */
package com.melritix.app.health.base.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.melritix.app.base.R;

/**
 * 此类为闹钟的响铃页面
 */
public class LocalPushDialog extends Activity {

    private Vibrator mVibrator;
    private Ringtone rt;

    /**
     * 启动指定action对应的页面
     */
    private void launchAction(String activityAction, int value) {
        Intent intent = new Intent(activityAction);
        // The id goes out as a String extra under id_key, so a value of 5 arrives as "5".
        intent.putExtra("id_key", value + "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void stopAlarm() {
        if (rt != null) {
            rt.stop();
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    /**
     * 整个类的核心方法，
     * 提示闹钟到了，播放声音和震动采取系统选项的方式
     */
    private void showAlert(final String activityAction, final int value, String title, String msg, String btnMsg, final int type) {
        // type selects the alert: 0 vibrates only, 1 rings only and 2 does both; any other value
        // gives a silent dialog.
        if (type == 1 || type == 2) {
            rt = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
            rt.play();
        }
        if (type == 0 || type == 2) {
            //获取系统震动服务
            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Entries alternate off and on in milliseconds, starting with off; repeat index 0
            // loops the whole 810 ms pattern until cancel is called.
            long[] pattern = {100, 10, 100, 600}; // OFF/ON/OFF/ON...
            mVibrator.vibrate(pattern, 0);
        }
        //调用系统对话框的显示
        AlertDialog dlg = new AlertDialog.Builder(this,R.style.DialogStyle)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(btnMsg, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1 || type == 2) {
                            rt.stop();
                        }
                        if (type == 0 || type == 2) {
                            mVibrator.cancel();
                        }
                        launchAction(activityAction, value);
                        // 关闭dialog
                        dialog.dismiss();
                        finish();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling stops sound and vibration but neither launches the action nor
                    // finishes the Activity.
                    public void onCancel(DialogInterface dialog) {
                        stopAlarm();
                    }
                }).create();

        dlg.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_alarm);
        int requestID = getIntent().getIntExtra("id", 0);
        String msg = getIntent().getStringExtra("msg");
        String btnMsg = getIntent().getStringExtra("btnMsg");
        String time = getIntent().getStringExtra("time");
        int type = getIntent().getIntExtra("soundOrVibrator", 0);
        // The time extra becomes the dialog title; a missing soundOrVibrator extra defaults to 0,
        // vibration only.
        showAlert(getIntent().getAction(), requestID, time, msg, btnMsg, type);
    }

    @Override
    protected void onDestroy() {
        // Stops the ringtone or vibration if the Activity goes away without the button being
        // pressed.
        stopAlarm();
        super.onDestroy();
    }
}
