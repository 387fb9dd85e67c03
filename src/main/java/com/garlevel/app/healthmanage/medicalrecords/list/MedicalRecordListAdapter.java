/*
 * Adapter that renders each report as a row. For every bound row the list framework calls convert,
 * which passes the report to bindRecord to fill in the name and the date.
 */
package com.garlevel.app.healthmanage.medicalrecords.list;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.utils.TextMeasure;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ReportResponseBean;

public class MedicalRecordListAdapter extends BaseQuickAdapter<ReportResponseBean, BaseViewHolder> {

    public MedicalRecordListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindRecord(BaseViewHolder helper, ReportResponseBean record){
        // The treatment name passes through TextMeasure.limitLength with a limit of 13 before
        // display, while the treatment time is shown as is.
        helper.setText(R.id.tv_record_name, TextMeasure.limitLength(record.getTreatmentName(), 13));
        helper.setText(R.id.tv_date, record.getTreatmentTime());
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportResponseBean item) {
        bindRecord(helper, item);
    }

}
