/*
 * Binds one EvaluationRecord per row: the title, an info line built from the constitutor and
 * auditor names, and a demo marker. convert forwards every item to bindRecord.
 */
package com.garlevel.app.healthmanage.archives.evaluation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.EvaluationRecord;

public class EvaluationReportAdapter extends BaseQuickAdapter<EvaluationRecord, BaseViewHolder> {

    public EvaluationReportAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluationRecord item) {
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, EvaluationRecord record) {
        // An empty title clears the row's current title text.
        if (!TextUtils.isEmpty(record.getTitle())) {
            helper.setText(R.id.tv_name, record.getTitle());
        } else {
            helper.setText(R.id.tv_name, "");
        }

        // Each present name is added after its own label string, so a record with constitutor A
        // and no auditor gives the make label followed by A.
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(record.getConstitutor())) {
            builder.append(mContext.getResources().getString(R.string.hm_evaluation_item_make_format));
            builder.append(record.getConstitutor());
        }

        if (!TextUtils.isEmpty(record.getAuditor())) {
            builder.append(mContext.getResources().getString(R.string.hm_evaluation_item_audit_format));
            builder.append(record.getAuditor());
        }

        TextView textView = helper.getView(R.id.tv_info);

        // When both names are empty the info view is hidden, so no blank line stays in the row.
        if (TextUtils.isEmpty(builder)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(builder);
        }

        // setGone shows iv_demo only for model records and removes it from the layout otherwise.
        helper.setGone(R.id.iv_demo,record.isModel());

    }

}
