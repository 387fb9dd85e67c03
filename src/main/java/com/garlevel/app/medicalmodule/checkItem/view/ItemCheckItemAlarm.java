/*
 * Row view for one check-item alarm. bindData shows the name and the remind time, in red once it
 * has passed. It also wires a switch, an inline date picker opened by tapping the row, and a
 * delete action on the picker. Switch changes and the picker's done button both call updateAlarm.
 * On success, the local alarm for the item is cancelled, set again if enabled, and an update event
 * is posted. deleteAlarm removes the row, cancels the alarm and posts a delete event.
 */
package com.garlevel.app.medicalmodule.checkItem.view;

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
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.checkitem.bean.CheckItemAlarm;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.DateTimeUtils;
import com.melritix.toolkit.view.SwitchButton;
import com.melritix.toolkit.view.datetimepicker.SlideDateTimeView;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.checkItem.event.CheckItemAlarmDeleteEvent;
import com.garlevel.app.medicalmodule.checkItem.event.CheckItemAlarmUpdateEvent;

import org.json.JSONObject;

public class ItemCheckItemAlarm extends CustomRecyclerItemView {
    private TextView nameText;
    private TextView timeText;
    private SlideDateTimeView datePicker;
    private RelativeLayout layout;
    private SwitchButton alarmSwitch;
    private TextView doneText;

    public ItemCheckItemAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        nameText = (TextView) findViewById(R.id.item_alarm_name);
        timeText = (TextView) findViewById(R.id.item_alarm_time);
        doneText = (TextView) findViewById(R.id.item_alarm_done);
        datePicker = (SlideDateTimeView) findViewById(R.id.datePicker);
        alarmSwitch = (SwitchButton) findViewById(R.id.item_alarm_switch);
        layout = (RelativeLayout) findViewById(R.id.item_alarm_layout);
    }

    @Override
    public void bindData(Object object) {
        final RecyclerItemData itemData = (RecyclerItemData) object;
        final CheckItemAlarm checkItemAlarm = (CheckItemAlarm) itemData.getData();
        nameText.setText(checkItemAlarm.getName());
        // remindTime is a numeric string in seconds, turned into milliseconds for formatting and
        // comparison: "120" becomes 120000. A non-numeric value throws NumberFormatException.
        final long remindMillis = Long.parseLong(checkItemAlarm.getRemindTime()) * 1000;
        String timeString = DateTimeUtils.formatDateTime(remindMillis);
        timeText.setText(timeString);
        if (System.currentTimeMillis() > remindMillis) {
            timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_red));
        } else {
            timeText.setTextColor(ContextCompat.getColor(getContext(), R.color.black2));
        }

        boolean isOpen = isOpen(checkItemAlarm.getIsopen());
        // The listener is removed before setChecked so that binding a recycled row does not fire
        // the previous row's listener and send an update for the wrong alarm.
        alarmSwitch.setOnCheckedChangeListener(null);
        alarmSwitch.setChecked(isOpen);
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isOpen) {
                updateAlarm(checkItemAlarm.getProId(), checkItemAlarm.getId(), checkItemAlarm.getRemindTime(), isOpen);
            }
        });

        // Every bind starts in display mode, so a recycled row that was left in edit mode closes.
        showDisplayMode();
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the remind time from the last bind, not at a time chosen
                // since then in this row.
                datePicker.setDateTime(remindMillis);
                showEditMode();
                datePicker.setVisibility(VISIBLE);
                doneText.setVisibility(VISIBLE);
                timeText.setVisibility(GONE);
                alarmSwitch.setVisibility(GONE);
            }
        });

        doneText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDisplayMode();
                // The picker gives milliseconds while the request takes seconds: 120500 ms is sent
                // as "120". The label shows the new time before the request returns, and the
                // switch's current state is kept.
                long times = datePicker.getDateTime();
                timeText.setText(DateTimeUtils.formatDateTime(times));
                updateAlarm(checkItemAlarm.getProId(), checkItemAlarm.getId(), times / 1000 + "", alarmSwitch.isChecked());
            }
        });

        datePicker.setOnDeleteClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlarm(checkItemAlarm.getProId(), checkItemAlarm.getId());
            }
        });

    }

    /**
     * "0" means off and any other integer means on; null or non-numeric input throws.
     */
    private boolean isOpen(String isOpen) {
        if (Integer.valueOf(isOpen) == 0) {
            return false;
        }
        return true;
    }

    /**
     * The local alarm id is proId + 1000, so proId "7" gives 1007, the same id that updateAlarm
     * uses. On success the row is removed at its current adapter position. On error or failure
     * nothing changes.
     */
    private void deleteAlarm(final String proId, final String id) {
        ApiManager.getInitialize().deleteCheckItemAlarm(id, new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {
                getRecyclerView().getAdapterList().remove(getPosition());
                getRecyclerView().notifyDataChanged();
                int notifyId = Integer.parseInt(proId) + 1000;
                AlarmUtils.cancelAlarm(getContext(), "com.melritix.app.alarm.checkitem", notifyId);
                EventBusManager.post(new CheckItemAlarmDeleteEvent());
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }
        });
    }

    /**
     * The existing alarm is cancelled first, so turning the switch off leaves none, and turning it
     * on or changing the time replaces the old one. Hour and minute come from characters 0–1 and
     * 3–4 of the string that DateTimeUtils.format returns. The trigger time is remindTime in
     * seconds times 1000.
     */
    private void updateAlarm(final String proId, final String id, final String remindTime, final boolean isOpen) {
        String openValue = isOpen ? "1" : "0";
        ApiManager.getInitialize().requestModifyCheckItemAlarm(id, remindTime, openValue, new JsonListener<String>() {
            @Override
            public void onSuccess(Object object) {
                int notifyId = Integer.parseInt(proId) + 1000;
                AlarmUtils.cancelAlarm(getContext(), "com.melritix.app.alarm.checkitem", notifyId);
                if (isOpen) {
                    String time = DateTimeUtils.format(Long.parseLong(remindTime), "");
                    int hour = Integer.parseInt(time.substring(0, 2));
                    int minute = Integer.parseInt(time.substring(3, 5));
                    AlarmUtils.setAlarm(getContext(), "com.melritix.app.alarm.checkitem",
                            Long.parseLong(remindTime) * 1000, hour, minute, notifyId, StringUtils.getString(R.string.checkitem_alarm_dialog_msg), StringUtils.getString(R.string.checkitem_alarm_dialog_msg), 2);
                }
                EventBusManager.post(new CheckItemAlarmUpdateEvent());
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }
        });
    }

    private void showEditMode() {
        datePicker.setVisibility(VISIBLE);
        doneText.setVisibility(VISIBLE);
        timeText.setVisibility(GONE);
        alarmSwitch.setVisibility(GONE);
    }

    private void showDisplayMode() {
        datePicker.setVisibility(GONE);
        doneText.setVisibility(GONE);
        timeText.setVisibility(VISIBLE);
        alarmSwitch.setVisibility(VISIBLE);
    }
}
