/*
 * Lets the user pick a body temperature on a ruler and submit it through an injected presenter.
 * onCreate injects the presenter before setupRuler, which reads a default value from string
 * resources, shows it, sets the ruler's range and seeds the presenter. Moving the ruler only
 * refreshes the label. Submitting passes the ruler's selected value to the presenter, which
 * reports back through the view callbacks. When a value is recorded, the screen posts a refresh
 * event, returns the value as its result, may open the detail screen, and then finishes.
 */
package com.garlevel.app.healthmanage.temperature.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.utils.TextMeasure;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.event.RefreshSignEvent;
import com.garlevel.app.healthmanage.temperature.detail.TemperatureDetailActivity;

import javax.inject.Inject;

public class TemperatureAddActivity extends BaseActivity implements TemperatureAddContract.TemperatureAddView {
    @Inject
    TemperatureAddPresenter presenter;
    @BindView(R.id.btn_temperature_submit)
    Button mBtnSubmit;
    @BindView(com.garlevel.app.R.id.tv_temperature)
    TextView mTvTemperature;
    @BindView(R.id.view_temperature_rulerview)
    RulerView mViewRuler;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. On success the
     * caller gets RESULT_OK with the value under "intent_temperature_recorded".
     */
    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, TemperatureAddActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The "is_to_show" flag is read in onTemperatureRecorded to decide whether the detail screen
     * opens after this one finishes.
     */
    public static void startAndShow(Context context, boolean toShow) {
        Intent intent = new Intent(context, TemperatureAddActivity.class);
        intent.putExtra("is_to_show", toShow);
        context.startActivity(intent);
    }

    private void setupRuler() {
        // The default, min, max and unit resource strings must parse as floats, or onCreate fails
        // with NumberFormatException.
        float defaultValue = Float.parseFloat(getString(R.string.hm_temperature_default_value));
        showTemperature(defaultValue);
        mViewRuler.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                showTemperature(value);
            }
        });
        setRulerValue(defaultValue);
        // Seeds the presenter with the same value the ruler starts on.
        presenter.updateTemperature(defaultValue);
    }

    private void showTemperature(float value) {
        String temperature = getString(R.string.hm_format_temperature, value);
        // Enlarges the first String.valueOf(value).length() characters; for 36.5 that is "36.5",
        // so characters 0 to 4 get size 40. This only covers the number if the format string
        // begins with it.
        mTvTemperature.setText(TextMeasure.setTextSize(
                new SpannableString(temperature), 40, 0, String.valueOf(value).length()));
    }

    private void submit() {
        // Reads the ruler's current selection instead of the label; the value change listener
        // keeps the two in step.
        presenter.submitTemperature(mViewRuler.getSelectorValue());
    }

    private void setRulerValue(float defaultValue) {
        mViewRuler.setValue(defaultValue, Float.parseFloat(getString(R.string.hm_temperature_min_value)),
                Float.parseFloat(getString(R.string.hm_temperature_max_value)),
                Float.parseFloat(getString(R.string.hm_temperature_unit)));
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onTemperatureRecorded(float temperature) {
        // Posted before finishing so that RefreshSignEvent listeners can reload.
        EventBusManager.post(new RefreshSignEvent());
        Intent result = new Intent();
        result.putExtra("intent_temperature_recorded", temperature);
        setResult(RESULT_OK, result);
        // Defaults to false, so launches through startForResult never open the detail screen.
        if (getIntent().getBooleanExtra("is_to_show", false)) {
            TemperatureDetailActivity.start(this);
        }
        finish();
    }

    @Override
    public void onTemperatureUpdated(Float value) {
        // Unlike the ruler listener, this both redraws the label and moves the ruler to the value.
        showTemperature(value);
        setRulerValue(value);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShort(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.hm_activity_temperature_add;
    }

    @OnClick(2131755524)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_temperature_submit) {
            submit();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupRuler, which calls the presenter.
        DaggerTemperatureAddComponent.builder().module(new TemperatureAddModule(this))
                .build().inject(this);
        setupRuler();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }
}
