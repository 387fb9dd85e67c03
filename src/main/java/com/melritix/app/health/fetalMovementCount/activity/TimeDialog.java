/*
 * Lets the user set up to three daily counting reminders for slots keyed 1, 2 and 3 (morning, noon
 * and night), each with an "HH:mm" time and an on/off switch. onCreate binds the views, loads both
 * maps from stored preferences or defaults, and only then wires clicks, so the maps always exist
 * before a picker opens. Picking a time updates the text and turns that slot's switch on, but
 * nothing is stored until OK. OK sets or cancels each slot's alarm and writes both maps back.
 */
package com.melritix.app.health.fetalMovementCount.activity;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.fetalMovementCount.R;
import com.melritix.toolkit.utils.DateFormatUtil;
import com.melritix.toolkit.view.SwitchButton;

import java.util.HashMap;
import java.util.Map;

public class TimeDialog extends Dialog implements View.OnClickListener {

    private TextView morningTime, noonTime, nightTime;
    private SwitchButton morningSwitch, noonSwitch, nightSwitch;
    private Context context;
    /**
     * Slot key to time text in "HH:mm" form, stored under "time_alarm_map".
     */
    private Map<Integer, String> timeMap;
    /**
     * Slot key to whether the reminder is on, stored under "switch_alarm_map".
     */
    private Map<Integer, Boolean> switchMap;

    public TimeDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void bindViews(){
        morningTime = (TextView) findViewById(R.id.fmc_dialog_time_morning);
        noonTime = (TextView) findViewById(R.id.fmc_dialog_time_noon);
        nightTime = (TextView) findViewById(R.id.fmc_dialog_time_night);
        morningSwitch = (SwitchButton) findViewById(R.id.fmc_dialog_switch_morning);
        noonSwitch = (SwitchButton) findViewById(R.id.fmc_dialog_switch_noon);
        nightSwitch = (SwitchButton) findViewById(R.id.fmc_dialog_switch_night);
    }

