/*
 * Recycler row for a checkup sub-item. initView looks up the single name view once, and each bind
 * casts the RecyclerItem payload to CheckItemChild and shows its name.
 */
package com.melritix.app.health.checkitem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.health.api.modules.checkitem.bean.CheckItemChild;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

/**
 * 体检项目
 */
public class ItemCheckItemChild extends CustomRecyclerItemView {

    private TextView nameText;

    public ItemCheckItemChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(CheckItemRes.IdRes.checkitem_child_name);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // A payload of any other type throws ClassCastException.
        CheckItemChild checkItemChild = (CheckItemChild) ((RecyclerItem) data).getData();
        nameText.setText(checkItemChild.getName());
    }
}
