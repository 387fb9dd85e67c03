/*
 * Binds a TraceActivity to the views inside a source view: each required view is looked up by id,
 * assigned to one of the activity's fields, and taps on four views are sent to the activity's
 * single onClick. The constructor runs once on the UI thread, after the layout exists. unbind
 * clears the same fields and listeners. Because the stored target is set to null on the first
 * unbind, a second unbind throws.
 */
package com.garlevel.app.healthmanage.trace;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garlevel.app.healthmanage.R;

public class TraceActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set to null by unbind, so a null value means the bindings are
   * already cleared.
   */
  private TraceActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners later.
   */
  private View viewTraceBtn;

  private View viewIconMap;

  private View viewMapClose;

  private View viewMapRelocation;

  @UiThread
  public TraceActivity_ViewBinding(final TraceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with a message naming
    // the field, so a layout mismatch shows up at bind time rather than as a later
    // NullPointerException.
    target.mFlRootLayout = Utils.findRequiredViewAsType(source, R.id.fl_root_layout, "field 'mFlRootLayout'", FrameLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mLlTraceInfoWrap = Utils.findRequiredViewAsType(source, R.id.ll_trace_info_wrap, "field 'mLlTraceInfoWrap'", LinearLayout.class);
    // header_init is bound as a plain View, so no type check is made for it.
    target.mHeaderInit = Utils.findRequiredView(source, R.id.header_init, "field 'mHeaderInit'");
    target.mTvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'mTvTaskName'", TextView.class);
    target.mTvTaskUnit = Utils.findRequiredViewAsType(source, R.id.tv_task_unit, "field 'mTvTaskUnit'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    target.mTvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mTvDistance'", TextView.class);
    target.mTvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'mTvDistanceUnit'", TextView.class);
    target.mTvCalorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'mTvCalorie'", TextView.class);
    View view;
    // The description names both the field and the method, because one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.tv_trace_btn, "field 'mTvTraceBtn' and method 'onClick'");
    // castView type-checks the view already found, so the field and the listener share one lookup.
    target.mTvTraceBtn = Utils.castView(view, R.id.tv_trace_btn, "field 'mTvTraceBtn'", TextView.class);
    viewTraceBtn = view;
    // All four listeners forward to the same target.onClick, which must tell them apart by the
    // clicked view (p0). Debouncing drops rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field on the activity; they are looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_icon_map, "method 'onClick'");
    viewIconMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_close, "method 'onClick'");
    viewMapClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_relocation, "method 'onClick'");
    viewMapRelocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails at the guard above.
    this.target = null;

    target.mFlRootLayout = null;
    target.mMapView = null;
    target.mLlTraceInfoWrap = null;
    target.mHeaderInit = null;
    target.mTvTaskName = null;
    target.mTvTaskUnit = null;
    target.mTvSpeed = null;
    target.mTvDistance = null;
    target.mTvDistanceUnit = null;
    target.mTvCalorie = null;
    target.mTvTraceBtn = null;

    // The anonymous listeners capture the activity, so they are detached before the view
    // references are dropped.
    viewTraceBtn.setOnClickListener(null);
    viewTraceBtn = null;
    viewIconMap.setOnClickListener(null);
    viewIconMap = null;
    viewMapClose.setOnClickListener(null);
    viewMapClose = null;
    viewMapRelocation.setOnClickListener(null);
    viewMapRelocation = null;
  }
}
