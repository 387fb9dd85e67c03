/*
 * Header row of the hospital list. Tapping its search area opens search for the appointment
 * product type, and the list screen calls setHeadVisible after each load so the header hides when
 * there are no rows.
 */
package com.garlevel.app.medicalmodule.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.health.api.bean.Product;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.medicalmodule.R;

/**
 * 预约挂号列表 HeadView
 */
public class AppointmentRegistrationHeadView extends CustomRecyclerItemView {

    /**
     * This is assigned only in initViews, so setHeadVisible calls made before that are skipped by
     * the null check.
     */
    private LinearLayout headLayout;

    public AppointmentRegistrationHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LinearLayout searchLayout;

    @Override
    public void initViews() {
        searchLayout = (LinearLayout) findViewById(R.id.appointment_registration_search);
        headLayout = (LinearLayout) findViewById(R.id.appointment_registration_head_layout);
        searchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityShowManager.startSearch(getContext(), Product.ProductType.APPOINTMENT_REGISTRATION, null);
            }
        });
    }

    /**
     * The header content is static, so there is nothing to bind.
     */
    @Override
    public void bindData(Object o) {

    }

    /**
     * A count of 0 hides the header layout, and any other count, such as 1 or 10, shows it.
     */
    public void setHeadVisible(int count){
        if (headLayout != null) {
            if (count == 0) {
                headLayout.setVisibility(View.GONE);
            } else {
                headLayout.setVisibility(VISIBLE);
            }
        }
    }
}
