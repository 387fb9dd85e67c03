/*
 * Renders one selectable checkup item as a recycler row. initView caches the child views once, and
 * each bind takes a CheckItem out of the RecyclerItem wrapper and shows its name. The item's
 * select flag drives three things together: the container's selected state, the marker view's
 * visibility and which of the two icon URLs is loaded. Because all three are set on every bind, a
 * recycled row never keeps the previous item's look.
 */
package com.melritix.app.health.checkitem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.checkitem.CheckItemRes;
import com.melritix.health.api.modules.checkitem.bean.CheckItem;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

/**
 * 体检项目
 */
public class ItemCheckItem extends CustomRecyclerItemView {

    private TextView nameText;
    private BaseNetworkImageView iconView;
    private RelativeLayout layoutView;
    private View selectedView;

    public ItemCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameText = (TextView) findViewById(CheckItemRes.IdRes.checkitem_name);
        selectedView = findViewById(CheckItemRes.IdRes.checkitem_selected_view);
        iconView = (BaseNetworkImageView) findViewById(CheckItemRes.IdRes.checkitem_icon);
        layoutView = (RelativeLayout) findViewById(CheckItemRes.IdRes.checkitem_layout);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The data must be a RecyclerItem whose payload is a CheckItem, or this throws
        // ClassCastException.
        CheckItem checkItem = (CheckItem) ((RecyclerItem) data).getData();
        nameText.setText(checkItem.getName());
        if (checkItem.isSelect()) {
            layoutView.setSelected(true);
            selectedView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(checkItem.getSelIcon(), iconView, 0);
        } else {
            // INVISIBLE rather than GONE, so the hidden marker still takes up its space in the
            // layout.
            selectedView.setVisibility(View.INVISIBLE);
            layoutView.setSelected(false);
            ImageLoader.getInstance().displayImage(checkItem.getUnselIcon(), iconView, 0);
        }
    }
}
