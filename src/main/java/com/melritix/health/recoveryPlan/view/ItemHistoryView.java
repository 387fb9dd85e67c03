/*
 * Binds a list row to a RecoveryPlanDepartments value by showing its name.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemHistoryView extends CustomRecyclerItemView {

    private TextView nameText;

    private TextIconView iconView;

    public ItemHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(RecoveryPlanResource.id.history_plan_name);
        iconView = (TextIconView) findViewById(RecoveryPlanResource.id.history_plan_go);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // The bound object must be a RecyclerItem whose data is a RecoveryPlanDepartments;
        // anything else fails the cast.
        RecoveryPlanDepartments departments = (RecoveryPlanDepartments) ((RecyclerItem) item).getData();
        nameText.setText(departments.getName());
    }
}
