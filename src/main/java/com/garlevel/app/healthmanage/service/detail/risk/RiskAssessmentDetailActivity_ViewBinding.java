/*
 * Connects the risk assessment detail activity's fourteen view fields to views under a root view
 * and later disconnects them. Binding and unbinding form a pair on one instance: the constructor
 * fills the fields from the source view, and unbind nulls the same set. The set includes a failure
 * text and its shadow container alongside the header, lists and button, so all of them must exist
 * in the layout even when no failure is shown, or binding throws.
 */
package com.garlevel.app.healthmanage.service.detail.risk;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.melritix.app.health.base.view.ObservableScrollView;
import com.garlevel.app.healthmanage.R;

public class RiskAssessmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; non-null until unbind, after which null signals that the bindings are
   * gone.
   */
  private RiskAssessmentDetailActivity target;

  @UiThread
  public RiskAssessmentDetailActivity_ViewBinding(RiskAssessmentDetailActivity target,
      View source) {
    this.target = target;

    // Every id here is required: a missing view or one of another class makes the lookup throw,
    // naming the quoted field, and the activity is never shown half-bound.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mRlHeader'", RelativeLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRvReport = Utils.findRequiredViewAsType(source, R.id.recycler_report, "field 'mRvReport'", RecyclerView.class);
    target.mTvFailed = Utils.findRequiredViewAsType(source, R.id.tv_failed_text, "field 'mTvFailed'", TextView.class);
    target.mShadowLayout = Utils.findRequiredViewAsType(source, R.id.shadow_recycler, "field 'mShadowLayout'", ShadowLayout.class);
    target.mShadowLayoutReport = Utils.findRequiredViewAsType(source, R.id.shadow_recycler_report, "field 'mShadowLayoutReport'", ShadowLayout.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.button, "field 'mBtn'", TextView.class);
    target.mShadowFailed = Utils.findRequiredViewAsType(source, R.id.shadow_failed, "field 'mShadowFailed'", ShadowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskAssessmentDetailActivity target = this.target;
    // Guards against unbinding twice; the second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binder no longer keeps the activity alive through its own field.
    this.target = null;

    // Nulls each field the constructor set so the activity stops holding the view tree once
    // unbound.
    target.mBar = null;
    target.mScrollView = null;
    target.mRlHeader = null;
    target.mIvBack = null;
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mRecyclerView = null;
    target.mRvReport = null;
    target.mTvFailed = null;
    target.mShadowLayout = null;
    target.mShadowLayoutReport = null;
    target.mBtn = null;
    target.mShadowFailed = null;
  }
}
