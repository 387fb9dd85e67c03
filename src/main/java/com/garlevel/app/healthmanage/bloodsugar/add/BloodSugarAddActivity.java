/*
 * Screen for entering one blood-sugar reading. A RulerView picks the value and a radio group picks
 * the meal period, and initData presets both from intent extras and string resources. Submit
 * passes the period code and ruler value to the injected presenter, while the View2 methods below
 * show loading, messages and the saved result. onSaveSuccess posts a refresh event, returns the
 * reading as a result record, may open the detail screen, and then finishes. The presenter is
 * subscribed in onResume and unsubscribed in onPause, and a top-bar action opens device binding
 * with request code 2.
 */
package com.garlevel.app.healthmanage.bloodsugar.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.AppComponent;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.bean.BloodSugarTestTime;
import com.garlevel.app.healthmanage.bloodsugar.detail.BloodSugarDetailActivity;
import com.garlevel.app.healthmanage.devices.add.IntelligentDeviceAddActivity;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;
import com.garlevel.app.healthmanage.event.RefreshSignEvent;
import com.markupartist.android.widget.ActionBar;

import javax.inject.Inject;

/**
 * Implements both the ruler listener and the View2 contract, so the same instance is registered on
 * the ruler and handed to BloodSugarAddModule as the view.
 */
public class BloodSugarAddActivity extends BaseActivity implements RulerView.OnValueChangeListener, BloodSugarAddContract.View2 {

