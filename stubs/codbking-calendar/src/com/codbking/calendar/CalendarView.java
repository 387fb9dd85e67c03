// Stand-in for the codbking calendar library (not served): month pages of day views over a ViewPager.
package com.codbking.calendar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** One month page: its days in rows of seven, each day's view made by the adapter. */
public class CalendarView extends ViewGroup {

    /** Told when a day is tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, CalendarBean bean);
    }

    private final List<CalendarBean> data = new ArrayList<>();
    private CalendarAdapter adapter;
    private OnItemClickListener listener;
    private CalendarBean selected;

    public CalendarView(Context context) {
        super(context);
    }

    void setData(List<CalendarBean> days, CalendarAdapter adapter, List<CalendarBean> marks, CalendarBean selected) {
        this.data.clear();
        this.data.addAll(days);
        this.adapter = adapter;
        this.selected = selected;
        mark(marks);
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            final CalendarBean bean = data.get(i);
            View view = adapter.getView(null, this, bean);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position, bean);
                    }
                }
            });
            view.setSelected(bean.isSameDay(selected) && bean.monthFlag == 0);
            addView(view);
        }
    }

    void refresh(List<CalendarBean> marks, CalendarBean selected) {
        this.selected = selected;
        mark(marks);
        for (int i = 0; i < data.size() && i < getChildCount(); i++) {
            CalendarBean bean = data.get(i);
            View view = adapter.getView(getChildAt(i), this, bean);
            view.setSelected(bean.isSameDay(selected) && bean.monthFlag == 0);
        }
    }

    private void mark(List<CalendarBean> marks) {
        for (CalendarBean bean : data) {
            int point = 0;
            if (marks != null) {
                for (CalendarBean m : marks) {
                    if (bean.isSameDay(m)) {
                        point = m.getPointType();
                    }
                }
            }
            bean.setPointType(point);
        }
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<CalendarBean> getData() {
        return data;
    }

    /** A day in the middle of the page, always of the page's own month. */
    public CalendarBean getMiddleCalendarBean() {
        return data.get(data.size() / 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int itemWidth = width / 7;
        int itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int h = lp != null && lp.height > 0 ? lp.height : itemWidth;
            child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            itemHeight = Math.max(itemHeight, h);
        }
        int rows = (getChildCount() + 6) / 7;
        setMeasuredDimension(width, rows * itemHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % 7) * child.getMeasuredWidth();
            int top = (i / 7) * child.getMeasuredHeight();
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
