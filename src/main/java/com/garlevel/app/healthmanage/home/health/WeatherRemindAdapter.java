/*
 * Feeds a ViewPager one single-line TextView per weather tip. Each view is built in code when the
 * page is instantiated and removed when it is destroyed. Taps go to an optional listener.
 */
package com.garlevel.app.healthmanage.home.health;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.garlevel.app.healthmanage.bean.WeatherRemind;

import java.util.List;

/**
 * The health tab's weather tips, one page each: the tip's topic and title; an unread (labelled) tip
 * shows bold. A tapped page is reported with its position.
 */
public class WeatherRemindAdapter extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<WeatherRemind> remindList;
    private OnItemClickListener listener;

    public WeatherRemindAdapter(List<WeatherRemind> remindList) {
        this.remindList = remindList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager shows nothing instead of failing.
        return remindList == null ? 0 : remindList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so notifyDataSetChanged rebuilds all
        // pages from the current list rather than keeping old views.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        WeatherRemind remind = remindList.get(position);
        TextView view = new TextView(container.getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setText(remind.getTopic() + "  " + remind.getTitle());
        view.getPaint().setFakeBoldText(remind.isLabelled());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the page was built still
                // receives the tap; with none set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
