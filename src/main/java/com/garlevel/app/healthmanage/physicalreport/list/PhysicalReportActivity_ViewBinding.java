/*
 * Binds the report list screen: the RecyclerView and the empty-state ScrollView become fields of
 * PhysicalReportActivity, and clicks on the add button go to its onClick. The button is held only
 * here, so unbind can detach its listener. unbind then clears the fields and may run only once.
 */
package com.garlevel.app.healthmanage.physicalreport.list;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class PhysicalReportActivity_ViewBinding implements Unbinder {
  private PhysicalReportActivity target;

  /**
   * Not a field of the activity; kept so that unbind can remove the listener.
   */
  private View viewReportAdd;

  @UiThread
  public PhysicalReportActivity_ViewBinding(PhysicalReportActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
    View view;
    // The description names only the method because no field receives this view, but a missing id
    // still fails here.
    view = Utils.findRequiredView(source, R.id.hm_physical_report_add, "method 'onClick'");
    viewReportAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener ignores clicks that come too soon after the previous one, which
        // limits duplicate add screens.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mScrollView = null;

    viewReportAdd.setOnClickListener(null);
    viewReportAdd = null;
  }
}
