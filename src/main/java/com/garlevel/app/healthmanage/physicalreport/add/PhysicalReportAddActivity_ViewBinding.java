/*
 * Binds the add-report screen's views to fields of PhysicalReportAddActivity and routes clicks on
 * the report type, file type and PDF row to its single onClick handler. The constructor looks up
 * each view in source and casts it to its field's type. For the three clickable views it also
 * keeps a reference, so unbind can detach their listeners later. unbind clears the activity's
 * fields and those listeners, and can run only once per binding.
 */
package com.garlevel.app.healthmanage.physicalreport.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlevel.app.healthmanage.R;

public class PhysicalReportAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so null marks a binding that has already been released.
   */
  private PhysicalReportAddActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same view also goes into
   * mTvReportTypeResult.
   */
  private View viewReportTypeResult;

  private View viewReportMimeType;

  private View viewReportPdf;

  @UiThread
  public PhysicalReportAddActivity_ViewBinding(PhysicalReportAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a layout
    // change shows up at bind time rather than as a later null field.
    view = Utils.findRequiredView(source, R.id.tv_physical_report_type_result, "field 'mTvReportTypeResult' and method 'onClick'");
    target.mTvReportTypeResult = Utils.castView(view, R.id.tv_physical_report_type_result, "field 'mTvReportTypeResult'", TextView.class);
    viewReportTypeResult = view;
    // All three listeners call the same onClick, so the activity tells the clicked views apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_physical_report_mime_type, "field 'mTvReportMimeTypeResult' and method 'onClick'");
    target.mTvReportMimeTypeResult = Utils.castView(view, R.id.tv_physical_report_mime_type, "field 'mTvReportMimeTypeResult'", TextView.class);
    viewReportMimeType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image list and the two PDF text views get no listener, so no extra reference is kept for
    // them.
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_physical_report_pdf, "field 'mRlReportPdf' and method 'onClick'");
    target.mRlReportPdf = Utils.castView(view, R.id.rl_physical_report_pdf, "field 'mRlReportPdf'", RelativeLayout.class);
    viewReportPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvImportPdf = Utils.findRequiredViewAsType(source, R.id.tv_import_pdf, "field 'mTvImportPdf'", TextView.class);
    target.mTvPdfResult = Utils.findRequiredViewAsType(source, R.id.tv_pdf_result, "field 'mTvPdfResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhysicalReportAddActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReportTypeResult = null;
    target.mTvReportMimeTypeResult = null;
    target.mRvImages = null;
    target.mRlReportPdf = null;
    target.mTvImportPdf = null;
    target.mTvPdfResult = null;

    // Removing the listeners drops the anonymous classes' references to the former target.
    viewReportTypeResult.setOnClickListener(null);
    viewReportTypeResult = null;
    viewReportMimeType.setOnClickListener(null);
    viewReportMimeType = null;
    viewReportPdf.setOnClickListener(null);
    viewReportPdf = null;
  }
}
