/*
 * Looks up the four header views inside a given source view, assigns them to a
 * PhysicalReportHeader, and clears them again on unbind. Each lookup is required. If an id is
 * absent or the view has another type, binding fails with an exception that names the field taken
 * from the description string.
 */
package com.garlevel.app.healthmanage.archives.physical;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class PhysicalReportHeader_ViewBinding implements Unbinder {
  private PhysicalReportHeader target;

  @UiThread
  public PhysicalReportHeader_ViewBinding(PhysicalReportHeader target, View source) {
    this.target = target;

    target.mLlQueryReport = Utils.findRequiredViewAsType(source, R.id.ll_query_report, "field 'mLlQueryReport'", RelativeLayout.class);
    target.mLlAddReport = Utils.findRequiredViewAsType(source, R.id.ll_add_report, "field 'mLlAddReport'", RelativeLayout.class);
    target.mTvExistedReport = Utils.findRequiredViewAsType(source, R.id.tv_existed_report, "field 'mTvExistedReport'", TextView.class);
    target.mLlEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLlEmptyView'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalReportHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of silently running twice.
    this.target = null;

    target.mLlQueryReport = null;
    target.mLlAddReport = null;
    target.mTvExistedReport = null;
    target.mLlEmptyView = null;
  }
}
