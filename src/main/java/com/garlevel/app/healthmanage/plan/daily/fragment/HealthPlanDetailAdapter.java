/*
 * Binds each HealthPlanDetail into one row of the daily plan list: background image, task name,
 * prize score both as a plain number and in a formatted form, and a completion icon. Both the
 * icon's drawable and its visibility depend on the task's state and date, and taps on the icon are
 * reported as child clicks to the listener the fragment registers.
 */
package com.garlevel.app.healthmanage.plan.daily.fragment;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HealthPlanDetail;
import com.garlevel.app.imageloader.core.ImageLoader;

public class HealthPlanDetailAdapter extends BaseQuickAdapter<HealthPlanDetail, BaseViewHolder> {

    public HealthPlanDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HealthPlanDetail item) {
        bindPlanDetail(holder, item);
    }

    protected void bindPlanDetail(BaseViewHolder helper, HealthPlanDetail detail) {
        ImageLoader.with(mContext).load(detail.getBackground())
                .scaleType(1)
                .placeholder(R.drawable.hm_health_plan_item_placeholder)
                .error(R.drawable.hm_health_plan_item_placeholder)
                .into(helper.getView(R.id.iv_plan_image));

        helper.setText(R.id.tv_plan_detail_title, detail.getTaskName());

        helper.setText(R.id.tv_score, String.valueOf(detail.getPrizeScore()));

        // The same prize score is formatted through hm_format_add_score for the text view that
        // HealthPlanDetailFragment animates after a completion.
        helper.setText(R.id.tv_add_score, mContext.getString(R.string.hm_format_add_score, detail.getPrizeScore()));
        int resId;
        // Finished tasks get the selected icon. Unfinished body-character or trace tasks, whose
        // icon tap opens another screen in the fragment, get the go icon. All other unfinished
        // tasks get the unselected icon.
        if (detail.isFinished()) {
            resId = R.drawable.hm_icon_health_plan_selected;
        } else {
            if (!detail.isBodyCharacter() && !detail.isTraceTask()) {
                resId = R.drawable.hm_icon_health_plan_unselected;
            } else {
                resId = R.drawable.hm_icon_plan_go;
            }
        }
        helper.setBackgroundRes(R.id.iv_complete, resId);


        // The second setGone argument is true for today's tasks whatever their state and for
        // finished past tasks; it is false for unfinished past tasks and for future ones, so an
        // unfinished task from yesterday gets false.
        if (detail.isToday()) {
            helper.setGone(R.id.iv_complete, true);
        } else if (detail.isBeforeToday()) {
            if (detail.isFinished()) {
                helper.setGone(R.id.iv_complete, true);
            } else {
                helper.setGone(R.id.iv_complete, false);
            }
        } else {
            helper.setGone(R.id.iv_complete, false);
        }

        // Registers the icon as a child-click target, delivered to
        // HealthPlanDetailFragment.onItemChildClick.
        helper.addOnClickListener(R.id.iv_complete);
    }

}
