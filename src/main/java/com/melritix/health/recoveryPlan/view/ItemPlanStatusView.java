/*
 * A list row whose title shows its own adapter position as text, for example "3" for the fourth
 * row.
 */
package com.melritix.health.recoveryPlan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.recoveryPlan.RecoveryPlanResource;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemPlanStatusView extends CustomRecyclerItemView {

    public ItemPlanStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView titleText;

    @Override
    public void initView() {
        titleText = (TextView)findViewById(RecoveryPlanResource.id.title_text);
    }

    @Override
    public void onBindViewHolder(Object item) {
        // Concatenating with "" turns the int position into a String for setText.
        titleText.setText(getPosition()+"");
    }
}
