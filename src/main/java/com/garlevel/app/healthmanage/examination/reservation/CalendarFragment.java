/*
 * Shows a month-by-month calendar in which the user picks a date no earlier than two days from
 * now, and reports that date to a host through CalendarListener. initView sets up the cell
 * adapter, moves to the page and selection for minDate, and sets the title before bindListeners
 * attaches the click and paging handlers. minDate is shared by the initial selection and by the
 * click check that rejects earlier dates. The title text follows the initial date, every accepted
 * pick and every page change. A tap on the shadow view asks the host to dismiss the calendar.
 */
package com.garlevel.app.healthmanage.examination.reservation;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.codbking.calendar.CalendarBean;
import com.melritix.app.health.base.base.BaseFragment;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.R2;
import com.garlevel.app.healthmanage.widget.CalendarItemView;

/**
 * 日历页
 */
public class CalendarFragment extends BaseFragment implements com.codbking.calendar.CalendarPageChangeListener {

    @BindView(R2.id.calendar_view_layout)
    LinearLayout mLlLayout;
    @BindView(R2.id.tv_calendar_view_date_left)
    TextView mTvPreviousMonth;
    @BindView(R2.id.tv_calendar_view_date)
    TextView mTvTitleDate;
    @BindView(R2.id.tv_calendar_view_date_right)
    TextView mTvNextMonth;
    @BindView(R2.id.calendar_date_view)
    CalendarDateView mCalendarView;
    @BindView(R2.id.view_shadow)
    View mShadow;
    /**
     * Earliest date the user may pick. It is also the date selected and titled when the view
     * opens.
     */
    private CalendarBean minDate;
    /**
     * Set by the host through setListener. Item clicks check it for null before forwarding.
     */
    private CalendarListener listener;


    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    /**
     * Writes the year and month of the given bean into the hm_calendar_view_date format string. It
     * is called from initView, from an accepted item click and from onPageChange.
     */
    private void showTitleDate(CalendarBean calendarBean) {
        mTvTitleDate.setText(getString(R.string.hm_calendar_view_date,
                calendarBean.getYear(), calendarBean.getMonth()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_calendar;
    }

    @Override
    public void initView(View view) {
        mLlLayout.setBackgroundColor(Color.WHITE);
        // 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms, which is two days and still fits in an int.
        minDate = new CalendarBean(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);
        // Each cell's bean is compared with this through equals to flag today's cell.
        final CalendarBean today = new CalendarBean();

        mCalendarView.setCaledarTopViewChangeListener(new com.codbking.calendar.CalendarTopViewChangeListener() {
            @Override
            public void onLayoutChange(com.codbking.calendar.CalendarTopView topView) {
            }
        });
        mCalendarView.setAdapter(new com.codbking.calendar.CalendarAdapter() {
            @Override
            public View getView(View convertView, ViewGroup parentView, CalendarBean bean) {
                // Recycled cells are reused, so inflation only happens the first time a cell is
                // needed.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.hm_ppw_item_calendar_view, null);
                }
                CalendarItemView itemView = (CalendarItemView) convertView.findViewById(R.id.tv_calendar_item_view);
                // Every cell gets the same fixed line height from hm_calendar_line_height,
                // reapplied on every bind.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mContext.getResources()
                        .getDimensionPixelSize(R.dimen.hm_calendar_line_height)));
                itemView.setToday(today.equals(bean));
                itemView.setCalendarBean(bean);
                itemView.setText(String.valueOf(bean.getDay()));

                return convertView;
            }
        });

        // Only getDay() is compared here. When minDate's is lower than today's, the view starts one
        // page further on.
        if (minDate.getDay() < today.getDay()) {
            mCalendarView.setCurrentItem(mCalendarView.getCurrentItem() + 1);
        }

        // Runs after the current UI-thread work, so the selection is applied once the adapter and
        // page change above have been taken up by the view.
        mCalendarView.post(new Runnable() {
            @Override
            public void run() {
                mCalendarView.setSelectedCalendarBean(minDate);
            }
        });

        showTitleDate(minDate);
        // Must follow the view binding, because the handlers touch the bound views.
        bindListeners();
    }

    private void bindListeners() {
        mShadow.setOnClickListener(v -> listener.onDismiss());
        mCalendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int row, CalendarBean bean) {
                // dates before minDate can't be selected
                if (bean.getYear() < minDate.getYear()
                        || (bean.getYear() == minDate.getYear() && (bean.getMonth() < minDate.getMonth()
                        || (bean.getMonth() == minDate.getMonth() && bean.getDay() < minDate.getDay())))) {
                    ToastUtils.showShort(R.string.hm_make_reservation_toast_date_select_error);
                } else {
                    showTitleDate(bean);
                    if (listener != null) {
                        listener.onDateSelected(bean);
                    }
                }
            }
        });
        // Keeps the title in step when the user swipes or when the arrow buttons change the page.
        mCalendarView.setCalendarPageChangeListener(this);

        // The arrows move the calendar by exactly one page in either direction. The title then
        // updates through onPageChange.
        mTvPreviousMonth.setOnClickListener(v -> {
            int itemIndex = mCalendarView.getCurrentItem();
            mCalendarView.setCurrentItem(itemIndex - 1);
        });
        mTvNextMonth.setOnClickListener(v -> {
            int itemIndex = mCalendarView.getCurrentItem();
            mCalendarView.setCurrentItem(itemIndex + 1);
        });
    }

    @Override
    public void onPageChange(CalendarView view) {
        // The title is taken from the bean that getMiddleCalendarBean returns for the newly shown
        // page.
        showTitleDate(view.getMiddleCalendarBean());
    }

    public void setListener(CalendarListener listener) {
        this.listener = listener;
    }

    /**
     * onDismiss fires on a shadow tap. onDateSelected fires only for dates on or after minDate.
     */
    public interface CalendarListener {
        void onDismiss();

        void onDateSelected(CalendarBean calendarBean);
    }
}
