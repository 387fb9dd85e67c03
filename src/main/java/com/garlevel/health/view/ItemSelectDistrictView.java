/*
 * Shows one row of a district picker, which may hold a ProvinceInfo or one of its CityInfo
 * entries, and highlights the row the owning recycler view has selected.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.bean.ProvinceInfo;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemSelectDistrictView extends BaseRecyclerItemView {
    private ImageView mSelectedArrowImage;
    private TextView mDistrictText;

    public ItemSelectDistrictView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mSelectedArrowImage = (ImageView) findViewById(R.id.selected_arrow);
        mDistrictText = (TextView) findViewById(R.id.district_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        // Any object that is neither a province nor a city shows an empty name.
        String name = "";
        if (object instanceof ProvinceInfo) {
            ProvinceInfo provinceInfo = (ProvinceInfo) object;
            name = provinceInfo.getName();
        } else if (object instanceof ProvinceInfo.CityInfo) {
            ProvinceInfo.CityInfo cityInfo = (ProvinceInfo.CityInfo) object;
            name = cityInfo.getName();
        }
        mDistrictText.setText(name);
        // The objects are compared by reference, so a row counts as selected only if it holds the
        // same instance the recycler view stores, not an equal copy.
        if (getRecyclerView().getSelectObject() == object) {
            mSelectedArrowImage.setVisibility(View.VISIBLE);
            mDistrictText.setTextColor(getResources().getColor(R.color.white));
            setBackgroundColor(getResources().getColor(R.color.blue));
        } else {
            // INVISIBLE keeps the arrow's space in the layout, so the text does not move when the
            // selection changes.
            mSelectedArrowImage.setVisibility(View.INVISIBLE);
            mDistrictText.setTextColor(getResources().getColor(R.color.dark_gray));
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
