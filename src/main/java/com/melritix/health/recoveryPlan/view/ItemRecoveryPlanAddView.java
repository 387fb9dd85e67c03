/*
 * Binds a department row and marks it when it equals the recycler's current selection, showing an
 * arrow and a white background.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.health.api.modules.healthRecoveryPlan.bean.RecoveryPlanDepartments;
import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemRecoveryPlanAddView extends CustomRecyclerItemView {
    private TextView nameText;
    private ImageView arrowView;
    private LinearLayout layout;

    public ItemRecoveryPlanAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        arrowView = (ImageView) findViewById(RecoveryPlanResource.id.selected_arrow);
        nameText = (TextView) findViewById(RecoveryPlanResource.id.recovery_plan_name);
        layout = (LinearLayout) findViewById(RecoveryPlanResource.id.secovery_plan_layout);
    }

    /**
     * Both branches set the arrow and the background, because recycled rows would otherwise keep
     * the previous row's highlight.
     */
    @Override
    public void onBindViewHolder(Object item) {
        RecoveryPlanDepartments departments = (RecoveryPlanDepartments) ((RecyclerItem) item).getData();
        // equals is called on the department, so a null selection simply takes the unselected
        // branch.
        if (departments.equals(getRecyclerView().getSelectObject())) {
            arrowView.setVisibility(View.VISIBLE);
            layout.setBackgroundColor(Color.WHITE);
        } else {
            arrowView.setVisibility(View.GONE);
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        nameText.setText(departments.getName());
    }
}
