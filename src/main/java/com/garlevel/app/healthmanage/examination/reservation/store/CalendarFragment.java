/*
 * Shows a month calendar for picking a reservation date that is no earlier than two days after
 * now. initView fixes that earliest date, renders the day cells, moves to the page holding that
 * date, preselects it once the view has processed its queue, and only then attaches listeners. Day
 * taps are checked against the earliest date: an accepted tap updates the title and is passed to
 * OnDateSelectListener, and an earlier date only shows a toast. The arrow views move the pager one
 * month, and each page change redraws the title and reapplies selectedBean. Tapping the shadow
 * asks the listener to dismiss.
 */
package com.garlevel.app.healthmanage.examination.reservation.store;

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
import com.melritix.app.health.base.base.BaseFragment;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.widget.CalendarItemView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarFragment extends BaseFragment implements com.codbking.calendar.CalendarPageChangeListener {

	@BindView(R.id.calendar_view_layout) LinearLayout mLlLayout;
	@BindView(R.id.tv_calendar_view_date_right) TextView mTvNextMonth;
	@BindView(R.id.tv_calendar_view_date_left) TextView mTvPreviousMonth;
	@BindView(R.id.tv_calendar_view_date) TextView mTvTitleDate;
	@BindView(R.id.calendar_date_view) CalendarDateView mCalendarView;
	@BindView(R.id.view_shadow) View mShadow;

	/**
	 * The shadow click calls this without a null check, so it has to be set before the shadow can
	 * be tapped. Date selection checks for null first.
	 */
	private OnDateSelectListener dateSelectListener;
	/**
	 * The earliest date that can be picked, set once in initView to now plus two days.
	 */
	private com.codbking.calendar.CalendarBean reservableBean;
	/**
	 * The last tapped day, reapplied on every page change. It starts as reservableBean.
	 */
	private com.codbking.calendar.CalendarBean selectedBean;

	public static CalendarFragment newInstance() {
		return new CalendarFragment();
	}

	/**
	 * Both dates are compared as midnight millis, parsed from their toString text with the
	 * yyyy/MM/dd pattern. If parsing fails, the exception is only printed and the values not yet
	 * set stay 0. Then selected >= reservable holds and the tap is accepted.
	 */
	private void handleDateSelected(com.codbking.calendar.CalendarBean bean) {
		long selected = 0;
		long reservable = 0;
		String selectedDate = bean.toString();
		String reservableDate = reservableBean.toString();
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		try {
			calendar.setTime(sdf.parse(selectedDate));
			selected = calendar.getTimeInMillis();
			calendar.setTime(sdf.parse(reservableDate));
			reservable = calendar.getTimeInMillis();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Because the test is >=, the reservable day itself passes. With reservable two days
		// ahead, tapping tomorrow gives the toast.
		if (selected >= reservable) {
			showDateTitle(bean);
			if (dateSelectListener != null)
				dateSelectListener.onDateSelected(bean);
		} else {
			ToastUtils.showShort(R.string.hm_make_reservation_toast_date_select_error);
		}
	}

	private void bindListeners() {
		mShadow.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				dateSelectListener.onDismiss();
			}
		});
		mCalendarView.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position, com.codbking.calendar.CalendarBean date) {
				handleDateSelected(date);
				// Stored after the check whatever its result, so the next page change
				// re-highlights this day.
				selectedBean = date;
			}
		});
		mCalendarView.setCalendarPageChangeListener(this);
		mTvPreviousMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Moving the pager one page fires onPageChange, which updates the title.
				mCalendarView.setCurrentItem(mCalendarView.getCurrentItem() - 1);
			}
		});
		mTvNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mCalendarView.setCurrentItem(mCalendarView.getCurrentItem() + 1);
			}
		});
	}

	private void showDateTitle(com.codbking.calendar.CalendarBean bean) {
		mTvTitleDate.setText(getString(R.string.hm_calendar_view_date, bean.getYear(), bean.getMonth()));
	}

	// Page changed: show the month of the new page and keep the selection
	@Override
	public void onPageChange(CalendarView view) {
		showDateTitle(view.getMiddleCalendarBean());
		mCalendarView.setSelectedCalendarBean(selectedBean);
	}

	@Override
	public int getLayoutId() {
		return R.layout.hm_fragment_calendar;
	}

	@Override
	public void initView(View view) {
		mLlLayout.setBackgroundColor(Color.WHITE);
		// 60*60*24*1000*2 = 172,800,000 ms, which is two days. It stays below the int limit of
		// about 2.147e9, so the int product does not overflow before it is added to the long.
		reservableBean = new com.codbking.calendar.CalendarBean(System.currentTimeMillis() + 60 * 60 * 24 * 1000 * 2);
		selectedBean = reservableBean;
		final com.codbking.calendar.CalendarBean today = new com.codbking.calendar.CalendarBean();
		mCalendarView.setCaledarTopViewChangeListener(new com.codbking.calendar.CalendarTopViewChangeListener() {
			@Override public void onLayoutChange(com.codbking.calendar.CalendarTopView topView) {

			}
		});
		mCalendarView.setAdapter(new com.codbking.calendar.CalendarAdapter() {
			@Override
			public View getView(View convertView, ViewGroup container, com.codbking.calendar.CalendarBean bean) {
				// 视图复用
				if (convertView == null) {
					convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.hm_ppw_item_calendar_view, null);
				}
				CalendarItemView itemView = (CalendarItemView) convertView.findViewById(R.id.tv_calendar_item_view);
				// Every cell gets a fixed height of hm_calendar_line_height, with a width that
				// wraps its content.
				itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						mContext.getResources().getDimensionPixelSize(R.dimen.hm_calendar_line_height)));
				// Each cell's bean is compared with today by equals to flag the today cell.
				itemView.setToday(today.equals(bean));
				itemView.setCalendarBean(bean);
				itemView.setText(String.valueOf(bean.getDay()));
				return convertView;
			}
		});
		// A smaller day number means the two-day step crossed into the next month. For example,
		// the 30th of a 31-day month plus two days is the 1st, and 1 < 30, so the calendar
		// advances one page.
		if (reservableBean.getDay() < today.getDay()) {
			mCalendarView.setCurrentItem(mCalendarView.getCurrentItem() + 1);
		}
		// Posting defers the selection until the view has run the work already queued by
		// setAdapter and setCurrentItem above.
		mCalendarView.post(new Runnable() {
			@Override public void run() {
				mCalendarView.setSelectedCalendarBean(reservableBean);
			}
		});
		showDateTitle(reservableBean);
		bindListeners();
	}

	public void setDateSelectListener(OnDateSelectListener dateSelectListener) {
		this.dateSelectListener = dateSelectListener;
	}

	/**
	 * onDismiss comes from a shadow tap. onDateSelected receives only dates that passed the
	 * reservable-date check.
	 */
	public interface OnDateSelectListener {
		void onDismiss();
		void onDateSelected(com.codbking.calendar.CalendarBean calendarBean);
	}
}
