/*
 * Binds the user-info screen's gender group and date picker into its activity. It also sends
 * debounced clicks on the continue button to the activity's onClick. The button is not stored in
 * any activity field. Only carryOnView keeps it, so that unbind can clear its listener before
 * nulling the fields.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.view.picker.HlDatePicker;
import com.garlevel.app.healthmanage.R;

public class UserInfoAddActivity_ViewBinding implements Unbinder {
  private UserInfoAddActivity target;

  private View carryOnView;

  @UiThread
  public UserInfoAddActivity_ViewBinding(final UserInfoAddActivity target, View source) {
    this.target = target;

    View view;
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.login_evaluation_gender_group, "field 'mGenderGroup'", RadioGroup.class);
    target.mDatePicker = Utils.findRequiredViewAsType(source, R.id.login_evaluation_date, "field 'mDatePicker'", HlDatePicker.class);
    // Only the click method uses this view, so it is neither cast nor assigned to the target.
    view = Utils.findRequiredView(source, R.id.btn_carry_on, "method 'onClick'");
    carryOnView = view;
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
    UserInfoAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGenderGroup = null;
    target.mDatePicker = null;

    carryOnView.setOnClickListener(null);
    carryOnView = null;
  }
}
