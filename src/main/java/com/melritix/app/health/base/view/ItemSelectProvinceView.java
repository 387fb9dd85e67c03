/*
 * Row view for a province list. It finds its check mark and name label once in initView. Each bind
 * then shows the province name and styles the row by comparing its data with the list's selected
 * object.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;

public class ItemSelectProvinceView extends CustomRecyclerItemView {

    private View selectMark;
    private TextView nameView;

    public ItemSelectProvinceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        selectMark = findViewById(R.id.province_select);
        nameView = (TextView) findViewById(R.id.province_name);
    }

    @Override
    public void bindData(Object item) {
        RecyclerItemData itemData = ((RecyclerItemData) item);
        ProvinceInfo info = (ProvinceInfo) itemData.getData();
        nameView.setText(info.getName());
        // The comparison is by reference, so only the same ProvinceInfo instance held as the
        // selection marks the row. Selected rows get a visible mark, blue text and a white
        // background. Other rows get a hidden mark that still keeps its space, black2 text and a
        // transparent background.
        if (getRecyclerView().getSelectObject() == itemData.getData()) {
            selectMark.setVisibility(View.VISIBLE);
            nameView.setTextColor(getResources().getColor(R.color.blue));
            setBackgroundColor(Color.WHITE);
        } else {
            selectMark.setVisibility(View.INVISIBLE);
            nameView.setTextColor(getResources().getColor(R.color.black2));
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
