/*
 * Assigns TraceRecordActivity's bound view fields from a source view by id and clears them again
 * in unbind. No click listeners are attached, so unbind only nulls fields. The constructor must
 * run on the UI thread after the layout is inflated, and unbind may be called only once.
 */
package com.garlevel.app.healthmanage.trace.tracerecord;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.garlevel.app.healthmanage.R;

public class TraceRecordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TraceRecordActivity target;

  @UiThread
  public TraceRecordActivity_ViewBinding(TraceRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's type differs, naming the field, so
    // layout changes fail at bind time.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_root_layout, "field 'mScrollView'", ScrollView.class);
    target.mLlRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLayout'", LinearLayout.class);
    target.mIvScreenShot = Utils.findRequiredViewAsType(source, R.id.iv_trace_screen_shot, "field 'mIvScreenShot'", ImageView.class);
    target.mTvTraceTime = Utils.findRequiredViewAsType(source, R.id.tv_trace_time, "field 'mTvTraceTime'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvCalorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'mTvCalorie'", TextView.class);
    // The success card is typed as ShadowLayout, so the layout must use that class for this id.
    target.mSuccessCardView = Utils.findRequiredViewAsType(source, R.id.ll_trace_record_success_cardview, "field 'mSuccessCardView'", ShadowLayout.class);
    target.mLlSuccess = Utils.findRequiredViewAsType(source, R.id.ll_trace_record_success, "field 'mLlSuccess'", LinearLayout.class);
    target.mTvGoldValue = Utils.findRequiredViewAsType(source, R.id.tv_trace_record_gold_value, "field 'mTvGoldValue'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_trace_record_time, "field 'mLlTime'", LinearLayout.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_trace_record_time, "field 'mTvRecordTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind stops at the guard.
    this.target = null;

    target.mScrollView = null;
    target.mLlRootLayout = null;
    target.mIvScreenShot = null;
    target.mTvTraceTime = null;
    target.mTvSpeed = null;
    target.mTvDistance = null;
    target.mTvCalorie = null;
    target.mSuccessCardView = null;
    target.mLlSuccess = null;
    target.mTvGoldValue = null;
    target.mLlTime = null;
    target.mTvRecordTime = null;
  }
}
