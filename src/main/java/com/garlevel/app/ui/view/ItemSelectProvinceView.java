/*
 * A recycler row for choosing a province. It shows the province name and marks the row as selected
 * when its province is the recycler view's current selection.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.R;

public class ItemSelectProvinceView extends CustomRecyclerItemView {
    private TextView provinceView;
    private LinearLayout container;

    public ItemSelectProvinceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        provinceView = (TextView) findViewById(R.id.tv_province);
        container = (LinearLayout) findViewById(R.id.item_select_province);
    }

    @Override
    public void bindData(Object object) {
        RecyclerItem recyclerItem = (RecyclerItem) object;
        ProvinceInfo provinceInfo = (ProvinceInfo) recyclerItem.getData();
        // Selection is decided by reference identity, so only the exact object held as the select
        // object counts, not an equal copy.
        boolean isSelect = provinceInfo == getRecyclerView().getSelectObject();
        // Both the row container and the text get the selected state, so their selector drawables
        // and colours change together.
        container.setSelected(isSelect);
        provinceView.setSelected(isSelect);
        provinceView.setText(provinceInfo.getName());
    }
}
