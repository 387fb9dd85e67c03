/*
 * Fills each evaluation record row for BaseQuickAdapter: the title goes into tv_name, and tv_info
 * shows author and auditor lines built from format strings.
 */
package com.garlevel.app.healthmanage.evaluationrecord;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.EvaluationRecord;

public class EvaluationRecordAdapter extends BaseQuickAdapter<EvaluationRecord, BaseViewHolder> {

  public EvaluationRecordAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder helper, EvaluationRecord item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, EvaluationRecord item) {

    // An empty title clears tv_name.
    if (!TextUtils.isEmpty(item.getTitle())) {
      helper.setText(R.id.tv_name, item.getTitle());
    } else {
      helper.setText(R.id.tv_name, "");
    }

    // Example: constitutor set and auditor empty gives the make-format text followed by the
    // constitutor; both set appends the audit-format text and auditor after it.
    StringBuilder info = new StringBuilder();
    if (!TextUtils.isEmpty(item.getConstitutor())) {
      info.append(mContext.getResources().getString(R.string.hm_evaluation_item_make_format));
      info.append(item.getConstitutor());
    }
    if (!TextUtils.isEmpty(item.getAuditor())) {
      info.append(mContext.getResources().getString(R.string.hm_evaluation_item_audit_format));
      info.append(item.getAuditor());
    }

    TextView tvInfo = helper.getView(R.id.tv_info);
    // When both names are empty the builder stays empty and tv_info is hidden with GONE, so the
    // row takes no space for it.
    if (TextUtils.isEmpty(info)) {
      tvInfo.setVisibility(View.GONE);
    } else {
      tvInfo.setVisibility(View.VISIBLE);
      tvInfo.setText(info);
    }

  }

}
