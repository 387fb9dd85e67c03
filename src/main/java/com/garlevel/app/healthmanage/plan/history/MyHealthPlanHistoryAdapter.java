/*
 * Fills each plan history row with the creation time label, the plan name, the run period and the
 * maker with creation time. The second and third lines join fixed labels with bean values, and a
 * null value prints as the text null.
 */
package com.garlevel.app.healthmanage.plan.history;

import android.content.Context;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.HealthPlanHistoryBean;

/**
 * 历史执行计划适配器
 */
public class MyHealthPlanHistoryAdapter extends BaseQuickAdapter {

    public MyHealthPlanHistoryAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindHistoryItem(BaseViewHolder holder, HealthPlanHistoryBean listBean) {
        holder.setText(R.id.time_text, listBean.getCreateTimeExt());
        holder.setText(R.id.hm_item_health_plan_history_title, listBean.getName());
        // The period is shown as the start time, then " ~ ", then the end time, after the fixed
        // date label.
        holder.setText(R.id.hm_item_health_plan_history_time, "执行日期: " + listBean.getStartTime() + " ~ " + listBean.getEndTime());
        holder.setText(R.id.hm_item_health_plan_history_maker, "制定: " + listBean.getCreator() + " (" + listBean.getCreateTime() + ")");
    }

    @Override protected void convert(BaseViewHolder helper, Object item) {
        // Items must be HealthPlanHistoryBean; any other type fails this cast.
        bindHistoryItem(helper, (HealthPlanHistoryBean) item);
    }
}
