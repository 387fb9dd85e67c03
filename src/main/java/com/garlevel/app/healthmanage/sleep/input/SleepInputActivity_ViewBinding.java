/*
 * Connects SleepInputActivity's view fields to views in an inflated layout and later releases
 * them. The constructor looks each field up by id in the source view and assigns it to the target
 * activity. unbind drops the target reference and sets every field back to null, and can succeed
 * only once.
 */
package com.garlevel.app.healthmanage.sleep.input;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melritix.view.timeview.CirclePicker;
import com.garlevel.app.healthmanage.R;

public class SleepInputActivity_ViewBinding implements Unbinder {
  private SleepInputActivity target;

  @UiThread
  public SleepInputActivity_ViewBinding(SleepInputActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with this id is missing or has the wrong type; the
    // description string names the field in that error.
    target.mTvToBedTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_input_to_bed_time, "field 'mTvToBedTime'", TextView.class);
    target.mTvToBedDate = Utils.findRequiredViewAsType(source, R.id.tv_sleep_input_to_bed_date, "field 'mTvToBedDate'", TextView.class);
    target.mTvGetUpTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_input_get_up_time, "field 'mTvGetUpTime'", TextView.class);
    target.mTvGetUpDate = Utils.findRequiredViewAsType(source, R.id.tv_sleep_input_get_up_date, "field 'mTvGetUpDate'", TextView.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_sleep_input_commit, "field 'mTvCommit'", TextView.class);
    target.mCirclePicker = Utils.findRequiredViewAsType(source, R.id.circle_picker, "field 'mCirclePicker'", CirclePicker.class);
    target.mTvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'mTvTimeLong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepInputActivity target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind call fails here
    // rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToBedTime = null;
    target.mTvToBedDate = null;
    target.mTvGetUpTime = null;
    target.mTvGetUpDate = null;
    target.mTvCommit = null;
    target.mCirclePicker = null;
    target.mTvTimeLong = null;
  }
}
