/*
 * Wires the add-report screen. It finds the report type and file type texts, the image list, the
 * PDF row and labels, and the save button with its shadow panel, then stores them on
 * PhysicalReportAddActivity. Clicks from four of these views go to the activity's single onClick,
 * which must tell them apart by view id. unbind clears every field and listener and may be called
 * only once per binding.
 */
package com.garlevel.app.healthmanage.archives.physical.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.ShadowLayout;
import com.garlevel.app.healthmanage.R;

public class PhysicalReportAddActivity_ViewBinding implements Unbinder {
  private PhysicalReportAddActivity target;

  /**
   * Each of these four fields keeps a clickable view so unbind can remove its listener; the
   * anonymous listeners capture target, so leaving them set would keep the activity reachable from
   * the views.
   */
  private View reportTypeView;

  private View reportMimeTypeView;

  private View reportPdfView;

  private View saveView;

  @UiThread
  public PhysicalReportAddActivity_ViewBinding(final PhysicalReportAddActivity target,
      View source) {
    this.target = target;

    // The local view is reused for each clickable lookup: findRequiredView fetches it once,
    // castView checks its type for the field, and the same object receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_physical_report_type_result, "field 'mTvReportTypeResult' and method 'onClick'");
    target.mTvReportTypeResult = Utils.castView(view, R.id.tv_physical_report_type_result, "field 'mTvReportTypeResult'", TextView.class);
    reportTypeView = view;
    // Clicks pass through a debouncing listener before being forwarded, so rapid repeated taps are
    // not all delivered to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_physical_report_mime_type, "field 'mTvReportMimeTypeResult' and method 'onClick'");
    target.mTvReportMimeTypeResult = Utils.castView(view, R.id.tv_physical_report_mime_type, "field 'mTvReportMimeTypeResult'", TextView.class);
    reportMimeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handlers need no stored reference; only their fields are cleared on
    // unbind.
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_physical_report_pdf, "field 'mRlReportPdf' and method 'onClick'");
    target.mRlReportPdf = Utils.castView(view, R.id.rl_physical_report_pdf, "field 'mRlReportPdf'", RelativeLayout.class);
    reportPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvImportPdf = Utils.findRequiredViewAsType(source, R.id.tv_import_pdf, "field 'mTvImportPdf'", TextView.class);
    target.mTvPdfResult = Utils.findRequiredViewAsType(source, R.id.tv_pdf_result, "field 'mTvPdfResult'", TextView.class);
    // This layout must contain a TextView with id button and a ShadowLayout with id shadow_bottom;
    // the report list screen binds the same two ids.
    view = Utils.findRequiredView(source, R.id.button, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.button, "field 'mBtnSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mShadowSave = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mShadowSave'", ShadowLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalReportAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReportTypeResult = null;
    target.mTvReportMimeTypeResult = null;
    target.mRvImages = null;
    target.mRlReportPdf = null;
    target.mTvImportPdf = null;
    target.mTvPdfResult = null;
    target.mBtnSave = null;
    target.mShadowSave = null;

    // Listeners are removed before the references are dropped. All four view fields are non-null
    // here, because a binding object exists only if its constructor set every one of them.
    reportTypeView.setOnClickListener(null);
    reportTypeView = null;
    reportMimeTypeView.setOnClickListener(null);
    reportMimeTypeView = null;
    reportPdfView.setOnClickListener(null);
    reportPdfView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
