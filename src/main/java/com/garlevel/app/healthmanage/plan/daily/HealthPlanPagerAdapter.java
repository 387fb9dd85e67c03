/*
 * Pager adapter that makes one detail fragment per day of the shown week, built from that day's
 * time. setDateList swaps in a new list and notifies the pager so the pages are rebuilt.
 */
package com.garlevel.app.healthmanage.plan.daily;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus;
import com.garlevel.app.healthmanage.plan.daily.fragment.HealthPlanDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of tasks per day of the week shown.
 */
public class HealthPlanPagerAdapter extends FragmentStatePagerAdapter {

    private List<HealthPlanWeekStatus.DateListBean> dateList = new ArrayList<>();

    public HealthPlanPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDateList(List<HealthPlanWeekStatus.DateListBean> dateList) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.dateList = dateList == null ? new ArrayList<HealthPlanWeekStatus.DateListBean>() : dateList;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is a new fragment created from the day's time; the state adapter can destroy
        // it and create it again as the user swipes.
        return HealthPlanDetailFragment.newInstance(dateList.get(position).getTime());
    }

    @Override
    public int getCount() {
        return dateList.size();
    }
}
