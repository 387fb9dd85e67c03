/*
 * Renders each questionnaire record as a list row by writing its survey name and submit time into
 * the row's two text views. BaseQuickAdapter calls convert for every bound row, and convert passes
 * the work to convertRecord, which is protected and can be overridden.
 */
package com.garlevel.app.healthmanage.questionnaire;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;

public class QuestionnaireRecordAdapter extends BaseQuickAdapter<QuestionnaireRecord, BaseViewHolder> {

    /**
     * layoutResId is the row layout inflated for each item; it must contain tv_name and tv_time.
     */
    public QuestionnaireRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionnaireRecord item) {
        convertRecord(helper,item);
    }

    /**
     * record must not be null, because both getters are called on it without a check.
     */
    protected void convertRecord(final BaseViewHolder viewHolder, QuestionnaireRecord record) {
        // Empty values clear the view's text, so a recycled row does not keep the previous
        // record's text.
        if(!TextUtils.isEmpty(record.getSurveyName())) {
            viewHolder.setText(R.id.tv_name, record.getSurveyName());
        } else {
            viewHolder.setText(R.id.tv_name, "");
        }

        if(!TextUtils.isEmpty(record.getSubmitTime())) {
            // The submit time is shown exactly as stored, with no date formatting.
            viewHolder.setText(R.id.tv_time, record.getSubmitTime());
        } else {
            viewHolder.setText(R.id.tv_time, "");
        }
    }
}
