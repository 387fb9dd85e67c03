/*
 * Shows a month as two vertical lists inflated from one layout: a single-column list of days and a
 * three-column grid of blood sugar records. The constructor fills the day list with the month
 * containing the current time and leaves the grid empty. setData later swaps in the month of a
 * given calendar day and replaces the grid rows. Both calls reuse the two adapters that the
 * constructor builds once.
 */
package com.garlevel.app.healthmanage.widget.bloodsugartableview;

import android.content.Context;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.codbking.calendar.CalendarBean;
import com.codbking.calendar.CalendarUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.widget.bloodsugartableview.adapter.CalendarDayAdapter;
import com.garlevel.app.healthmanage.widget.bloodsugartableview.adapter.DataAdapter;
import com.garlevel.app.healthmanage.DateConstants;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarTableView extends FrameLayout {

    RecyclerView dataRecyclerView;
    RecyclerView dayRecyclerView;

    private DataAdapter dataAdapter;
    private CalendarDayAdapter dayAdapter;

    public BloodSugarTableView(Context context) {
        this(context, null);
    }

    public BloodSugarTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BloodSugarTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so the layout's own root layout params are dropped; addView
        // then gives it MATCH_PARENT both ways so it fills this frame.
        View view = View.inflate(context, R.layout.hm_blood_suger_tablelayout, null);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dayRecyclerView = (RecyclerView) view.findViewById(R.id.rv_day);
        dataRecyclerView = (RecyclerView) view.findViewById(R.id.rv_data);

        //日历部分
        dayRecyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        // Seeded with the month of the current time, so days show before setData is ever called.
        dayAdapter = new CalendarDayAdapter(context, CalendarUtil.getMonthOfDayList(System.currentTimeMillis()));
        dayRecyclerView.setAdapter(dayAdapter);
        // com.fondesa's divider is not in the build: the platform's one-line divider stands in.
        dayRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        //数据部分
        dataRecyclerView.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));

        // Starts without rows; the grid fills only through setData.
        dataAdapter = new DataAdapter(context);
        dataRecyclerView.setAdapter(dataAdapter);
        // A line under every cell (the divider library's visibility 2 for every item).
        dataRecyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    public void setData(List<BloodSugarRecordBean> taskDataArrayList, CalendarBean calendarBean) {

        // The bean's toString must match DateConstants.DATE_FORMAT for the parsed time to fall in
        // the intended month. A null calendarBean fails here, before either adapter changes.
        List<CalendarBean> mCurrentDays = CalendarUtil.getMonthOfDayList(TimeUtils.string2Millis(calendarBean.toString(), DateConstants.DATE_FORMAT));

        dayAdapter.setDays(mCurrentDays);
        // When the list is empty, the adapter's earlier rows are cleared. The days above still change.
        if (!ListUtils.isEmpty(taskDataArrayList)) {
            dataAdapter.setData(taskDataArrayList);
        } else {
            dataAdapter.setData(new ArrayList<BloodSugarRecordBean>());
        }
    }

}
