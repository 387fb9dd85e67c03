/*
 * Shows one checkup reminder row that can be toggled, rescheduled or deleted in place. Each bind
 * reads a CheckItemAlarm, shows its remind time (seconds, as a string) in red once it has passed,
 * and wires up the switch, row, done text and picker delete button. The row swaps between display
 * mode (time and switch) and edit mode (picker and done). The switch and done both call
 * updateAlarm, which saves to the server and on success cancels and re-arms the local alarm.
 * deleteAlarm removes the row and its alarm, and both methods post an event.
 */
package com.melritix.app.health.checkitem.view;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AlarmUtils;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.app.health.checkitem.event.CheckItemAlarmDeleteEvent;
import com.melritix.app.health.checkitem.event.CheckItemAlarmUpdateEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemAlarm;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.DateFormatUtil;
import com.melritix.toolkit.view.SwitchButton;
import com.melritix.toolkit.view.datetimepicker.SlideDateTimeView;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

import org.json.JSONObject;

public class ItemCheckItemAlarm extends CustomRecyclerItemView {

    private TextView nameText;
    private TextView timeText;
    private TextView doneText;
    private SwitchButton alarmSwitch;
    private RelativeLayout layoutView;

    /**
     * Inline picker, hidden outside edit mode; its value is read back in milliseconds when done is
     * tapped.
     */
    private SlideDateTimeView datePicker;

    public ItemCheckItemAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(CheckItemRes.IdRes.item_alarm_name);
        timeText = (TextView) findViewById(CheckItemRes.IdRes.item_alarm_time);
        doneText = (TextView) findViewById(CheckItemRes.IdRes.item_alarm_done);

        datePicker = (SlideDateTimeView) findViewById(CheckItemRes.IdRes.datePicker);
        alarmSwitch = (SwitchButton) findViewById(CheckItemRes.IdRes.item_alarm_switch);
        layoutView = (RelativeLayout) findViewById(CheckItemRes.IdRes.item_alarm_layout);
    }

    @Override
    public void onBindViewHolder(Object data) {
        final CheckItemAlarm alarm = (CheckItemAlarm) ((RecyclerItem) data).getData();
        nameText.setText(alarm.getName());

        // remindTime is in seconds, so "600" becomes 600000 ms; a non-numeric value throws
        // NumberFormatException.
        final long remindTimeMillis = Long.parseLong(alarm.getRemindTime()) * 1000L;
        String time = DateFormatUtil.formatDate(remindTimeMillis);
        timeText.setText(time);

        //如果体检提醒时间小于当前时间，显示红色
        if (System.currentTimeMillis() > remindTimeMillis) {
            timeText.setTextColor(ContextCompat.getColor(getContext(), CheckItemRes.ColorRes.text_color_red));
        } else {
            timeText.setTextColor(ContextCompat.getColor(getContext(), CheckItemRes.ColorRes.black2));
        }

        boolean isOpen = parseIsOpen(alarm.getIsopen());
        // The listener is cleared before setChecked, so restoring a recycled row's state does not
        // fire updateAlarm.
        alarmSwitch.setOnCheckedChangeListener(null);
        alarmSwitch.setChecked(isOpen);
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateAlarm(alarm.getProId(), alarm.getId(), alarm.getRemindTime(), isChecked);
            }
        });

        // Every bind starts in display mode, so a row recycled while its picker was open comes
        // back closed.
        showAlarmDisplay();

        layoutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker.setDateTime(remindTimeMillis);
                showDatePicker();
                datePicker.setVisibility(View.VISIBLE);
                doneText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.GONE);
                alarmSwitch.setVisibility(View.GONE);
            }
        });

        doneText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlarmDisplay();
                long dateTime = datePicker.getDateTime();
                String time = DateFormatUtil.formatDate(dateTime);
                timeText.setText(time);
                // The picker gives milliseconds and the server takes whole seconds as a string, so
                // 90500 ms is sent as "90"; the switch keeps its current state.
                updateAlarm(alarm.getProId(), alarm.getId(), (dateTime / 1000L) +"", alarmSwitch.isChecked());
            }
        });

        datePicker.setOnDeleteClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlarm(alarm.getProId(), alarm.getId());
            }
        });
    }

    /**
     * 显示时间选择器
     */
    private void showDatePicker() {
        datePicker.setVisibility(View.VISIBLE);
        doneText.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.GONE);
        alarmSwitch.setVisibility(View.GONE);
    }

    /**
     * On success this removes the entry at this row's current position, refreshes the list,
     * cancels the local alarm using updateAlarm's request code and posts a delete event. Failure
     * and error leave the row as it is.
     */
    private void deleteAlarm(final String proId, String id) {
        ApiManager.getInitialize().deleteCheckItemAlarm(id, new JsonListener<String>() {
            @Override
            public void onSuccess(Object bean) {
                getRecyclerView().getAdapterList().remove(getPosition());
                getRecyclerView().notifyDataChanged();
                int requestId = Integer.parseInt(proId) + 1000;
                AlarmUtils.cancelAlarm(getContext(), "com.melritix.app.alarm.checkitem", requestId);
                EventBusManager.post(new CheckItemAlarmDeleteEvent());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    /**
     * Sends the time in seconds and the open flag as "1" or "0"; the local alarm changes only
     * after the server accepts.
     */
    private void updateAlarm(final String proId, String id, final String remindTime, final boolean isOpen) {
        String open = isOpen ? "1" : "0";
        ApiManager.getInitialize().requestModifyCheckItemAlarm(id, remindTime, open, new JsonListener<String>() {
            @Override
            public void onSuccess(Object bean) {
                //先取消旧闹钟，开启时重新设置
                int requestId = Integer.parseInt(proId) + 1000;
                // The request code is proId plus 1000, so proId "12" gives 1012. Using the same
                // code for cancel and set makes the new alarm replace the old one.
                AlarmUtils.cancelAlarm(getContext(), "com.melritix.app.alarm.checkitem", requestId);
                if (isOpen) {
                    // Hour and minute are cut from the "HH:mm" text at fixed positions, so "07:45"
                    // gives 7 and 45.
                    String time = DateFormatUtil.formatDate(Long.parseLong(remindTime) * 1000L, "HH:mm");
                    int hour = Integer.parseInt(time.substring(0, 2));
                    int minute = Integer.parseInt(time.substring(3, 5));
                    AlarmUtils.setAlarm(getContext(), "com.melritix.app.alarm.checkitem", Long.parseLong(remindTime) * 1000L, hour, minute, requestId, SpanUtils.getString(CheckItemRes.StringRes.checkitem_alarm_dialog_msg), SpanUtils.getString(CheckItemRes.StringRes.checkitem_alarm_dialog_msg), 2);
                }
                EventBusManager.post(new CheckItemAlarmUpdateEvent());
            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * isopen must be a decimal integer string: any nonzero value means on, and a non-number throws
     * NumberFormatException.
     */
    private boolean parseIsOpen(String isopen) {
        int open = Integer.valueOf(isopen);
        return open != 0;
    }

    /**
     * Display mode, the mirror of showDatePicker.
     */
    private void showAlarmDisplay() {
        datePicker.setVisibility(View.GONE);
        doneText.setVisibility(View.GONE);
        timeText.setVisibility(View.VISIBLE);
        alarmSwitch.setVisibility(View.VISIBLE);
    }
}
