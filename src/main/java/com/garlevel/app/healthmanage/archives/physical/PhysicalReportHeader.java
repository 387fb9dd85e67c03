/*
 * Holds the views of the report list header, which PhysicalReportHeader_ViewBinding fills from a
 * header view; the fields are package-private so that binding can assign them directly.
 */
package com.garlevel.app.healthmanage.archives.physical;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garlevel.app.healthmanage.R;

public class PhysicalReportHeader {

  @BindView(com.garlevel.app.R.id.ll_empty_view) LinearLayout mLlEmptyView;
  @BindView(R.id.tv_existed_report) TextView mTvExistedReport;
  @BindView(com.garlevel.app.R.id.ll_query_report) RelativeLayout mLlQueryReport;
  @BindView(R.id.ll_add_report) RelativeLayout mLlAddReport;

}
