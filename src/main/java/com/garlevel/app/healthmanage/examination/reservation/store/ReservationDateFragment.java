/*
 * Shows a month calendar in the reservation popup and reports a tapped day to an
 * OnDateSelectListener, rejecting days earlier than a minimum set two days ahead of the moment
 * initView runs. initView binds views, sets minDate and the cell adapter, moves to the right page,
 * highlights minDate and then binds listeners. Taps flow through onDateSelected, which updates the
 * header and notifies the listener. selectedDate keeps the last tapped day so onPageChange can
 * restore its highlight after a page change.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.codbking.calendar.CalendarDateView;
import com.codbking.calendar.CalendarView;
import com.melritix.app.health.base.base.BaseFragment;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.widget.CalendarItemView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReservationDateFragment extends BaseFragment implements com.codbking.calendar.CalendarPageChangeListener {
    private LinearLayout calendarLayout;
    private CalendarDateView calendarView;
    private TextView prevDateView;
    private TextView nextDateView;
    private TextView dateText;
    private com.codbking.calendar.CalendarBean minDate;
    /**
     * Last day tapped, even one that onDateSelected rejected; it starts as minDate and is
     * reapplied by onPageChange.
     */
    private com.codbking.calendar.CalendarBean selectedDate;
    private View shadowView;

    private OnDateSelectListener listener;

    public static ReservationDateFragment newInstance() {
        return new ReservationDateFragment();
    }

    private void bindViews(View view) {
        calendarLayout = view.findViewById(R.id.calendar_view_layout);
        prevDateView = view.findViewById(R.id.tv_calendar_view_date_left);
        dateText = view.findViewById(R.id.tv_calendar_view_date);
        nextDateView = view.findViewById(R.id.tv_calendar_view_date_right);
        calendarView = view.findViewById(R.id.calendar_date_view);
        shadowView = view.findViewById(R.id.view_shadow);
    }

    /**
     * Compares days by parsing both beans' toString text into milliseconds with a yyyy/MM/dd
     * pattern. If either parse throws, millis2 ends at 0 in both cases, so the tapped day passes
     * the check. Equal days pass, so minDate itself can be chosen.
     */
    private void onDateSelected(com.codbking.calendar.CalendarBean calendarBean) {
        String calendarDate = calendarBean.toString();
        String minDateStr = minDate.toString();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        long millis1 = 0;
        long millis2 = 0;
        try {
            calendar.setTime(format.parse(calendarDate));
            millis1 = calendar.getTimeInMillis();
            calendar.setTime(format.parse(minDateStr));
            millis2 = calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (millis1 >= millis2) {
            showDate(calendarBean);
            if (listener != null) {
                listener.onDateSelected(calendarBean);
            }
        } else {
            ToastUtils.showShort(R.string.hm_make_reservation_toast_date_select_error);
        }
    }

    private void bindListeners() {
        // A tap on the shadow outside the calendar asks the listener to close the popup and
        // reports no date.
        shadowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        calendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, com.codbking.calendar.CalendarBean calendarBean) {
                onDateSelected(calendarBean);
                selectedDate = calendarBean;
            }
        });
        calendarView.setCalendarPageChangeListener(this);
        // The arrows step the calendar pager one page back or forward.
        prevDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.setCurrentItem(calendarView.getCurrentItem() - 1);
            }
        });

        nextDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.setCurrentItem(calendarView.getCurrentItem() + 1);
            }
        });
    }

    private void showDate(com.codbking.calendar.CalendarBean calendarBean) {
        dateText.setText(getString(
                R.string.hm_calendar_view_date,
                calendarBean.getYear(), calendarBean.getMonth()));
    }

    @Override
    public void onPageChange(CalendarView calendarView) {
        // The header follows the middle bean of the newly shown page, and the highlight is
        // reapplied to selectedDate.
        com.codbking.calendar.CalendarBean calendarBean = calendarView.getMiddleCalendarBean();
        showDate(calendarBean);
        this.calendarView.setSelectedCalendarBean(selectedDate);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_fragment_calendar;
    }

    @Override
    public void initView(final View view) {
        bindViews(view);
        calendarLayout.setBackgroundColor(Color.WHITE);
        // 1000 * 60 * 60 * 24 * 2 is 172,800,000 ms, which is two days and fits in an int before
        // it is added to the long timestamp.
        minDate = new com.codbking.calendar.CalendarBean(System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2);
        selectedDate = minDate;
        // nowDate is compared with each cell in getView, and the matching cell is flagged through
        // setToday.
        com.codbking.calendar.CalendarBean nowDate = new com.codbking.calendar.CalendarBean();
        calendarView.setCaledarTopViewChangeListener(new com.codbking.calendar.CalendarTopViewChangeListener() {
            @Override
            public void onLayoutChange(com.codbking.calendar.CalendarTopView topView) {

            }
        });
        calendarView.setAdapter(new com.codbking.calendar.CalendarAdapter() {
            @Override
            public View getView(View contentView, ViewGroup parentView, com.codbking.calendar.CalendarBean calendarBean) {
                // A cell view is inflated only when none is passed in for reuse. Either way, its
                // height is reset to hm_calendar_line_height and its text to the day number.
                if (contentView == null) {
                    contentView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.hm_ppw_item_calendar_view, null);
                }
                CalendarItemView calendarItemView = contentView.findViewById(R.id.tv_calendar_item_view);
                calendarItemView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        mContext.getResources().getDimensionPixelSize(R.dimen.hm_calendar_line_height))
                );
                calendarItemView.setToday(nowDate.equals(calendarBean));
                calendarItemView.setCalendarBean(calendarBean);
                calendarItemView.setText(String.valueOf(calendarBean.getDay()));
                return contentView;
            }
        });

        // getDay() is the number each cell shows. When minDate's value is smaller than today's, the
        // two-day step crossed onto the next page, so that page is shown first.
        if (minDate.getDay() < nowDate.getDay()) {
            calendarView.setCurrentItem(calendarView.getCurrentItem() + 1);
        }
        // The selection is posted, so it runs after initView returns and after the page change
        // above.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.setSelectedCalendarBean(minDate);
            }
        });
        // The header starts on minDate's month. Listeners are bound last, after every view they
        // use is set up.
        showDate(minDate);
        bindListeners();
    }

    public interface OnDateSelectListener {
        void onDateSelected(com.codbking.calendar.CalendarBean calendarBean);

        void onClose();
    }
}
