/*
 * Binds each plan item to a row of the given layout, showing the item's plan name and suggestion
 * text.
 */
package com.garlevel.app.healthmanage.plan.healthplan;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.UserCustomConfigPlansBean;

/**
 * 所有健康计划项目适配器
 */
public class MyHealthPlanParentAdapter extends BaseQuickAdapter {

    public MyHealthPlanParentAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    protected void bindPlanItem(BaseViewHolder holder, UserCustomConfigPlansBean bean) {
        // A null item is skipped, so a recycled row keeps the text from its earlier item.
        if (bean != null) {
            holder.setText(R.id.tv_my_health_plan_name, bean.getPlanName());
            holder.setText(R.id.rv_my_health_plan_content, bean.getSuggestion());
        }
    }

    @Override protected void convert(BaseViewHolder helper, Object item) {
        // Items must be UserCustomConfigPlansBean; any other type fails this cast.
        bindPlanItem(helper, (UserCustomConfigPlansBean) item);
    }
}
