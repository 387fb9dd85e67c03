/*
 * Connects the activity's fields to views found under the given root, and sends submit button
 * clicks to the activity's onClick. The constructor throws if a view is missing or has the wrong
 * type. unbind clears the fields, and sourceView keeps the button so its listener can be removed.
 */
package com.garlevel.app.healthmanage.temperature.add;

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

public class TemperatureAddActivity_ViewBinding implements Unbinder {
  private TemperatureAddActivity target;

  private View sourceView;

  @UiThread
  public TemperatureAddActivity_ViewBinding(final TemperatureAddActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'mTvTemperature'", TextView.class);
    target.mViewRuler = Utils.findRequiredViewAsType(source, R.id.view_temperature_rulerview, "field 'mViewRuler'", RulerView.class);
    view = Utils.findRequiredView(source, R.id.btn_temperature_submit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_temperature_submit, "field 'mBtnSubmit'", Button.class);
    sourceView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not submit
    // twice.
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
    TemperatureAddActivity target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTemperature = null;
    target.mViewRuler = null;
    target.mBtnSubmit = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
