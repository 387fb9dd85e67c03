/*
 * Binds each history record to one row, putting the survey title in the name field and the create
 * time in the time field. It registers the look button as a child-click target, which the activity
 * answers by opening that record's web URL.
 */
package com.garlevel.app.healthmanage.examination.custom;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationHistory;

public class CustomMedicalExaminationAdapter extends BaseQuickAdapter<CustomMedicalExaminationHistory, BaseViewHolder> {
    public CustomMedicalExaminationAdapter() {
        super(R.layout.hm_item_custom_examination_history);
    }

    protected void bindHistory(BaseViewHolder helper, CustomMedicalExaminationHistory item) {
        helper.setText(R.id.tv_name, item.getSurveyTitle());
        helper.setText(R.id.tv_time, item.getCreateTime());

        // Without this registration the activity's child-click listener would never fire for the
        // look button.
        helper.addOnClickListener(R.id.btn_look);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomMedicalExaminationHistory item) {
        bindHistory(helper, item);
    }
}
