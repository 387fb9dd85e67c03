/*
 * Binds Survey items into rows that show either an add prompt for unanswered surveys or an info
 * card with the name and image once answered.
 */
package com.garlevel.app.healthmanage.riskassessment.add;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.Survey;
import com.garlevel.app.imageloader.core.ImageLoader;

public class RiskAssessmentAddAdapter extends BaseQuickAdapter {

    public RiskAssessmentAddAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * In this library setGone(id, true) makes the view visible and false hides it. The required
     * marker therefore shows only for a required survey that has no user answer yet.
     */
    protected void bindSurvey(BaseViewHolder holder, Survey item) {
        if (item.isRequired() && item.getUserSurveyId() == null) {
            holder.setGone(R.id.iv_must, true);
        } else {
            holder.setGone(R.id.iv_must, false);
        }
        // Whether a survey is answered depends only on a non-null userSurveyId. That also decides
        // which half of the row and the tv_type link are shown.
        if (item.getUserSurveyId() == null) {// add view
            holder.setGone(R.id.ll_add, true);
            holder.setGone(R.id.rl_info, false);
            holder.setGone(R.id.tv_type, false);
            holder.setText(R.id.tv_add_text, item.getSurveyName());
        } else {// report info view
            holder.setGone(R.id.ll_add, false);
            holder.setGone(R.id.rl_info, true);
            holder.setGone(R.id.tv_type, true);
            holder.setText(R.id.tv_name, item.getSurveyName());
            ImageView icon = holder.getView(R.id.iv_icon);
            // The survey image is loaded only for answered rows. Unanswered rows keep the add
            // layout and load no image.
            ImageLoader.with(mContext).load(item.getSurveyImg()).into(icon);
        }
        // Registering tv_type routes its taps to the activity's item-child click listener rather
        // than the row click.
        holder.addOnClickListener(R.id.tv_type);
    }

    @Override protected void convert(BaseViewHolder helper, Object object) {
        // The adapter is raw-typed, so each item is cast to Survey here. The list must hold only
        // Survey objects.
        bindSurvey(helper, (Survey) object);
    }
}
