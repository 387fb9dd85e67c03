package com.melritix.app.health.community.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * One row of a province or city list. It highlights the row whose data is the recycler view's
 * selected object.
 */
public class ItemSelectDistrictView extends CustomRecyclerItemView {
    private ImageView selectedArrow;
    private TextView districtText;

    public ItemSelectDistrictView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        selectedArrow = (ImageView) findViewById(R.id.selected_arrow);
        districtText = (TextView) findViewById(R.id.district_text);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // Data that is neither a province nor a city is shown as empty text.
        String districtName = "";
        if (data instanceof ProvinceInfo) {
            districtName = ((ProvinceInfo) data).getName();

        } else if (data instanceof ProvinceInfo.CityInfo) {
            districtName = ((ProvinceInfo.CityInfo) data).getName();
        }
        districtText.setText(districtName);

        // 是否选择
        if (getRecyclerView().getSelectObject() == data) {
            selectedArrow.setVisibility(VISIBLE);
            districtText.setTextColor(getResources().getColor(R.color.white));
            setBackgroundColor(getResources().getColor(R.color.blue));

        } else {
            // INVISIBLE keeps the arrow's space, so text lines up in every row. Colours are reset
            // because row views are rebound to other data.
            selectedArrow.setVisibility(INVISIBLE);
            districtText.setTextColor(getResources().getColor(R.color.dark_gray));
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
