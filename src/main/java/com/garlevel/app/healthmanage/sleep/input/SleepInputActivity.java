/*
 * Lets the user enter one night's sleep on a circular time picker and submit it through
 * SleepInputPresenter. onCreate builds the presenter and asks it for initial times over a window
 * around the start of the day. The presenter answers through showSleepTimes, which fills the
 * labels and positions the picker. Picker callbacks keep the bed and get-up time labels, the bed
 * date label and the duration text in step, and the commit button turns those labels back into
 * timestamps in buildRequest. The presenter is subscribed in onResume and unsubscribed in onPause,
 * and a successful save posts a refresh event, sets RESULT_OK and finishes.
 */
package com.garlevel.app.healthmanage.sleep.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.timeview.CirclePicker;
import com.melritix.view.timeview.TimeChangeListener;
import com.garlevel.app.R;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.BloodPressureRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.bean.RequestSleep;
import com.garlevel.app.healthmanage.event.RefreshSignEvent;
import com.garlevel.app.healthmanage.sleep.SleepActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SleepInputActivity extends BaseActivity implements SleepInputContract.View2 {
	/**
	 * Formats the date labels; buildRequest also compares the bed date label against this format
	 * to decide whether bedtime was yesterday.
	 */
	public static final DateFormat monthDayFormat = new SimpleDateFormat("MM月dd日");
	/**
	 * Parses the year, date label and time label strings joined in buildRequest, so those pieces
	 * must join to exactly this pattern.
	 */
	public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
	/**
	 * Formats the initial times from the presenter as HH:mm before they are split back into
	 * minutes of the day.
	 */
	public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm");

	@BindView(com.garlevel.app.healthmanage.R.id.tv_sleep_input_to_bed_time)
	TextView mTvToBedTime;
	@BindView(com.garlevel.app.healthmanage.R.id.tv_sleep_input_to_bed_date)
	TextView mTvToBedDate;
	@BindView(com.garlevel.app.healthmanage.R.id.tv_sleep_input_get_up_time)
	TextView mTvGetUpTime;
	@BindView(com.garlevel.app.healthmanage.R.id.tv_sleep_input_get_up_date)
	TextView mTvGetUpDate;
	@BindView(R.id.tv_sleep_input_commit)
	TextView mTvCommit;
	@BindView(R.id.circle_picker)
	CirclePicker mCirclePicker;
	@BindView(R.id.tv_time_long)
	TextView mTvTimeLong;

	/**
	 * Created in initData during onCreate, so it is already set when onResume and the commit click
	 * use it.
	 */
	private SleepInputPresenter presenter;

	private void initData() {
		BloodPressureRepository repository = new BloodPressureRepository(Api.initService(HealthApi.class, 2));
		presenter = new SleepInputPresenter(this, repository);

		// UTC day boundary shifted back by 8 hours
		long currentTimeMillis = System.currentTimeMillis();
		long startOfToday = currentTimeMillis - currentTimeMillis % DateUtils.DAY_IN_MILLIS - 8 * DateUtils.HOUR_IN_MILLIS;

		// The get-up date label is set only here, so a saved get-up time is always dated today.
		mTvGetUpDate.setText(TimeUtils.getNowString(monthDayFormat));

		// Example: with UTC midnight at M, startOfToday is M minus 8 h, so the window runs from M
		// minus 10 h to M minus 2 h, an 8 hour span.
		long l = startOfToday - 2 * DateUtils.HOUR_IN_MILLIS;
		long r = startOfToday + 6 * DateUtils.HOUR_IN_MILLIS;
		long[] ts = {l, r};

		// Results come back through showSleepTimes.
		presenter.loadSleepTimes(ts);
	}

	/**
	 * Starts without the is_to_show extra, so onSaveSuccess will not open SleepActivity.
	 */
	public static void startForResult(Activity activity, int code) {
		Intent intent = new Intent(activity, SleepInputActivity.class);
		activity.startActivityForResult(intent, code);
	}

	private void bindListeners() {
		mTvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The request is built from the current label texts, not from the picker's raw
				// positions.
				presenter.saveSleep(buildRequest());
			}
		});

		mCirclePicker.setOnTimerChangeListener(new TimeChangeListener() {

			// Takes start and end as minutes of the day. Example: start 1320 (22:00) and end 420
			// (07:00) wrap past midnight, giving (1440 - 1320) + 420 = 540 minutes, shown as 9
			// plus the hour unit with no minute part.
			private void updateDurationText(int s, int e) {
				int minutes;
				// Equal start and end counts as a full 24 hours rather than zero.
				if (s == e) {
					minutes = 24 * 60;
				} else if (s < e) {
					minutes = e - s;
				} else {
					minutes = (24 * 60 - s) + e;
				}
				// The int division already truncates, so floor leaves the value unchanged.
				int hours = (int) Math.floor(minutes / 60);
				int minutes1 = (int) Math.floor(minutes % 60);
				// Numbers are set at size 40 and their unit strings at size 20.
				SpanUtils spanUtils = new SpanUtils()
						.append(String.valueOf(hours)).setFontSize(40, true)
						.append(getString(com.garlevel.app.healthmanage.R.string.hm_hour)).setFontSize(20, true);
				if (minutes1 != 0) {
					spanUtils
							.append(String.valueOf(minutes1)).setFontSize(40, true)
							.append(getString(com.garlevel.app.healthmanage.R.string.hm_minute)).setFontSize(20, true);
				}
				mTvTimeLong.setText(spanUtils.create());
			}

			@Override
			public void onStartTimeChanged(float s, float e) {
				// The picker reports positions on a 0 to 720 scale, which this maps to minutes of
				// a 24 hour day; for example 660 becomes 1320, that is 22:00.
				int sHour = Math.round((s / (12 * 60)) * (24 * 60)); //24 hour
				int sHr = (int) Math.floor(sHour / 60);
				int sMin = (int) Math.floor(sHour % 60);
				int eHour = Math.round((e / (12 * 60)) * (24 * 60)); //24 hour
				mTvToBedTime.setText((sHr < 10 ? "0" + sHr : "" + sHr) + ":" + (sMin < 10 ? "0" + sMin : "" + sMin));
				// A start earlier than the end dates the bedtime today; otherwise the range
				// crosses midnight and bedtime is dated yesterday. buildRequest relies on this
				// label to choose the year.
				if (sHour < eHour) {
					mTvToBedDate.setText(TimeUtils.getNowString(monthDayFormat));
				} else {
					mTvToBedDate.setText(TimeUtils.millis2String(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, monthDayFormat));
				}
				updateDurationText(sHour, eHour);
			}

			@Override
			public void onEndTimeChanged(float s, float e) {
				int sHour = Math.round((s / (12 * 60)) * (24 * 60)); //24 hour
				int eHour = Math.round((e / (12 * 60)) * (24 * 60)); //24 hour
				int eHr = (int) Math.floor(eHour / 60);
				int eMin = (int) Math.floor(eHour % 60);
				mTvGetUpTime.setText((eHr < 10 ? "0" + eHr : "" + eHr) + ":" + (eMin < 10 ? "0" + eMin : "" + eMin));
				// The bed date is recomputed here too, because moving only the end can change
				// whether the range crosses midnight.
				if (sHour < eHour) {
					mTvToBedDate.setText(TimeUtils.getNowString(monthDayFormat));
				} else {
					mTvToBedDate.setText(TimeUtils.millis2String(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, monthDayFormat));
				}
				updateDurationText(sHour, eHour);
			}

			@Override
			public void onTimesChanged(float s, float e) {
				int sHour = Math.round((s / (12 * 60)) * (24 * 60)); //24 hour
				int sHr = (int) Math.floor(sHour / 60);
				int sMin = (int) Math.floor(sHour % 60);
				mTvToBedTime.setText((sHr < 10 ? "0" + sHr : "" + sHr) + ":" + (sMin < 10 ? "0" + sMin : "" + sMin));
				int eHour = Math.round((e / (12 * 60)) * (24 * 60)); //24 hour
				int eHr = (int) Math.floor(eHour / 60);
				int eMin = (int) Math.floor(eHour % 60);
				mTvGetUpTime.setText((eHr < 10 ? "0" + eHr : "" + eHr) + ":" + (eMin < 10 ? "0" + eMin : "" + eMin));
				if (sHour < eHour) {
					mTvToBedDate.setText(TimeUtils.getNowString(monthDayFormat));
				} else {
					mTvToBedDate.setText(TimeUtils.millis2String(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, monthDayFormat));
				}

				updateDurationText(sHour, eHour);
			}

			@Override
			public void onTimesSet(float s, float e) {
				int sHour = Math.round((s / (12 * 60)) * (24 * 60)); //24 hour
				int sHr = (int) Math.floor(sHour / 60);
				int sMin = (int) Math.floor(sHour % 60);
				mTvToBedTime.setText((sHr < 10 ? "0" + sHr : "" + sHr) + ":" + (sMin < 10 ? "0" + sMin : "" + sMin));
				int eHour = Math.round((e / (12 * 60)) * (24 * 60)); //24 hour
				int eHr = (int) Math.floor(eHour / 60);
				int eMin = (int) Math.floor(eHour % 60);
				mTvGetUpTime.setText((eHr < 10 ? "0" + eHr : "" + eHr) + ":" + (eMin < 10 ? "0" + eMin : "" + eMin));
			}
		});
	}

	private RequestSleep buildRequest() {
		Calendar calendar = Calendar.getInstance();
		Calendar bedCalendar = Calendar.getInstance();
		// When the bed date label shows yesterday, the year is taken from yesterday as well, so a
		// bedtime on the last day of a year keeps that year when the get-up time falls in the
		// next.
		if (mTvToBedDate.getText().toString().equals(TimeUtils.millis2String(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, monthDayFormat))) {
			bedCalendar.add(Calendar.DAY_OF_YEAR, -1);
		}
		String bedTimeDateString = bedCalendar.get(Calendar.YEAR) + getString(com.garlevel.app.healthmanage.R.string.hm_year)
				+ mTvToBedDate.getText().toString()
				+ mTvToBedTime.getText().toString();
		String getUpTimeDateString = calendar.get(Calendar.YEAR) + getString(com.garlevel.app.healthmanage.R.string.hm_year)
				+ mTvGetUpDate.getText().toString()
				+ mTvGetUpTime.getText().toString();
		long bedTimestamp = TimeUtils.string2Millis(bedTimeDateString, dateTimeFormat);
		long upTimestamp = TimeUtils.string2Millis(getUpTimeDateString, dateTimeFormat);
		long millis = upTimestamp - bedTimestamp;
		// hours, truncated to two decimals
		double hours = millis / 1000 / 60 / 60.0;
		hours = (int) (hours * 100);
		double r = hours / 100d;
		return new RequestSleep(bedTimestamp, upTimestamp, r);
	}

	@Override
	public void onSaveSuccess(RequestSleep requestSleep) {
		EventBusManager.post(new RefreshSignEvent());

		setResult(RESULT_OK, new Intent());
		// The extra is set only by start(Context, boolean); launches through startForResult leave
		// it false.
		if (getIntent().getBooleanExtra("is_to_show", false)) {
			SleepActivity.start(this);
		}
		finish();
	}

	@Override
	public void showError(String msg) {
		ToastUtils.showShort(msg);
	}

	@Override
	public int getLayoutId() {
		return com.garlevel.app.healthmanage.R.layout.hm_activity_sleep_input;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because initData writes to the view fields; bindListeners
		// comes next, once the presenter exists for the commit click.
		initData();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with subscribe in onResume.
		presenter.unsubscribe();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.subscribe();
	}

	@Override
	public void setLoadingIndicator(boolean active) {
		if (active) {
			showLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
	}

	public static void start(Context context, boolean isToShow) {
		Intent intent = new Intent(context, SleepInputActivity.class);
		intent.putExtra("is_to_show", isToShow);
		context.startActivity(intent);
	}

	@Override
	public void showSleepTimes(Long[] times) {
		// Expects at least two entries, bed time first and get-up time second.
		String stime = TimeUtils.millis2String(times[0], timeFormat);
		String etime = TimeUtils.millis2String(times[1], timeFormat);
		mTvToBedTime.setText(stime);
		mTvGetUpTime.setText(etime);

		// Splits on the hm_time_symbol string resource, which has to match the separator
		// timeFormat produces for both halves to parse as integers.
		String[] ss = stime.split(getString(com.garlevel.app.healthmanage.R.string.hm_time_symbol));
		String[] ee = etime.split(getString(com.garlevel.app.healthmanage.R.string.hm_time_symbol));
		int sm = 60 * Integer.valueOf(ss[0]) + Integer.valueOf(ss[1]);
		int em = 60 * Integer.valueOf(ee[0]) + Integer.valueOf(ee[1]);

		// Inverse of the mapping in the picker callbacks: minutes of the day are halved onto the
		// picker's 0 to 720 scale, so 23:00, which is 1380 minutes, becomes 690.
		int deg_s = Math.round((sm / (24f * 60f)) * (12f * 60f));
		int deg_e = Math.round((em / (24f * 60f)) * (12f * 60f));

		mCirclePicker.setInitialTime(deg_s, deg_e);

		// Same rule as the picker callbacks: today when start precedes end, otherwise yesterday.
		if (sm < em) {
			mTvToBedDate.setText(TimeUtils.getNowString(monthDayFormat));
		} else {
			mTvToBedDate.setText(TimeUtils.millis2String(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS, monthDayFormat));
		}
	}
}
