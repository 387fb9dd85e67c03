/*
 * Shows a medicine reminder as a dialog-style activity whose reminder time, end date and alert
 * mode arrive as intent extras. onCreate reads the extras, binds the views, then starts the alert
 * and fills in the text. alarmFlag 0 vibrates, 1 plays the default alarm ringtone and 2 does both.
 * One of two messages is chosen from today's date, and in both cases the button opens
 * TakeMedicineAllActivity, stops the alert and closes.
 */
package com.melritix.app.health.takeMedicineAssistant.activity;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.takeMedicineAssistant.TakeMedicineResources;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TakeMedicineToastDialog extends Activity {
    private String medicineTime, medicineEndDate;// 提醒时间，截止日期
    private int alarmFlag; // 提醒方式：0 震动，1 铃声，2 震动加铃声
    private Vibrator vibrator; // 震动
    private Ringtone ringtone; // 铃声
    private TextView timeText, contentText, okButton, cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TakeMedicineResources.Layout.activity_take_medicine_dialog);
        // Touching outside does not close the screen, so the alert stops only through the button
        // or back.
        setFinishOnTouchOutside(false);
        this.readIntentExtras();
        this.bindViews();
        this.showReminder();
    }

    private void readIntentExtras() {
        medicineTime = getIntent().getStringExtra("medicine_time");
        medicineEndDate = getIntent().getStringExtra("medicine_enddate");
        // A missing flag defaults to 0, vibration only; values outside 0 to 2 start no alert.
        alarmFlag = getIntent().getIntExtra("medicine_flag", 0);
    }

    private void bindViews() {
        okButton = (TextView) this.findViewById(TakeMedicineResources.Id.take_medicine_dialog_ok);
        timeText = (TextView) this.findViewById(TakeMedicineResources.Id.take_medicine_dialog_time);
        cancelButton = (TextView) this.findViewById(TakeMedicineResources.Id.take_medicine_dialog_cancel);
        contentText = (TextView) this.findViewById(TakeMedicineResources.Id.take_medicine_dialog_content);
    }

    private void showReminder() {
        if (alarmFlag == 1 || alarmFlag == 2) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM); // 系统默认闹钟铃声
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri); // 获取默认铃声
            ringtone.play(); // 开始播放闹钟声音
        }
        if (alarmFlag == 0 || alarmFlag == 2) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE); // 设置震动服务
            // The pattern alternates wait and on times: wait 200 ms, then three 200 ms pulses with
            // 200 ms pauses between them, and -1 plays it once without repeating.
            vibrator.vibrate(new long[]{200, 200, 200, 200, 200, 200}, -1); // 开始震动
        }
        timeText.setText(medicineTime);
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        boolean hasToday = SPManager.getInitialize().getSharedPreferences().getBoolean(today, false);
        // The check-in prompt appears only when today is not the end date and no true flag is
        // stored under today's yyyyMMdd key; otherwise the black plan-ended text with a plain
        // confirm button is shown.
        if (!today.equals(medicineEndDate) && !hasToday) {
            contentText.setText("时间到了，快去用药吧");
            okButton.setText("打卡赢积分");
            cancelButton.setVisibility(View.GONE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TakeMedicineAllActivity.start(TakeMedicineToastDialog.this);
                    stopReminder();
                    finish();
                }
            });
        } else {
            contentText.setTextColor(getResources().getColor(TakeMedicineResources.Colors.black));
            contentText.setText("已到计划用药时间，若需继续用药请重新设置计划用药时间");
            cancelButton.setVisibility(View.GONE);
            okButton.setText("确定");
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TakeMedicineAllActivity.start(TakeMedicineToastDialog.this);
                    stopReminder();
                    finish();
                }
            });
        }
    }

    private void stopReminder() {
        // Uses the same flag tests as showReminder, so only an alert that was started is stopped
        // and a field that was never set is not touched.
        if (alarmFlag == 1 || alarmFlag == 2) {
            ringtone.stop();
        }
        if (alarmFlag == 0 || alarmFlag == 2) {
            vibrator.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the ringtone or vibration is then stopped as well.
        super.onBackPressed();
        this.stopReminder();
    }
}
