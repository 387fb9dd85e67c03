/*
 * Renders questionnaire records as rows showing survey name and submit time. BaseQuickAdapter
 * calls convert for each row it binds, and convert hands the work to bindRecord.
 */
package com.garlevel.app.healthmanage.archives.questionnaire;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;

public class QuestionnaireRecordAdapter extends BaseQuickAdapter<QuestionnaireRecord, BaseViewHolder> {

  /**
   * The row layout passed in must contain tv_name and tv_time, which bindRecord sets.
   */
  public QuestionnaireRecordAdapter(int layoutResId) {
    super(layoutResId);
  }

  /**
   * An empty name or time clears that view, so a recycled row keeps no other row's text.
   */
  protected void bindRecord(BaseViewHolder helper, QuestionnaireRecord item) {
    if (!TextUtils.isEmpty(item.getSurveyName())) {
      helper.setText(R.id.tv_name, item.getSurveyName());
    } else {
      helper.setText(R.id.tv_name, "");
    }
    if (!TextUtils.isEmpty(item.getSubmitTime())) {
      helper.setText(R.id.tv_time, item.getSubmitTime());
    } else {
      helper.setText(R.id.tv_time, "");
    }
  }

  /**
   * bindRecord is protected, so a subclass can override it to change how a row is filled.
   */
  @Override protected void convert(BaseViewHolder helper, QuestionnaireRecord item) {
    bindRecord(helper, item);
  }
}
