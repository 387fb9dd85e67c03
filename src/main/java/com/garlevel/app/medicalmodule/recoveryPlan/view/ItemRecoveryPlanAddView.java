/*
 * Binds a department row in a pick list and marks the row the recycler view reports as selected.
 * The data is compared with getSelectObject by equals. A match shows the arrow on a white
 * background, and any other row hides the arrow on a transparent background. The name is set in
 * every case.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

/**
 * Description: 添加康复计划的item
 */
public class ItemRecoveryPlanAddView extends CustomRecyclerItemView {

    private ImageView selectedArrow;
    private TextView planNameText;

    private LinearLayout planLayout;

    public ItemRecoveryPlanAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        selectedArrow = (ImageView) findViewById(R.id.selected_arrow);
        planNameText = (TextView) findViewById(R.id.recovery_plan_name);

        planLayout = (LinearLayout) findViewById(R.id.secovery_plan_layout);
    }

    @Override
    public void onBindViewHolder(Object object) {
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) object;
        RecoveryPlanDepartments recoveryPlanDepartments = (RecoveryPlanDepartments) adapterItem.getData();

        // A null selection never matches, because equals with null is false. Both branches set
        // both properties, so a reused row never keeps the look of the previous row.
        if (recoveryPlanDepartments.equals(getRecyclerView().getSelectObject())) {
            selectedArrow.setVisibility(View.VISIBLE);
            planLayout.setBackgroundColor(Color.WHITE);
        } else {
            selectedArrow.setVisibility(View.GONE);
            planLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        planNameText.setText(recoveryPlanDepartments.getName());

    }
}
