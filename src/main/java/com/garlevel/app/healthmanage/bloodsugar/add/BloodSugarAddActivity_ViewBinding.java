/*
 * Binds the activity's view fields and click handler. The constructor looks up each required view
 * in the source view and assigns it to the target's fields, then wires the submit button to
 * target.onClick. unbind reverses this by nulling the fields and detaching the listener, and it
 * may run only once.
 */
package com.garlevel.app.healthmanage.bloodsugar.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.healthmanage.R;

public class BloodSugarAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private BloodSugarAddActivity target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View viewSubmit;

  @UiThread
  public BloodSugarAddActivity_ViewBinding(final BloodSugarAddActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // has the wrong type, so a missing view fails at bind time rather than later.
    target.mRgPeriods = Utils.findRequiredViewAsType(source, R.id.rg_blood_sugar_periods, "field 'mRgPeriods'", RadioGroup.class);
    target.mRbBeforeTheMeal = Utils.findRequiredViewAsType(source, R.id.tv_periods_before_the_meal, "field 'mRbBeforeTheMeal'", RadioButton.class);
    target.mRbAfterTheMeal = Utils.findRequiredViewAsType(source, R.id.tv_periods_after_the_meal, "field 'mRbAfterTheMeal'", RadioButton.class);
    target.mRbRandom = Utils.findRequiredViewAsType(source, R.id.tv_periods_random, "field 'mRbRandom'", RadioButton.class);
    target.mTvBloodSugarValue = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_value, "field 'mTvBloodSugarValue'", TextView.class);
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.view_blood_sugar_rulerview, "field 'mRulerView'", RulerView.class);
    view = Utils.findRequiredView(source, R.id.btn_blood_sugar_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_blood_sugar_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    // The debouncing listener drops clicks that arrive before it re-enables, so a quick double tap
    // does not call submit twice in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BloodSugarAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails on the null check.
    this.target = null;

    target.mRgPeriods = null;
    target.mRbBeforeTheMeal = null;
    target.mRbAfterTheMeal = null;
    target.mRbRandom = null;
    target.mTvBloodSugarValue = null;
    target.mRulerView = null;
    target.mBtnSubmit = null;

    // Removes the listener so the button no longer refers back to the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
