/*
 * Lets the user pick a body weight on a ruler and save it. onCreate injects the presenter and sets
 * the ruler to a default value from resources, then asks the presenter for the last weight, which
 * comes back through showWeightValue. Ruler moves update the large weight label; the submit button
 * sends the ruler's value to saveWeight. onWeightSaved posts a refresh event, returns the value as
 * the result and may open the weight detail screen. The presenter is subscribed in onResume and
 * unsubscribed in onPause.
 */
package com.garlevel.app.healthmanage.weight.add;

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
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.AppComponent;
import com.garlevel.app.healthmanage.devices.add.IntelligentDeviceAddActivity;
import com.garlevel.app.healthmanage.devices.list.IntelligentDeviceListActivity;
import com.garlevel.app.healthmanage.event.RefreshSignEvent;
import com.garlevel.app.healthmanage.weight.detail.WeightDetailActivity;
import com.markupartist.android.widget.ActionBar;

import javax.inject.Inject;

public class WeightAddActivity extends BaseActivity implements WeightAddContract.WeightAddView {

  @Inject WeightAddPresenter presenter;

  @BindView(R.id.tv_weight) TextView mTvWeight;

  @BindView(R.id.view_weight_rulerview) RulerView mRulerView;

  @BindView(R.id.btn_weight_submit) Button mBtnSubmit;

  /**
   * 跳转到当前页面
   *
   * @param context {@link android.content.Context}
   */
  public static void startForResult(Context context, int requestCode) {
    // The context is cast to Activity, so any other kind of Context throws ClassCastException.
    Intent intent = new Intent(context, WeightAddActivity.class);
    ((Activity) context).startActivityForResult(intent, requestCode);
  }

  /**
   * @param context {@link android.content.Context}
   * @param isShow 是否要跳转到体重详情
   */
  public static void startWithShowFlag(Context context, boolean isShow) {
    Intent intent = new Intent(context, WeightAddActivity.class);
    // onWeightSaved reads this flag back to decide whether to open the weight detail screen after
    // saving.
    intent.putExtra("is_to_show", isShow);
    context.startActivity(intent);
  }

  private void initRuler() {
    // The default weight is stored as a string resource and parsed; a non-numeric value there
    // throws NumberFormatException.
    float initValue =
        Float.parseFloat(getString(R.string.hm_weight_default_value));

    //设置初始值
    showWeight(initValue);

    // The listener is registered after the first showWeight, so the label already shows the
    // default before any ruler event.
    mRulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
      @Override public void onValueChange(float value) {
        showWeight(value);
      }
    });

    setRulerValue(initValue);
    // The ruler shows the default so it has a value while the last saved weight loads; the default
    // is also passed to the presenter.
    presenter.loadLastWeight(initValue);
  }

  private void submitWeight() {
    presenter.saveWeight(mRulerView.getSelectorValue());
  }

  private void showWeight(float weight) {
    String weightStr =
        getString(R.string.hm_format_weight, weight);

    SpannableString spannable = new SpannableString(weightStr);
    // The size-40 span covers as many leading characters as String.valueOf(weight) has; for
    // example, 65.5f gives "65.5" and a span over characters 0 to 4, so it matches the number only
    // if the format string puts the number first.
    mTvWeight.setText(TextMeasure.setTextSize(spannable, 40, 0,
        String.valueOf(weight).length()));
  }

  /**
   * The min, max and hm_weight_unit values are parsed from string resources on every call and
   * passed to the ruler together with value.
   */
  private void setRulerValue(float value) {
    float minValue =
        Float.parseFloat(getString(R.string.hm_weight_min_value));
    float maxValue =
        Float.parseFloat(getString(R.string.hm_weight_max_value));
    float m =
        Float.parseFloat(getString(R.string.hm_weight_unit));
    mRulerView.setValue(value, minValue, maxValue, m);
  }

  @Override public int getLayoutId() {
    return R.layout.hm_activity_weight_add;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    DaggerWeightAddComponent.builder()
        .appComponent(AppComponent.getInstance().getComponent())
        .weightAddModule(new WeightAddModule(this))
        .build()
        .inject(this);
    initRuler();
  }

  @Override public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);
    actionBar.addTextAction(new ActionBar.AbstractAction(0) {
      @Override public String getText() {
        return getString(R.string.hm_bind_device);
      }

      @Override public void performAction(View view) {
        // onActivityResult matches request code 2 and opens the device list when binding returns
        // RESULT_OK.
        IntelligentDeviceAddActivity.start(WeightAddActivity.this, 2);
      }
    }).setTextColor(getResources().getColor(R.color.hm_text_gray));
  }

  @Override public void setLoadingIndicator(boolean show) {
    if (show) {
      showLoadingDialog();
    } else {
      dismissLoadingDialog();
    }
  }

  @Override public void onNoWeight() {

  }

  /**
   * Updates both the label and the ruler position, so they agree with the loaded weight.
   */
  @Override public void showWeightValue(float value) {
    showWeight(value);
    setRulerValue(value);
  }

  @Override public void showToast(String msg) {
    ToastUtils.showShort(msg);
  }

  @Override public void onWeightSaved(float value) {
    // The result carries the weight under extra_weight_value for callers that launched with
    // startForResult.
    EventBusManager.post(new RefreshSignEvent());

    Intent intent = new Intent();
    intent.putExtra("extra_weight_value", value);
    setResult(RESULT_OK, intent);

    // Defaults to false, so a launch through startForResult only returns the result and finishes.
    if (getIntent().getBooleanExtra("is_to_show", false)) {
      WeightDetailActivity.start(this);
    }
    finish();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes and cancelled results do nothing.
    if (resultCode == RESULT_OK && requestCode == 2) {
      IntelligentDeviceListActivity.start(this);
    }
  }

  @OnClick(R.id.btn_weight_submit)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_weight_submit:
        submitWeight();
        break;
      default:
        break;
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Paired with subscribe in onResume, so presenter work stops while the screen is in the
    // background.
    presenter.unsubscribe();
  }

  @Override protected void onResume() {
    super.onResume();
    presenter.subscribe();
  }
}
