/*
 * Dialog for setting three daily reminders, morning, noon and night, each with a time and an
 * on/off switch. Settings are stored through SPManager as two maps keyed by slot 1 to 3; when
 * nothing is stored, the defaults are 09:00, 12:00 and 21:00, all off. Tapping a time opens a
 * 24-hour picker, and choosing a time switches that slot on in the dialog only. OK schedules or
 * cancels one alarm per slot and writes both maps back; Cancel closes the dialog without saving.
 * onCreate must find the views before loading settings into them and attaching listeners.
 */
package com.garlevel.app.medicalmodule.fetalMovementCount.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.toolkit.util.TimeFormatter;
import com.melritix.toolkit.view.SwitchButton;
import com.garlevel.app.medicalmodule.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 闹钟设置对话框
 */
public class TimeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView morningTime;
    private TextView noonTime;
    private TextView nightTime;

    private SwitchButton morningSwitch;
    private SwitchButton noonSwitch;
    private SwitchButton nightSwitch;

    /**
     * Slot 1 (morning), 2 (noon) or 3 (night) mapped to an HH:mm string; filled by loadSettings
     * and rewritten on OK by saveSettings.
     */
    private Map<Integer, String> timeMap;
    /**
     * The same slot keys mapped to whether that slot's alarm is enabled.
     */
    private Map<Integer, Boolean> switchMap;

    public TimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void findViews() {
        morningTime = (TextView) findViewById(R.id.fmc_dialog_time_morning);
        noonTime = (TextView) findViewById(R.id.fmc_dialog_time_noon);
        nightTime = (TextView) findViewById(R.id.fmc_dialog_time_night);

        morningSwitch = (SwitchButton) findViewById(R.id.fmc_dialog_switch_morning);
        noonSwitch = (SwitchButton) findViewById(R.id.fmc_dialog_switch_noon);
        nightSwitch = (SwitchButton) findViewById(R.id.fmc_dialog_switch_night);
    }

    /**
     * Maps the tapped view to a slot; any id other than the noon or night field falls through to
     * slot 1, and the morning field is the only other view routed here by onClick.
     */
    private void showTimePicker(final int viewId) {
        int type;
        if (viewId == R.id.fmc_dialog_time_noon) {
            type = 2;
        } else if (viewId == R.id.fmc_dialog_time_night) {
            type = 3;
        } else {
            type = 1;
        }

        // The picker starts from the value stored in timeMap, which changes only when OK is
        // pressed, not from the text shown in the field.
        String time = timeMap.get(type);
        // Expects two-digit HH:mm: "21:00" gives hour 21 from characters 0 and 1 and minute 0 from
        // characters 3 and 4; a shorter string makes substring throw.
        int hour = Integer.parseInt(time.substring(0, 2));
        int minute = Integer.parseInt(time.substring(3, 5));

        // The final true argument selects 24-hour mode, which matches the HH:mm strings.
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
                // Only the text field and switch of that slot change here; nothing is stored until
                // OK.
                String timeString = TimeFormatter.formatHourMinute(hourOfDay, minutes);
                if (viewId == R.id.fmc_dialog_time_morning) {
                    morningTime.setText(timeString);
                    morningSwitch.setChecked(true);
                } else if (viewId == R.id.fmc_dialog_time_noon) {
                    noonTime.setText(timeString);
                    noonSwitch.setChecked(true);
                } else if (viewId == R.id.fmc_dialog_time_night) {
                    nightTime.setText(timeString);
                    nightSwitch.setChecked(true);
                }
            }
        }, hour, minute, true);

        dialog.show();
    }

    @SuppressWarnings("unchecked")
    private void loadSettings() {
        // If either read returns null, that map alone is replaced by the defaults below.
        timeMap = (Map<Integer, String>) SPManager.getInitialize().readObject("time_alarm_map");
        switchMap = (Map<Integer, Boolean>) SPManager.getInitialize().readObject("switch_alarm_map");
        if (timeMap == null) {
            timeMap = new HashMap<>();
            timeMap.put(1, "09:00");
            timeMap.put(2, "12:00");
            timeMap.put(3, "21:00");
        }

        if (switchMap == null) {
            switchMap = new HashMap<>();
            switchMap.put(1, false);
            switchMap.put(2, false);
            switchMap.put(3, false);
        }

        morningTime.setText(timeMap.get(1));
        noonTime.setText(timeMap.get(2));
        nightTime.setText(timeMap.get(3));

        // setChecked unboxes each Boolean, so keys 1, 2 and 3 must all be in switchMap.
        morningSwitch.setChecked(switchMap.get(1));
        noonSwitch.setChecked(switchMap.get(2));
        nightSwitch.setChecked(switchMap.get(3));
    }

    private void setListeners() {
        morningTime.setOnClickListener(this);
        noonTime.setOnClickListener(this);
        nightTime.setOnClickListener(this);

        // Cancel and OK share onClick with the time fields; any view that is neither button is
        // treated as a time field.
        findViewById(R.id.fmc_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.fmc_dialog_ok).setOnClickListener(this);
    }

    private void saveSettings() {
        // State is read from the views rather than the maps, so both picked times and switch
        // toggles from this session are captured.
        boolean morning = morningSwitch.isChecked();
        boolean noon = noonSwitch.isChecked();
        boolean night = nightSwitch.isChecked();

        String morningTimeStr = morningTime.getText().toString();
        String noonTimeStr = noonTime.getText().toString();
        String nightTimeStr = nightTime.getText().toString();

        int hour, minute;
        // Each enabled slot sets an alarm and each disabled slot cancels one, all under the same
        // action string; request codes 3001, 3002 and 3003 tell the three slots apart, so turning
        // one off leaves the others as they are.
        if (morning) {
            hour = Integer.parseInt(morningTimeStr.substring(0, 2));
            minute = Integer.parseInt(morningTimeStr.substring(3, 5));
            AlarmUtils.setAlarm(context, "com.melritix.app.alarm.fetalMovementCount",
                    1, hour, minute, 3001,
                    0, StringUtils.getString(R.string.fetalmovementcount_alarm_dialog_msg),
                    StringUtils.getString(R.string.fetalmovementcount_alarm_notifi_msg),
                    2);
        } else {
            AlarmUtils.cancelAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 3001);
        }

        if (noon) {
            hour = Integer.parseInt(noonTimeStr.substring(0, 2));
            minute = Integer.parseInt(noonTimeStr.substring(3, 5));
            AlarmUtils.setAlarm(context, "com.melritix.app.alarm.fetalMovementCount",
                    1, hour, minute, 3002,
                    0, StringUtils.getString(R.string.fetalmovementcount_alarm_dialog_msg),
                    StringUtils.getString(R.string.fetalmovementcount_alarm_notifi_msg),
                    2);
        } else {
            AlarmUtils.cancelAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 3002);
        }

        if (night) {
            hour = Integer.parseInt(nightTimeStr.substring(0, 2));
            minute = Integer.parseInt(nightTimeStr.substring(3, 5));
            AlarmUtils.setAlarm(context, "com.melritix.app.alarm.fetalMovementCount",
                    1, hour, minute, 3003,
                    0, StringUtils.getString(R.string.fetalmovementcount_alarm_dialog_msg),
                    StringUtils.getString(R.string.fetalmovementcount_alarm_notifi_msg),
                    2);
        } else {
            AlarmUtils.cancelAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 3003);
        }

        // After the alarms are handled, both maps are updated from the same view values and saved
        // under the keys loadSettings reads.
        timeMap.put(1, morningTimeStr);
        timeMap.put(2, noonTimeStr);
        timeMap.put(3, nightTimeStr);

        switchMap.put(1, morning);
        switchMap.put(2, noon);
        switchMap.put(3, night);

        SPManager.getInitialize().saveObject("time_alarm_map", timeMap);
        SPManager.getInitialize().saveObject("switch_alarm_map", switchMap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fmc_dialog_cancel) {
            dismiss();
        } else if (id == R.id.fmc_dialog_ok) {
            saveSettings();
            dismiss();
        } else {
            showTimePicker(v.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_alarm);

        // Order matters: loadSettings and setListeners both use the view fields found here, and
        // the pickers read timeMap set by loadSettings.
        findViews();
        loadSettings();
        setListeners();
    }
}
