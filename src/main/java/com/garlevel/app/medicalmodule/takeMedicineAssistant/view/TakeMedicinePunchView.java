/*
 * Shows one medication reminder time with its frequency label and a status button that either lets
 * the user punch in or shows a check mark. `setData` joins the caller's date prefix with the
 * reminder's HH:mm timing to get a yyyyMMddHHmm timestamp. `updateStatusView` picks the button
 * look from the punched flag and, for unpunched items, from `getPunchStatus`'s comparison of that
 * timestamp with the device clock. Only the punch-able state gets a click listener. That listener
 * sends the punch request, and on success opens the punch dialog and posts a `TakeMedicineEvent`
 * on the event bus.
 */
package com.garlevel.app.medicalmodule.takeMedicineAssistant.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.takeMedicineAssistant.bean.TakeMedicinePunch;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.activity.TakeMedicinePunchDialog;
import com.garlevel.app.medicalmodule.takeMedicineAssistant.event.TakeMedicineEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 服药打卡
 */

public class TakeMedicinePunchView extends RelativeLayout {
    private Context context;
    /**
     * Shows the reminder timing followed by the every-day or every-other-day label.
     */
    private TextView timeText;
    /**
     * Serves as the punch button, or as a green check mark once the reminder is punched.
     */
    private TextIconView statusIcon;

    public TakeMedicinePunchView(Context context) {
        super(context);
        initView(context);
    }

    public TakeMedicinePunchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 判断当前能否打卡
     *
     * @param time yyyyMMddHHmm
     * @return 0：未打卡，开始能打卡，1：未打卡，超过十分钟不能打卡，2未打卡，不能打卡
     */
    private int getPunchStatus(String time) {
        // Parses the same minute-precision pattern that `setData` builds from the date prefix plus
        // the HH:mm timing with its colon removed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
        Date d1 = null;
        try {
            d1 = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Both values are epoch milliseconds, so their difference is the elapsed time since the
        // scheduled minute.
        long lt1 = d1.getTime();// 毫秒
        long lt2 = System.currentTimeMillis();
        // A scheduled time still in the future gives 2, so the button is shown but cannot be
        // tapped.
        if (lt2 < lt1) {
            return 2;
        }
        //在10分钟内可以打卡
        if (lt2 - lt1 < 1000 * 60 * 10) {
            // The window is 600000 ms. For a reminder at 08:00, a check at 08:05 gives 300000 ms
            // and returns 0, while a check at 08:15 gives 900000 ms and returns 1.
            return 0;
        }
        return 1;
    }

    private void showPunchDialog() {
        TakeMedicinePunchDialog.start(getContext());
    }

    /**
     * 显示圆形打勾或者可打卡，
     *
     * @param status 状态 0：未打卡，1：已打卡
     * @param time   yyyyMMddHHmm
     */
    private void updateStatusView(final int id, int status, final String time) {
        // Any non-zero punched flag falls to the check-mark branch, so only 0 means not yet
        // punched.
        if (status == 0) {
            statusIcon.setGravity(Gravity.CENTER);
            statusIcon.setTextColor(Color.WHITE);
            int punchStatus = getPunchStatus(time);
            if (punchStatus == 0) {
                //可以打卡
                statusIcon.setText(R.string.take_medicine_list_punch);
                statusIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                statusIcon.setBackgroundResource(R.drawable.blue_button_bg);
                statusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengHelper.reportEventByKey(getContext(), "medicationremind_card_clickrate");
                        // Appends "00" seconds, so the request carries a yyyyMMddHHmmss value, for
                        // example 0800 becomes 080000 at the end.
                        requestPunch(id,time+"00");
                    }
                });
            } else {
                //不能打卡
                if (punchStatus == 1)
                    statusIcon.setText(R.string.take_medicine_list_unpunch);
                else
                    statusIcon.setText(R.string.take_medicine_list_punch);
                statusIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                statusIcon.setBackgroundResource(R.drawable.gray_button_bg);
            }
        } else {//显示打勾的图案
            statusIcon.setText(R.string.icon_finish);
            // Removes the button background so only the check-mark glyph shows, right-aligned.
            statusIcon.setBackgroundResource(0);
            statusIcon.setTextColor(getResources().getColor(R.color.green));
            statusIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            statusIcon.setGravity(Gravity.RIGHT);
        }
    }

    private void requestPunch(int id, String time) {
        // Only the success callback acts: it opens the punch dialog and posts an event so
        // listeners of `TakeMedicineEvent` can react.
        ApiManager.getInitialize().requestTakeMedicinePunch(id, time, new JsonListener<String>() {
            @Override
            public void onSuccess(Object datas) {
                showPunchDialog();
                EventBusManager.post(new TakeMedicineEvent());
            }

            @Override
            public void onFail(JSONObject resultJson) {

            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        // Inflates the row layout directly into this view because `attachToRoot` is true, so both
        // lookups below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.item_take_medicine_time, this, true);
        timeText = (TextView) findViewById(R.id.item_time_txt);
        statusIcon = (TextIconView) findViewById(R.id.take_medicine_status);
    }

    /**
     * 根据数据设置当前view
     */
    public void setData(TakeMedicinePunch takeMedicinePunch, String time) {
        // The time parameter must be the yyyyMMdd part; with timing "08:00" it yields "…0800",
        // which `getPunchStatus` parses as yyyyMMddHHmm.
        String currentDT = time + takeMedicinePunch.getTiming().replace(":", "");
        // A frequency value of 2 gets the every-other-day label, and any other value gets the
        // every-day label, wrapped in full-width parentheses.
        String frequencyday = "（" + (takeMedicinePunch.getFrequencyday() == 2 ? "隔天" : "每天") + "）";
        timeText.setText(takeMedicinePunch.getTiming() + frequencyday);
        int id = takeMedicinePunch.getId();
        int isPunched = takeMedicinePunch.getIspunched();
        updateStatusView(id, isPunched, currentDT);
    }
}
