/*
 * Binds WeightAddActivity's weight label, ruler and submit button from a source view and routes
 * submit clicks to the activity's onClick. unbind clears those fields and removes the click
 * listener; it can run once, and a second call throws.
 */
package com.garlevel.app.healthmanage.weight.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritix.view.rulerview.RulerView;
import com.garlevel.app.healthmanage.R;

public class WeightAddActivity_ViewBinding implements Unbinder {
  private WeightAddActivity target;

  private View submitView;

  @UiThread
  public WeightAddActivity_ViewBinding(final WeightAddActivity target, View source) {
    this.target = target;

    View view;
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    target.mRulerView = Utils.findRequiredViewAsType(source, R.id.view_weight_rulerview, "field 'mRulerView'", RulerView.class);
    view = Utils.findRequiredView(source, R.id.btn_weight_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_weight_submit, "field 'mBtnSubmit'", Button.class);
    // Kept so unbind can detach the listener from the same view after the activity's field has
    // been cleared.
    submitView = view;
    // DebouncingOnClickListener is ButterKnife's guard against rapid repeat clicks; doClick passes
    // the clicked view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeightAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeight = null;
    target.mRulerView = null;
    target.mBtnSubmit = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
