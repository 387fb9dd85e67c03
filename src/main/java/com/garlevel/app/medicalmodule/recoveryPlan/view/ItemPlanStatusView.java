/*
 * Row view that shows its own adapter position as the title and ignores the bound object.
 */
package com.garlevel.app.medicalmodule.recoveryPlan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.medicalmodule.R;

public class ItemPlanStatusView extends CustomRecyclerItemView {

    private TextView titleText;

    public ItemPlanStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // Appending "" turns the int position into text.
        titleText.setText(getPosition() + "");
    }
}
