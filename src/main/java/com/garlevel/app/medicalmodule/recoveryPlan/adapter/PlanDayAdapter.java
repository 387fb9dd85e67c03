/*
 * Cover-flow adapter that shows one square TextView per DayItem, labeled on two lines with the day
 * number and finished/total tasks. The day whose number equals todayPosition gets blue text and
 * all others dark gray; setTodayPosition stores the value and redraws the rows.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melritix.view.gallery.fancy.FancyCoverFlow;
import com.melritix.view.gallery.fancy.FancyCoverFlowAdapter;
import com.garlevel.app.medicalmodule.recoveryPlan.bean.DayItem;

import java.util.List;

/**
 * 康复计划的天数滑块: 每天一格, 显示第几天和完成数/任务数, 今天的一格用蓝色
 */
public class PlanDayAdapter extends FancyCoverFlowAdapter {

    private final Context context;
    private final List<DayItem> days;
    /**
     * -1 until set; day numbers are compared with it, so no day is highlighted unless a day number
     * is -1.
     */
    private int todayPosition = -1;

    public PlanDayAdapter(Context context, FancyCoverFlow coverFlow, List<DayItem> days) {
        this.context = context;
        this.days = days;
    }

    public void setTodayPosition(int todayPosition) {
        this.todayPosition = todayPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change if the list order changes.
        return position;
    }

    @Override
    public View getCoverFlowItem(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only when it is a TextView; otherwise a new one is built.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 72dp converted to pixels, e.g. 216 px at a density of 3.0.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new FancyCoverFlow.LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        DayItem day = days.get(position);
        // E.g. day 3 with 2 of 5 tasks done shows 第3天 on the first line and 2/5 on the second.
        view.setText("第" + day.getDay() + "天\n" + day.getFinishedCount() + "/" + day.getTaskCount());
        // Compares the day number, not the adapter position, with todayPosition.
        view.setTextColor(day.getDay() == todayPosition ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
        return view;
    }
}