    /**
     * Maps the clicked time view to its slot key, with anything other than noon or night falling
     * back to 1. It then opens a 24-hour picker preset to that slot's stored time.
     */
    private void showTimePicker(final int viewId){

        int view = 1;

        if (viewId == R.id.fmc_dialog_time_noon){
            view = 2;
        }else if (viewId == R.id.fmc_dialog_time_night){
            view = 3;
        }

        // Reads the loaded value, not the on-screen text, so reopening before OK presets the
        // picker to the last saved time.
        String time = timeMap.get(view);//获取上一次选择的时间

        // Expects two-digit hour, colon, two-digit minute. For example, "21:00" gives hour 21 and
        // minute 0.
        int hour = Integer.parseInt(time.substring(0,2));
        int minute = Integer.parseInt(time.substring(3,5));

        // The chosen time only changes the dialog's views, and the switch is forced on, so picking
        // a time enables that reminder once saved.
        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String showTime = DateFormatUtil.formatHourMinute(hourOfDay, minute);
                if (viewId == R.id.fmc_dialog_time_morning){
                    morningTime.setText(showTime);
                    morningSwitch.setChecked(true);
                }else if (viewId == R.id.fmc_dialog_time_noon){
                    noonTime.setText(showTime);
                    noonSwitch.setChecked(true);
                }else if (viewId == R.id.fmc_dialog_time_night){
                    nightTime.setText(showTime);
                    nightSwitch.setChecked(true);
                }

            }
        }, hour, minute, true);

        timePickerDialog.show();
    }


    /**
     * Stored maps take priority, and each missing map falls back independently to its defaults:
     * times 09:00, 12:00 and 21:00, with all switches off.
     */
    private void loadSettings(){
        timeMap = (Map<Integer, String>) SPManager.getInitialize().readObject("time_alarm_map");
        switchMap = (Map<Integer, Boolean>) SPManager.getInitialize().readObject("switch_alarm_map");
        if (timeMap == null){ //默认时间
            timeMap = new HashMap<Integer, String>();
            timeMap.put(1,"09:00");
            timeMap.put(2,"12:00");
            timeMap.put(3,"21:00");
        }
        if (switchMap == null){ //默认开关为关闭
            switchMap = new HashMap<Integer, Boolean>();
            switchMap.put(1,false);
            switchMap.put(2,false);
            switchMap.put(3,false);
        }
        morningTime.setText(timeMap.get(1));
        noonTime.setText(timeMap.get(2));
        nightTime.setText(timeMap.get(3));
        morningSwitch.setChecked(switchMap.get(1));
        noonSwitch.setChecked(switchMap.get(2));
        nightSwitch.setChecked(switchMap.get(3));
    }

    private void bindClicks(){
        morningTime.setOnClickListener(this);
        noonTime.setOnClickListener(this);
        nightTime.setOnClickListener(this);
        findViewById(R.id.fmc_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.fmc_dialog_ok).setOnClickListener(this);
    }

    /**
     * Reads each slot from the views rather than the maps, so unsaved picker choices and manual
     * switch toggles both take effect. Each time is parsed with the same fixed "HH:mm" offsets as
     * the picker.
     */
    private void saveAlarms(){

        boolean morningSwitchOnOff = morningSwitch.isChecked();
        boolean noonSwitchOnOff = noonSwitch.isChecked();
        boolean nightSwitchOnOff = nightSwitch.isChecked();
        String morningTimeString = morningTime.getText().toString();
        String noonTimeString = noonTime.getText().toString();
        String nightTimeString = nightTime.getText().toString();

        if (morningSwitchOnOff){
            int hour = Integer.parseInt(morningTimeString.substring(0,2));
            int minute = Integer.parseInt(morningTimeString.substring(3,5));
            // Each slot uses its own id (3001, 3002 or 3003) under the same action string, so the
            // three alarms are set and cancelled independently.
            AlarmUtils.setAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 1, hour, minute, 3001, 0,
                    SpanUtils.getString(R.string.fetalmovementcount_alarm_dialog_msg),SpanUtils.getString(R.string.fetalmovementcount_alarm_notifi_msg),2);
        }else{
            // A switched-off slot has its alarm cancelled by the same id, so turning a switch off
            // clears a previously set reminder.
            AlarmUtils.cancelAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 3001);
        }

        if (noonSwitchOnOff){
            int hour = Integer.parseInt(noonTimeString.substring(0,2));
            int minute = Integer.parseInt(noonTimeString.substring(3,5));
            AlarmUtils.setAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 1, hour, minute, 3002, 0,
                    SpanUtils.getString(R.string.fetalmovementcount_alarm_dialog_msg),SpanUtils.getString(R.string.fetalmovementcount_alarm_notifi_msg),2);
        }else{
            AlarmUtils.cancelAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 3002);
        }

        if (nightSwitchOnOff){
            int hour = Integer.parseInt(nightTimeString.substring(0,2));
            int minute = Integer.parseInt(nightTimeString.substring(3,5));
            AlarmUtils.setAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 1, hour, minute, 3003, 0,
                    SpanUtils.getString(R.string.fetalmovementcount_alarm_dialog_msg),SpanUtils.getString(R.string.fetalmovementcount_alarm_notifi_msg),2);
        }else{
            AlarmUtils.cancelAlarm(context, "com.melritix.app.alarm.fetalMovementCount", 3003);
        }

        // The maps are updated only after the alarms, then persisted, so the next dialog shows
        // what was just scheduled.
        timeMap.put(1,morningTimeString);
        timeMap.put(2,noonTimeString);
        timeMap.put(3,nightTimeString);
        switchMap.put(1,morningSwitchOnOff);
        switchMap.put(2,noonSwitchOnOff);
        switchMap.put(3,nightSwitchOnOff);

        SPManager.getInitialize().saveObject("time_alarm_map", timeMap);
        SPManager.getInitialize().saveObject("switch_alarm_map", switchMap);
    }

    /**
     * Cancel discards all changes. OK saves, then closes. Any other bound view is one of the three
     * time texts and opens its picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fmc_dialog_cancel){
            this.dismiss();
        }else if (id == R.id.fmc_dialog_ok){
            saveAlarms();
            this.dismiss();
        }else{
            showTimePicker(v.getId());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_alarm);
        bindViews();
        loadSettings();
        bindClicks();
    }
}
