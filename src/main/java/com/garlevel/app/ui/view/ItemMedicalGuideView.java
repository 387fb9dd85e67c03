/*
 * Recycler row for a hospital in the medical guide list: bindData shows the station name and city,
 * shows the level with its separator line only when a level is present, and shows a marker icon
 * when this hospital is the list's selected object.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.bean.MedicalGuideHospital;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemMedicalGuideView extends CustomRecyclerItemView {
    private TextView nameView;
    private TextView locationView;
    private TextView verticalLineView;
    private TextView levelView;
    private ImageView typeIconView;

    public ItemMedicalGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameView = (TextView) findViewById(R.id.hospital_name);
        locationView = (TextView) findViewById(R.id.hospital_location);
        verticalLineView = (TextView) findViewById(R.id.hospital_vertical_line);
        levelView = (TextView) findViewById(R.id.hospital_level);
        typeIconView = (ImageView) findViewById(R.id.medical_guide_type);
    }

    @Override
    public void bindData(Object object) {
        MedicalGuideHospital hospital = (MedicalGuideHospital) ((CircleHomePageData) object).getData();

        nameView.setText(hospital.getStation_name());
        locationView.setText(hospital.getCity_name());
        // The separator and the level are hidden together, so an empty or null level never leaves
        // a dangling line after the city.
        if (TextUtils.isEmpty(hospital.getStation_level())) {
            verticalLineView.setVisibility(GONE);
            levelView.setVisibility(GONE);
        } else {
            verticalLineView.setVisibility(VISIBLE);
            levelView.setVisibility(VISIBLE);
            levelView.setText(hospital.getStation_level());
        }

        // Selection is compared by reference, not equals, so the icon appears only when the
        // recycler holds this exact hospital instance; a copy with equal fields stays unmarked.
        if (getRecyclerView().getSelectObject() == hospital) {
            typeIconView.setVisibility(VISIBLE);
        } else {
            typeIconView.setVisibility(GONE);
        }

    }


}
