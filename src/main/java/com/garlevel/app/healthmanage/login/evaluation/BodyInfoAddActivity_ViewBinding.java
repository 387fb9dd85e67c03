/*
 * Binds the body-info screen's views into its activity's fields and sends clicks on the continue
 * button to the activity's onClick through a debouncing listener that ignores rapid repeat taps.
 * The constructor looks up each view by id and throws if a view is missing or has the wrong type.
 * unbind clears those fields and the listener, and it can succeed only once for each instance.
 */
package com.garlevel.app.healthmanage.login.evaluation;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.healthmanage.R;

public class BodyInfoAddActivity_ViewBinding implements Unbinder {
  private BodyInfoAddActivity target;

  /**
   * Keeps the continue button so unbind can detach the listener that the constructor set on it.
   */
  private View carryOnView;

  @UiThread
  public BodyInfoAddActivity_ViewBinding(final BodyInfoAddActivity target, View source) {
    this.target = target;

    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'mTvValue'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_height_value, "field 'mTvHeight'", TextView.class);
    target.mRulerHeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_height, "field 'mRulerHeight'", RulerView.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_weight_value, "field 'mTvWeight'", TextView.class);
    target.mRulerWeight = Utils.findRequiredViewAsType(source, R.id.hm_ruler_weight, "field 'mRulerWeight'", RulerView.class);
    // This view fills a field and also takes the click listener, so it is looked up once and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.btn_carry_on, "field 'mTvCarryOn' and method 'onClick'");
    target.mTvCarryOn = Utils.castView(view, R.id.btn_carry_on, "field 'mTvCarryOn'", TextView.class);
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
    BodyInfoAddActivity target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvValue = null;
    target.mTvStatus = null;
    target.mTvHeight = null;
    target.mRulerHeight = null;
    target.mTvWeight = null;
    target.mRulerWeight = null;
    target.mTvCarryOn = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds.
    carryOnView.setOnClickListener(null);
    carryOnView = null;
  }
}
