/*
 * Fills each row of the report list from a PhysicalReport. convert casts the item and passes it to
 * bindReport. bindReport hides the title, source or date when there is nothing to show and turns
 * the numeric status into a label.
 */
package com.garlevel.app.healthmanage.physicalreport.list;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.PhysicalReport;

public class PhysicalReportAdapter extends BaseQuickAdapter {

  public PhysicalReportAdapter(int layoutResId) {
    super(layoutResId);
  }

  protected void bindReport(BaseViewHolder helper, PhysicalReport report) {
    // An empty or null title hides the name view instead of showing blank text.
    if (TextUtils.isEmpty(report.getReportTitle())) {
      helper.setVisible(R.id.tv_name, false);
    } else {
      helper.setVisible(R.id.tv_name, true);
      helper.setText(R.id.tv_name, report.getReportTitle());
    }

    if (TextUtils.isEmpty(report.getReportFrom())) {
      helper.setVisible(R.id.tv_source, false);
    } else {
      helper.setVisible(R.id.tv_source, true);
      // The source is shown after the localized prefix taken from hm_source.
      helper.setText(R.id.tv_source, mContext.getString(R.string.hm_source) + report.getReportFrom());
    }

    // A date made only of digits, such as "12345", is hidden, and so is an empty string, because
    // isDigitsOnly returns true for it. A value with any other character is shown as it is.
    if (TextUtils.isDigitsOnly(report.getGmtCreatetime())) {
      helper.setVisible(R.id.tv_date, false);
    } else {
      helper.setVisible(R.id.tv_date, true);
      helper.setText(R.id.tv_date, report.getGmtCreatetime());
    }

    TextView tvStatus = (TextView) helper.getView(R.id.tv_status);
    // Status 4 marks the label as selected. Statuses 1, 2 and 3 each get their own text. Any other
    // value clears the selection but leaves whatever text the reused view last had.
    if (report.getReportStatus() == 4) {
      tvStatus.setSelected(true);
      tvStatus.setText(R.string.hm_physical_report_status_evaluated);
    } else {
      tvStatus.setSelected(false);
      if (report.getReportStatus() == 1) {
        tvStatus.setText(R.string.hm_physical_report_status_uploaded);
      } else if (report.getReportStatus() == 2) {
        tvStatus.setText(R.string.hm_physical_report_status_finishing);
      } else if (report.getReportStatus() == 3) {
        tvStatus.setText(R.string.hm_physical_report_status_evaluation);
      }
    }
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, Object o) {
    // Items arrive untyped because the adapter is raw, so each one must be a PhysicalReport or the
    // cast fails.
    bindReport(baseViewHolder, (PhysicalReport) o);
  }
}
