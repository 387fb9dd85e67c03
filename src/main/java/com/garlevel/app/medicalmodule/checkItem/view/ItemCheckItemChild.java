/*
 * Row view for the child list that shows the name of the CheckItemChild wrapped in the bound
 * RecyclerItemData.
 */
package com.garlevel.app.medicalmodule.checkItem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.modules.checkitem.bean.CheckItemChild;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.medicalmodule.R;

/**
 * 二级列表item view
 */
public class ItemCheckItemChild extends CustomRecyclerItemView {
    private TextView nameText;
    public ItemCheckItemChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        nameText = (TextView) findViewById(R.id.checkitem_child_name);
    }

    /**
     * Expects a RecyclerItemData whose data is a CheckItemChild; any other payload throws
     * ClassCastException.
     */
    @Override
    public void bindData(Object object) {
        RecyclerItemData itemData = (RecyclerItemData) object;
        CheckItemChild checkItemChild = (CheckItemChild) itemData.getData();
        nameText.setText(checkItemChild.getName());
    }
}
