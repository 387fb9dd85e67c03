/*
 * Screen for entering a blood pressure reading: three ruler widgets set the systolic, diastolic
 * and heart-rate values, and each value is mirrored into a text label. A tappable label picks the
 * time of day. On creation the presenter is built and asked to load a starting reading, seeded
 * from default values in string resources. onDataLoaded positions the rulers from a reading.
 * Commit reads the labels back into a request for the presenter to save; on success a refresh
 * event is posted, RESULT_OK is set and the screen finishes, optionally opening the blood pressure
 * screen first. The presenter subscribes in onResume and unsubscribes in onPause.
 */
package com.garlevel.app.healthmanage.bloodpressure.input;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.healthmanage.HealthManageRepository;
import com.garlevel.app.healthmanage.HealthApi;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.RequestBloodPressure;
import com.garlevel.app.healthmanage.bloodpressure.BloodPressureActivity;
import com.garlevel.app.healthmanage.devices.add.IntelligentDeviceAddActivity;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;
import com.garlevel.app.healthmanage.event.RefreshSignEvent;
import com.markupartist.android.widget.ActionBar;

import java.text.DecimalFormat;
import java.util.Calendar;

public class BloodPressureInputActivity extends BaseActivity implements BloodPressureContract.View2 {
    /**
     * -1 marks that no time has been chosen yet. onClick replaces it with the current time before
     * the picker first opens, and later openings start from the last picked hour and minute.
     */
    private int hour = -1;
    private int minute;
    private DecimalFormat timeFormat;
    @BindView(com.garlevel.app.R.id.scrollview)
    ScrollView mScrollView;
    @BindView(com.garlevel.app.R.id.hm_tv_pressure_date)
    TextView mTvDate;
    @BindView(com.garlevel.app.R.id.hm_tv_pressure_time)
    TextView mTvTime;
    @BindView(com.garlevel.app.R.id.hm_tv_value_systolic_pressure)
    TextView mTvSystolicPressure;
    @BindView(com.garlevel.app.R.id.hm_ruler_systolic_pressure)
    RulerView mRulerSystolicPressure;
    @BindView(com.garlevel.app.R.id.hm_ruler_diastolic_pressure)
    RulerView mRulerDiastolicPressure;
    @BindView(com.garlevel.app.R.id.hm_ruler_heart_rate)
    RulerView mRulerHeartRate;
    @BindView(com.garlevel.app.R.id.hm_tv_value_diastolic_pressure)
    TextView mTvDiastolicPressure;
    @BindView(com.garlevel.app.R.id.hm_tv_value_heart_rate)
    TextView mTvHeartRate;
    private HealthManageRepository mService;
    private BloodPressurePresenter mPresenter;
    /**
     * X position of the latest ACTION_DOWN on any ruler, shared by all three rulers through
     * mTouchListener to measure horizontal drag distance.
     */
    private float touchStartX;

