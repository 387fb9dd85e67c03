/*
 * Binds the activity's six view fields from a source view and clears them again. The constructor
 * looks each field up by id and casts it to its type; unbind drops the reference to the activity,
 * then nulls every field.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritix.view.picker.HlDatePicker;
import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.healthmanage.R;

public class LoginEvaluationActivity_ViewBinding implements Unbinder {
  private LoginEvaluationActivity target;

  @UiThread
  public LoginEvaluationActivity_ViewBinding(LoginEvaluationActivity target, View source) {
    this.target = target;

    // Fails if a view is missing or of another type, naming the field in the message.
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.login_evaluation_gender_group, "field 'mGenderGroup'", RadioGroup.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.login_evaluation_date, "field 'mDatePicker'", HlDatePicker.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_height_value, "field 'mTvHeight'", TextView.class);
    target.mRulerHeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_height, "field 'mRulerHeight'", RulerView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_weight_value, "field 'mTvWeight'", TextView.class);
    target.mRulerWeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_weight, "field 'mRulerWeight'", RulerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginEvaluationActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.mGenderGroup = null;
    target.mDatePicker = null;
    target.mTvHeight = null;
    target.mRulerHeight = null;
    target.mTvWeight = null;
    target.mRulerWeight = null;
  }
}
