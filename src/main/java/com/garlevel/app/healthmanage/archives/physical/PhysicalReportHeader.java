package com.garlevel.app.healthmanage.archives.physical;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garlevel.app.healthmanage.R;

/**
 * Holds the header's views; all four fields stay null until a binding fills them.
 */
public class PhysicalReportHeader {

  @BindView(com.garlevel.app.R.id.hm_phone) LinearLayout mLlEmptyView;
  @BindView(R.id.hm_phone_title) TextView mTvExistedReport;
  @BindView(com.garlevel.app.R.id.hm_marriage_yes) RelativeLayout mLlQueryReport;
  @BindView(R.id.hm_marriage_no) RelativeLayout mLlAddReport;

}