    private void initData() {
        // Pattern "#00" pads to two digits, so 7 becomes "07". It is used both for the picker
        // result and for the fallback current time in buildRequest.
        timeFormat = new DecimalFormat("#00");
        Calendar now = Calendar.getInstance();
        SpannableString date = new SpannableString(getString(R.string.hm_blood_pressure_date, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
        int color = getResources().getColor(R.color.hm_text_black);
        // Colours the formatted date from character 5 to its end; the first five characters keep
        // the label's own colour.
        SpanUtils.setColorSpan(date, color, 5, date.length());
        mTvDate.setText(date);
        mService = new HealthManageRepository(Api.initService(HealthApi.class, 2));
        mPresenter = new BloodPressurePresenter(this, mService);
        // Defaults come from string resources parsed with Integer.parseInt, so a non-numeric
        // resource throws NumberFormatException here during onCreate.
        RequestBloodPressure local = new RequestBloodPressure(Integer.parseInt(getString(R.string.hm_diastolic_pressure_default_value)),
                Integer.parseInt(getString(R.string.hm_systolic_pressure_default_value)), Integer.parseInt(getString(R.string.hm_heart_rate_default_value)));

        mPresenter.loadData(local);
    }

    /**
     * Sets each ruler's value together with its min, max and step, all parsed from string
     * resources. Both pressure rulers share one range, and heart rate has its own. The labels are
     * written here too, so they match the rulers before any drag.
     */
    private void showValues(int diastolic, int systolic, int heart) {
        mRulerDiastolicPressure.setValue(diastolic, Float.parseFloat(getString(R.string.hm_blood_pressure_min_value)), Float.parseFloat(getString(R.string.hm_blood_pressure_max_value)), Float.parseFloat(getString(R.string.hm_blood_pressure_per_value)));
        mRulerSystolicPressure.setValue(systolic, Float.parseFloat(getString(R.string.hm_blood_pressure_min_value)), Float.parseFloat(getString(R.string.hm_blood_pressure_max_value)), Float.parseFloat(getString(R.string.hm_blood_pressure_per_value)));
        mRulerHeartRate.setValue(heart, Float.parseFloat(getString(R.string.hm_heart_rate_min_value)), Float.parseFloat(getString(R.string.hm_heart_rate_max_value)), Float.parseFloat(getString(R.string.hm_heart_rate_per_value)));
        mTvDiastolicPressure.setText(String.valueOf(diastolic));
        mTvSystolicPressure.setText(String.valueOf(systolic));
        mTvHeartRate.setText(String.valueOf(heart));
    }

    /**
     * Launches for a result, which onSaveSuccess sets to RESULT_OK. No is_to_show extra is added,
     * so onSaveSuccess reads it as false.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BloodPressureInputActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * isToShowInfo is stored under is_to_show; when it is true, a successful save opens
     * BloodPressureActivity before this screen finishes.
     */
    public static void start(Context context, boolean isToShowInfo) {
        Intent intent = new Intent(context, BloodPressureInputActivity.class);
        intent.putExtra("is_to_show", isToShowInfo);
        context.startActivity(intent);
    }

    /**
     * Each listener truncates the ruler's float value to int for its label, e.g. 120.0 shows as
     * "120". buildRequest parses these labels, so the labels, not the rulers, supply the saved
     * numbers.
     */
    private void bindListeners() {
        mRulerSystolicPressure.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mTvSystolicPressure.setText(String.valueOf((int) value));
            }
        });
        mRulerDiastolicPressure.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mTvDiastolicPressure.setText(String.valueOf((int) value));
            }
        });
        mRulerHeartRate.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mTvHeartRate.setText(String.valueOf((int) value));
            }
        });
        mRulerSystolicPressure.setOnTouchListener(mTouchListener);
        mRulerDiastolicPressure.setOnTouchListener(mTouchListener);
        mRulerHeartRate.setOnTouchListener(mTouchListener);
    }

    /**
     * Lets horizontal ruler drags win over the enclosing ScrollView. Once a move strays more than
     * 60 pixels in x from the down point, the ScrollView is told not to intercept, and on release
     * interception is allowed again. Returning false leaves the event to the ruler's own handling.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int actionMasked = event.getAction();
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                touchStartX = event.getX();
            }
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                if (Math.abs(event.getX() - touchStartX) > 60) {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
            if (actionMasked == MotionEvent.ACTION_UP) {
                mScrollView.requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    };

    /**
     * If the time label still shows the placeholder prompt, the current time is used instead. It
     * is formatted as hour, the separator resource, then minute, e.g. 9:05 gives "09", the symbol,
     * "05". Integer.valueOf relies on the three labels holding only digits, which the listeners
     * and showValues write.
     */
    private RequestBloodPressure buildRequest() {
        String time = mTvTime.getText().toString();

        if (time.equals(getString(R.string.hm_blood_pressure_select_time))) {
            Calendar now = Calendar.getInstance();
            time = timeFormat.format(now.get(Calendar.HOUR_OF_DAY)) + getString(R.string.hm_time_symbol) + timeFormat.format(now.get(Calendar.MINUTE));
        }
        return new RequestBloodPressure(
                Integer.valueOf(mTvSystolicPressure.getText().toString()),
                Integer.valueOf(mTvDiastolicPressure.getText().toString()),
                Integer.valueOf(mTvHeartRate.getText().toString()),
                time);
    }


    /**
     * Opens at hour and minute in 24-hour mode; onClick fills these with the current time on first
     * use, since hour would otherwise be -1. The callback stores the picked time, so the next
     * opening starts from it.
     */
    private void showTimePicker() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                hour = hourOfDay;
                minute = minuteOfHour;
                mTvTime.setText(timeFormat.format(hourOfDay) + getString(R.string.hm_time_symbol) + timeFormat.format(minuteOfHour));
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_blood_pressure_input;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    //跳转到智能设备列表页面
                    IntelligentDeviceListActivity.start(this);
                    break;
            }
        }
    }

    /**
     * Dispatches by view id to either the time label or the commit button.
     */
    @OnClick({2131755345, 2131755355})
    public void onClick(View v) {
        if (v.getId() == R.id.hm_tv_pressure_time) {
            // First tap seeds the picker with the current time; later taps keep the previously
            // picked values.
            if (hour == -1) {
                Calendar calendar = Calendar.getInstance();
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            }
            showTimePicker();

        } else if (v.getId() == R.id.hm_blood_pressure_commit) {
            mPresenter.save(buildRequest());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before onResume, because onResume calls mPresenter.subscribe and
        // mPresenter is created in initData.
        initData();
        bindListeners();
    }

    @Override
    public void onCreateMenu(final ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // The text action opens device adding with request code 2, whose result onActivityResult
        // handles.
        TextView action = actionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return BloodPressureInputActivity.this.getString(R.string.hm_bind_device);
            }

            @Override
            public void performAction(View view) {
                IntelligentDeviceAddActivity.start(BloodPressureInputActivity.this, 2);
            }
        });
        action.setTextColor(getResources().getColor(R.color.hm_text_gray));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with subscribe in onResume, so presenter work is attached only while the screen
        // is in the foreground.
        mPresenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void setLoadingIndicator(boolean str) {
        if (str) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onDataLoaded(RequestBloodPressure local) {
        // Hypotension feeds the diastolic ruler, hyperpiesia the systolic ruler and rate the
        // heart-rate ruler.
        showValues(local.getHypotension(), local.getHyperpiesia(), local.getRate());
    }

    @Override
    public void onSaveSuccess(RequestBloodPressure success) {
        EventBusManager.post(new RefreshSignEvent());
        Intent data = new Intent();
        // The result is set before finish so that a caller using start(Activity, int) receives
        // RESULT_OK; the empty Intent carries no data.
        setResult(RESULT_OK, data);
        boolean isToShow = getIntent().getBooleanExtra("is_to_show",false);
        if(isToShow){
            BloodPressureActivity.start(this);
        }
        finish();
    }
}
