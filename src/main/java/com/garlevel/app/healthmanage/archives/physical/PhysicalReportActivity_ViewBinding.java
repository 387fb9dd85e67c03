/*
 * Binds the report screen's list, bottom shadow panel and action text view from an inflated view
 * tree onto fields of PhysicalReportActivity, and forwards clicks on the action view to the
 * activity's onClick. The constructor must run before the activity reads those fields. unbind
 * reverses the binding and may run only once per binding object.
 */
package com.garlevel.app.healthmanage.archives.physical;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.garlevel.app.healthmanage.R;

public class PhysicalReportActivity_ViewBinding implements Unbinder {
  private PhysicalReportActivity target;

  /**
   * Kept only so unbind can detach the click listener, which captures target and would otherwise
   * keep the activity reachable from the view.
   */
  private View addView;

  @UiThread
  public PhysicalReportActivity_ViewBinding(final PhysicalReportActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mShadowSubmit = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mShadowSubmit'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.button, "field 'mTvAdd'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalReportActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already cleared addView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mShadowSubmit = null;
    target.mTvAdd = null;

    addView.setOnClickListener(null);
    addView = null;
  }
}
