// Stand-in for the codbking calendar library (not served): month pages of day views over a ViewPager.
package com.codbking.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month pages side by side; the page in the middle of the range is the current month. Tells a
 * {@link CalendarPageChangeListener} which page is shown, marks the days given to {@link #setMarkedDates(List)} and keeps one selected day.
 */
public class CalendarDateView extends ViewPager implements CalendarTopView {

    private static final int COUNT = 1200;

    private final List<CalendarView> pages = new ArrayList<>();
    private final List<CalendarBean> marks = new ArrayList<>();
    private CalendarAdapter calendarAdapter;
    private CalendarView.OnItemClickListener itemClickListener;
    private CalendarPageChangeListener pageChangeListener;
    private CalendarTopViewChangeListener topViewChangeListener;
    private CalendarBean selected;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPage(position);
            }
        });
    }

    public void setAdapter(CalendarAdapter adapter) {
        this.calendarAdapter = adapter;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                CalendarView page = new CalendarView(getContext());
                page.setTag(position);
                page.setData(monthOf(position), calendarAdapter, marks, selected);
                page.setOnItemClickListener(itemClickListener);
                container.addView(page);
                pages.add(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages.remove(object);
            }
        });
        setCurrentItem(COUNT / 2, false);
        post(new Runnable() {
            @Override
            public void run() {
                notifyPage(getCurrentItem());
            }
        });
    }

    private static List<CalendarBean> monthOf(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position - COUNT / 2);
        return CalendarUtil.getMonthOfDayList(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    private void notifyPage(int position) {
        CalendarView page = pageAt(position);
        if (page != null && pageChangeListener != null) {
            pageChangeListener.onPageChange(page);
        }
    }

    private CalendarView pageAt(int position) {
        for (CalendarView page : pages) {
            if (Integer.valueOf(position).equals(page.getTag())) {
                return page;
            }
        }
        return null;
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        for (CalendarView page : pages) {
            page.setOnItemClickListener(listener);
        }
    }

    public void setCalendarPageChangeListener(CalendarPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public void setCaledarTopViewChangeListener(CalendarTopViewChangeListener listener) {
        this.topViewChangeListener = listener;
    }

    public void setSelectedCalendarBean(CalendarBean bean) {
        this.selected = bean;
        refreshPages();
    }

    /** Marks these days with their point types; other days lose their points. */
    public void setMarkedDates(List<CalendarBean> marked) {
        marks.clear();
        if (marked != null) {
            marks.addAll(marked);
        }
        refreshPages();
    }

    private void refreshPages() {
        for (CalendarView page : pages) {
            page.refresh(marks, selected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        if (height > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (topViewChangeListener != null) {
            topViewChangeListener.onLayoutChange(this);
        }
    }
}
