/*
 * Recycler row for one hot-search entry. Each bind casts the RecyclerItem payload to HotSearchInfo
 * and shows its product name in the text view found once in initView.
 */
package com.melritix.app.health.checkitem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.health.api.bean.HotSearchInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

/**
 * 体检项目
 */
public class ItemCheckItemHot extends CustomRecyclerItemView {

    private TextView nameText;

    public ItemCheckItemHot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(CheckItemRes.IdRes.checkitem_hot_name);
    }

    @Override
    public void onBindViewHolder(Object data) {
        HotSearchInfo hotSearchInfo = (HotSearchInfo) ((RecyclerItem) data).getData();
        // Rows are reused, so every bind overwrites the previous entry's text.
        nameText.setText(hotSearchInfo.getProduct_name());
    }
}
