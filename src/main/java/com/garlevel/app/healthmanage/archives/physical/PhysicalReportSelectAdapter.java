/*
 * Binds a PhysicalReport to a compact row with a name line, a source line and two labeled dates.
 * Each view is set on both branches, so recycled rows carry nothing over from an earlier report.
 */
package com.garlevel.app.healthmanage.archives.physical;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.PhysicalReport;

public class PhysicalReportSelectAdapter extends BaseQuickAdapter<PhysicalReport, BaseViewHolder> {

    protected PhysicalReportSelectAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhysicalReport physicalReport) {
        bindSelectReport(baseViewHolder, physicalReport);
    }

    protected void bindSelectReport(BaseViewHolder helper, PhysicalReport item) {
        // With no title, the whole name line is hidden and the badge handling below is skipped.
        if (TextUtils.isEmpty(item.getReportTitle())) {
            helper.setVisible(R.id.tv_name, false);
        } else {
            helper.setVisible(R.id.tv_name, true);
            // With a user name, the line is formatted through hm_physical_report_name_format from
            // the title and the name; otherwise it shows the title alone.
            if (item.getUserInfo() == null || TextUtils.isEmpty(item.getUserInfo().getUserName())) {
                helper.setText(R.id.tv_name, item.getReportTitle());
            } else {
                helper.setText(R.id.tv_name, mContext.getString(R.string.hm_physical_report_name_format, item.getReportTitle(),
                    item.getUserInfo().getUserName()));
            }
            TextView no = helper.getView(R.id.tv_name);
            // New reports get the hm_icon_new badge on the right with 10 dp padding, with bounds
            // set because setCompoundDrawables does not set them. The else branch removes the
            // badge and resets the padding to 0.
            if (item.isIsNewReport()) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.hm_icon_new);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                no.setCompoundDrawables(null, null, drawable, null);
                no.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
            } else {
                no.setCompoundDrawables(null, null, null, null);
                no.setCompoundDrawablePadding(0);
            }
        }

        // The source line is hidden when empty; otherwise hm_source is placed before the value.
        if (TextUtils.isEmpty(item.getReportFrom())) {
            helper.setVisible(R.id.tv_source, false);
        } else {
            helper.setVisible(R.id.tv_source, true);
            helper.setText(R.id.tv_source, mContext.getString(R.string.hm_source) + item.getReportFrom());
        }

        // Each date line is its label, two spaces, then the value, or hm_sign_none when the value
        // is empty.
        String text = mContext.getString(R.string.hm_add_time);
        if (TextUtils.isEmpty(item.getGmtCreatetime())) {
            helper.setText(R.id.tv_add_date, text + "  " + mContext.getString(R.string.hm_sign_none));
        } else {
            helper.setText(R.id.tv_add_date, text + "  " + item.getGmtCreatetime());
        }
        String text2 = mContext.getString(R.string.hm_make_reservation_detail_time);
        if (TextUtils.isEmpty(item.getExaminationDay())) {
            helper.setText(R.id.tv_medical_examination_date, text2 + "  " + mContext.getString(R.string.hm_sign_none));
        } else {
            helper.setText(R.id.tv_medical_examination_date, text2 + "  " + item.getExaminationDay());
        }
    }
}
