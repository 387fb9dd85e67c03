/*
 * Binds one history row by casting the adapter item's data to RecoveryPlanDepartments and showing
 * its name. initView must run before binding, since binding uses the view it finds.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

/**
 * Description: 历史任务列表物品
 */
public class ItemHistoryView extends CustomRecyclerItemView {

    private TextView planNameText;
    private TextIconView planGoIcon;

    public ItemHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        planNameText = (TextView) findViewById(R.id.history_plan_name);
        planGoIcon = (TextIconView) findViewById(R.id.history_plan_go);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // The wrapped data must be RecoveryPlanDepartments, or the cast throws ClassCastException.
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) object;
        RecoveryPlanDepartments recoveryPlanDepartments = (RecoveryPlanDepartments) adapterItem.getData();

        planNameText.setText(recoveryPlanDepartments.getName());
    }
}
