/*
 * Row view for hot searches that binds the product name of a HotSearchInfo carried in a
 * RecyclerItemData.
 */
package com.garlevel.app.medicalmodule.checkItem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.HotSearchInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;

public class ItemCheckItemHot extends CustomRecyclerItemView {
    private TextView nameText;

    public ItemCheckItemHot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        nameText = (TextView) findViewById(R.id.checkitem_hot_name);
    }

    /**
     * Only the product name is shown; any payload other than HotSearchInfo throws
     * ClassCastException.
     */
    @Override
    public void bindData(Object object) {
        RecyclerItemData itemData = (RecyclerItemData) object;
        HotSearchInfo searchInfo = (HotSearchInfo) itemData.getData();
        nameText.setText(searchInfo.getProduct_name());
    }
}