    @BindView(com.garlevel.app.healthmanage.R.id.tv_blood_sugar_value)
    TextView           mTvBloodSugarValue;
    @BindView(com.garlevel.app.healthmanage.R.id.view_blood_sugar_rulerview)
    RulerView          mRulerView;
    @BindView(com.garlevel.app.healthmanage.R.id.rg_blood_sugar_periods)
    RadioGroup         mRgPeriods;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_periods_before_the_meal)
    RadioButton        mRbBeforeTheMeal;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_periods_after_the_meal)
    RadioButton        mRbAfterTheMeal;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_periods_random)
    RadioButton        mRbRandom;
    @BindView(com.garlevel.app.healthmanage.R.id.btn_blood_sugar_submit)
    Button             mBtnSubmit;
    /**
     * Null until the Dagger inject call at the end of onCreate, so nothing before that point may
     * use it.
     */
    @Inject
    BloodSugarAddPresenter mPresenter;


    /**
     * Stays null when the screen is opened through startWithDetail, which puts no test time extra;
     * checkPeriods then leaves the period selection unchanged.
     */
    private BloodSugarTestTime mTestTime;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException. The
     * test time is read back in initData with getSerializableExtra under the same key.
     */
    public static void startForResult(Context context, BloodSugarTestTime testTime, int requestCode) {
        Intent intent = new Intent(context, BloodSugarAddActivity.class);
        intent.putExtra("extra_blood_sugar_survey_time", testTime);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Puts no test time, only the is_to_show flag that onSaveSuccess reads to decide whether to
     * open the detail screen.
     */
    public static void startWithDetail(Context context, boolean isToShow) {
        Intent intent = new Intent(context, BloodSugarAddActivity.class);
        intent.putExtra("is_to_show", isToShow);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.subscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 2 matches the request code used by the bind-device action in onCreateMenu. Cancelled
            // results and any other request code are ignored.
            if (requestCode == 2) {
                IntelligentDeviceListActivity.start(this);
            }
        }
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // Adds a gray text action whose label comes from a string resource and whose tap starts
        // device binding for a result.
        actionBar.addTextAction(new ActionBar.AbstractAction(0) {
            @Override
            public String getText() {
                return BloodSugarAddActivity.this.getString(com.garlevel.app.healthmanage.R.string.hm_bind_device);
            }

            @Override
            public void performAction(View view) {
                IntelligentDeviceAddActivity.start(BloodSugarAddActivity.this, 2);
            }
        }).setTextColor(getResources().getColor(com.garlevel.app.healthmanage.R.color.hm_text_gray));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData touches only the intent and views, not mPresenter, so it can run before
        // injection. Any presenter use moved into it would hit a null field.
        initData();
        DaggerBloodSugarAddComponent.builder().appComponent(AppComponent.getInstance().getComponent()).bloodSugarAddModule(new BloodSugarAddModule(this)).build().inject(this);
    }

    /**
     * Maps 0 to before the meal, 1 to after the meal, and any other code, such as 3, to random.
     */
    private void checkPeriods(BloodSugarTestTime testTime) {
        if (testTime != null) {
            if (testTime.getPeriodsType() == 0) {
                mRbBeforeTheMeal.setChecked(true);
            } else if (testTime.getPeriodsType() == 1) {
                mRbAfterTheMeal.setChecked(true);
            } else {
                mRbRandom.setChecked(true);
            }
        }
    }

    @OnClick(R.id.btn_blood_sugar_submit)
    public void onClick(View view) {
        // The binding class wires only the submit button to this handler.
        if (view.getId() == com.garlevel.app.healthmanage.R.id.btn_blood_sugar_submit) {
            submit();
        }
    }

    private void submit() {
        // Example: with after-the-meal checked and the ruler at 6.5, this calls saveBloodSugar(1,
        // 6.5f).
        mPresenter.saveBloodSugar(getPeriodsType(), mRulerView.getSelectorValue());
    }

    @Override
    public int getLayoutId() {
        return com.garlevel.app.healthmanage.R.layout.hm_activity_blood_sugar_add;
    }

    // 0: before the meal, 1: after the meal, 3: random
    private int getPeriodsType() {
        // When nothing is checked the id is -1, which matches neither branch and leaves the
        // default of 3.
        int periodsId = mRgPeriods.getCheckedRadioButtonId();
        int periodsType = 3;
        if (periodsId == com.garlevel.app.healthmanage.R.id.tv_periods_before_the_meal) {
            periodsType = 0;
        } else if (periodsId == com.garlevel.app.healthmanage.R.id.tv_periods_after_the_meal) {
            periodsType = 1;
        }
        return periodsType;
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void setLoadingIndicator(boolean loadingIndicator) {
        if (loadingIndicator) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    private void initData() {
        mTestTime = (BloodSugarTestTime) getIntent().getSerializableExtra("extra_blood_sugar_survey_time");
        checkPeriods(mTestTime);
        // Neither start helper here sets extra_blood_sugar_default, so the value comes from the
        // resource. Float.parseFloat throws NumberFormatException if that resource is not numeric.
        float bloodSugarDefault = getIntent().getFloatExtra("extra_blood_sugar_default", Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_blood_sugar_default_value)));
        // Sets the label directly because the listener is not attached yet.
        showBloodSugarValue(bloodSugarDefault);
        mRulerView.setValue(
                bloodSugarDefault,
                Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_blood_sugar_min_value)),
                Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_blood_sugar_max_value)),
                Float.parseFloat(getString(com.garlevel.app.healthmanage.R.string.hm_blood_sugar_unit))
        );
        // From here on, every ruler movement refreshes the label through onValueChange.
        mRulerView.setOnValueChangeListener(this);
    }

    private void showBloodSugarValue(float value) {
        mTvBloodSugarValue.setText(getString(com.garlevel.app.healthmanage.R.string.hm_format_blood_sugar, value));
    }

    @Override
    public void onValueChange(float value) {
        showBloodSugarValue(value);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void onSaveSuccess(float value) {
        EventBusManager.post(new RefreshSignEvent());
        BloodSugarRecordBean bloodSugarRecordBean = new BloodSugarRecordBean();
        bloodSugarRecordBean.setAmount(String.valueOf(value));
        // The period is read from the radio group again at save time, not from the submitted call,
        // so a selection changed while saving is what gets recorded.
        bloodSugarRecordBean.setSurveyingTime(getPeriodsType());

        Intent intent = new Intent();
        intent.putExtra("extra_blood_sugar_value", bloodSugarRecordBean);
        setResult(RESULT_OK, intent);

        // Defaults to false, so only launches through startWithDetail open the detail screen.
        if (getIntent().getBooleanExtra("is_to_show", false)) {
            BloodSugarDetailActivity.start(this);
        }
        // The result is set before finishing so the caller that started this screen for a result
        // receives the record.
        finish();
    }
}
