/*
 * Binds each PhysicalReport to a row: a title with a type icon, a new badge, an analysis status,
 * the patient name with an optional relative label, the source, a dated line and an analyze block.
 * Every branch either sets or clears its view, so a recycled row never keeps another report's
 * icon, text or visibility.
 */
package com.garlevel.app.healthmanage.archives.physical;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.PhysicalReport;

public class PhysicalReportAdapter extends BaseQuickAdapter<PhysicalReport, BaseViewHolder> {

    PhysicalReportAdapter() {
        super(R.layout.hm_item_physical_report_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhysicalReport item) {
        bindReport(helper, item);
    }

    /**
     * Types 5 and 3 each get a fixed icon. Type 2 gets the camera icon when reportFormat is 5 and
     * the exam icon otherwise. Any other type clears the icon. For example, type 2 with format 1
     * shows icon_report_exam.
     */
    private void setReportIcon(TextView tvReportType, PhysicalReport report) {
        Drawable drawable = null;
        int type = report.getReportType();
        if (type == 5) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_report_tishineng);
        } else if (type == 3) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_report_gene);
        } else if (type == 2) {
            if (5 == report.getReportFormat()) {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_report_camera);
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_report_exam);
            }
        }

        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReportType.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvReportType.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 医院报告
     */
    private boolean isHospitalReport(PhysicalReport report) {
        return 2 == report.getReportType() && !report.isSelfUpload();
    }

    private void setAnalysisStatus(TextView tvStatus, PhysicalReport report) {
        String text = report.getAnalysisStatusName();
        // Only type 2 reports with a non-empty status name show a status; the text color and
        // drawable come from the report itself.
        if (2 == report.getReportType()
            && !TextUtils.isEmpty(text)) {
            tvStatus.setText(text);
            tvStatus.setTextColor(report.getAnalysisStatusColor(mContext));
            Drawable drawable = report.getAnalysisStatusDrawable(mContext);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            tvStatus.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvStatus.setText("");
            tvStatus.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setTimeText(TextView tvDate, PhysicalReport report) {
        String time;
        String prefix;
        // A type 2 report that was not self-uploaded shows the second prefix with examinationDay.
        // Any other report shows the first prefix with gmtCreatetime. An empty value becomes "--".
        if (!isHospitalReport(report)) {
            time = report.getGmtCreatetime();
            prefix = "添加时间：";
        } else {
            time = report.getExaminationDay();
            prefix = "体检时间：";
        }
        if (TextUtils.isEmpty(time)) {
            time = "--";
        }
        tvDate.setText(prefix + time);
    }

    protected void bindReport(BaseViewHolder helper, PhysicalReport item) {
        TextView tvTitle = helper.getView(R.id.tv_report_type);
        tvTitle.setText(item.getReportTitle());
        setReportIcon(tvTitle, item);

        // setGone shows the badge when the report is new and hides it otherwise.
        helper.setGone(R.id.iv_new, item.isIsNewReport());
        setAnalysisStatus(helper.getView(R.id.tv_analysis_status), item);

        PhysicalReport.UserInfoBean userInfo = item.getUserInfo();
        // Without a user name the relative label is hidden too, whatever relationName holds.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) {
            helper.setText(R.id.tv_patient_name, "— —");
            helper.setGone(R.id.tv_relative, false);
        } else {
            helper.setText(R.id.tv_patient_name, userInfo.getUserName());

            String relationName = item.getRelationName();
            // The relative label appears only for hospital reports with a non-empty relationName,
            // formatted through hm_format_blood_sugar_week.
            if (isHospitalReport(item) && !TextUtils.isEmpty(relationName)) {
                helper.setGone(R.id.tv_relative, true)
                    .setText(R.id.tv_relative, mContext.getString(R.string.hm_format_blood_sugar_week, relationName));
            } else {
                helper.setGone(R.id.tv_relative, false);
            }
        }

        helper.setText(R.id.tv_source, item.getReportFrom());

        setTimeText(helper.getView(R.id.tv_exam_time), item);

        // The analyze block shows only for type 2 reports whose analysisStatus is 0. Registering
        // tv_analyze here is what lets the activity's child click listener open the report's web
        // URL.
        if (2 == item.getReportType()
            && item.getAnalysisStatus().intValue() == 0) {
            helper.setGone(R.id.ll_analyze, true);
            helper.addOnClickListener(R.id.tv_analyze);
        } else {
            helper.setGone(R.id.ll_analyze, false);
        }
    }

}
