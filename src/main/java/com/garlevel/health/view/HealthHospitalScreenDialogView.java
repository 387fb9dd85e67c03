package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.health.api.bean.ScreenInfo;
import com.garlevel.app.R;

/**
 * The grade filter panel of the registration hospital list: the sort panel's behaviour with the
 * grade rows.
 */
public class HealthHospitalScreenDialogView extends HealthHospitalSortDialogView {

    public HealthHospitalScreenDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_hospital_screen_view;
    }

    @Override
    public ScreenInfo getSelected() {
        return (ScreenInfo) super.getSelected();
    }
}
