/*
 * Shows a fixed confirmation after a physical report upload, filling a success layout's title and
 * description with upload-specific strings when the activity is created. The back key and the
 * close action in the action bar both open the report list before this screen goes away.
 */
package com.garlevel.app.healthmanage.physicalreport.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.physicalreport.list.PhysicalReportActivity;
import com.markupartist.android.widget.ActionBar;

public class PhysicalReportAddSuccessActivity extends BaseActivity {

  @BindView(R.id.tv_pay_success_title)
  TextView mTvReportUploadSuccess;
  @BindView(R.id.tv_pay_success_desc)
  TextView mTvUploadSuccessDesc;

  private void showSuccessText() {
    mTvReportUploadSuccess.setText(R.string.hm_physical_report_upload_success);
    mTvUploadSuccessDesc.setText(R.string.hm_physical_report_upload_success_desc);
  }

  /**
   * Uses a plain intent with no extras, so this screen takes no input.
   */
  public static void start(Context context) {
    context.startActivity(new Intent(context, PhysicalReportAddSuccessActivity.class));
  }

  @Override
  public int getLayoutId() {
    return R.layout.hm_activity_physical_report_add_success;
  }

  @Override
  public void onBackPressed() {
    // The list is started before super.onBackPressed, so leaving this screen goes to the report
    // list.
    PhysicalReportActivity.start(this);
    super.onBackPressed();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    showSuccessText();
  }

  @Override
  public void onCreateMenu(ActionBar actionBar) {
    super.onCreateMenu(actionBar);

    // Up navigation is turned off, which leaves the close action and the back key as the ways out.
    actionBar.setDisplayHomeAsUpEnabled(false);
    actionBar.setDisplayShowHorizontalLineEnabled(true);

    actionBar.b(new ActionBar.a_2(0) {
      @Override
      public String getText() {
        return PhysicalReportAddSuccessActivity.this.getResources().getString(R.string.pay_menu_close);
      }

      @Override
      public void performAction(View view) {
        // Does the same as onBackPressed: it opens the list and then finishes this screen.
        PhysicalReportActivity.start(PhysicalReportAddSuccessActivity.this);
        PhysicalReportAddSuccessActivity.this.finish();
      }
    }).setTextColor(getResources().getColor(R.color.hm_text_gray));
  }
}
