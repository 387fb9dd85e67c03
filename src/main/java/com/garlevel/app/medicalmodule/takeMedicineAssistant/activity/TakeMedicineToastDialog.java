/*
 * Full-screen reminder started with the dose time, the end date and the reminder mode as intent
 * extras. onCreate reads the extras, binds the views and calls showReminder. showReminder vibrates
 * for mode 0, rings the default alarm sound for mode 1, does both for mode 2, then picks a
 * message. stopReminder repeats the same mode checks, so it stops only what was started. Both
 * message branches open the full medicine list and finish, and pressing back also stops the alert.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.activity;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.health.base.manager.SPManager;
import com.garlevel.app.medicalmodule.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description: 用药提醒弹窗
 */

public class TakeMedicineToastDialog extends Activity {

    /**
     * Set only for modes 1 and 2, and vibrator only for modes 0 and 2; stopReminder uses the same
     * conditions, so it never touches a field left unset.
     */
    private Ringtone ringtone;
    private Vibrator vibrator;

    private TextView timeView;
    private TextView contentView;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * 从Intent读取的用药时间、用药结束日期、提醒方式
     */
    private String medicineTime;
    private String medicineEndDate;
    private int medicineFlag;

    private void readExtras() {
        medicineTime = getIntent().getStringExtra("medicine_time");
        medicineEndDate = getIntent().getStringExtra("medicine_enddate");
        // A missing mode defaults to 0, which means vibration only.
        medicineFlag = getIntent().getIntExtra("medicine_flag", 0);
    }

    private void bindViews() {
        okButton = findViewById(R.id.take_medicine_dialog_ok);
        timeView = findViewById(R.id.take_medicine_dialog_time);
        cancelButton = findViewById(R.id.take_medicine_dialog_cancel);
        contentView = findViewById(R.id.take_medicine_dialog_content);
    }

    /**
     * Description: 根据提醒方式播放铃声、振动，
     * 再根据当天是否为结束日期或当天是否已有SP标记显示对应的提示文案
     */
    private void showReminder() {
        if (medicineFlag == 1 || medicineFlag == 2) {
            Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), alert);
            // Plays the default alarm ringtone and keeps it until stopReminder calls stop.
            ringtone.play();
        }
        if (medicineFlag == 0 || medicineFlag == 2) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(new long[]{}, -1);
        }

        timeView.setText(medicineTime);
        //以当天日期为键读取SP中的标记
        String currentDay = new SimpleDateFormat("").format(new Date(System.currentTimeMillis()));
        boolean flag = SPManager.getInitialize().getSharedPreferences().getBoolean(currentDay, false);
        // For example, an end date other than today with no stored flag gives the "time to take
        // medicine" text; a matching end date, or true stored under today's key, gives the "plan
        // finished, set a new time" text.
        if (!currentDay.equals(medicineEndDate) && !flag) {
            //当前日期不是用药结束日期，且当天没有标记
            contentView.setText("时间到了，快去用药吧");
            okButton.setText("");
            cancelButton.setVisibility(View.GONE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到全部列表
                    TakeMedicineAllActivity.start(TakeMedicineToastDialog.this);
                    // Stops the sound and vibration before finishing so they do not go on after
                    // the screen closes.
                    stopReminder();
                    finish();
                }
            });
        } else {
            //当前日期是用药结束日期，或当天已有标记
            contentView.setTextColor(getResources().getColor(R.color.black));
            contentView.setText("已到计划用药时间，若需继续用药请重新设置计划用药时间");
            cancelButton.setVisibility(View.GONE);
            okButton.setText("");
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
        if (medicineFlag == 1 || medicineFlag == 2) {
            ringtone.stop();
        }
        if (medicineFlag == 0 || medicineFlag == 2) {
            vibrator.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes the activity, then the alert is silenced the same way the OK buttons do
        // it.
        stopReminder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_medicine_dialog);
        // Touching outside does not close the reminder, so only the button or back can end the
        // alert.
        setFinishOnTouchOutside(false);
        readExtras();
        bindViews();
        showReminder();
    }
}
