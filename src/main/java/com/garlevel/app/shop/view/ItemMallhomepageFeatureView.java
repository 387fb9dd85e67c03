/*
 * Grid cell that shows one goods category as an image and a name.
 */
package com.garlevel.app.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.shop.bean.CommodityClassification;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;

public class ItemMallhomepageFeatureView extends CustomRecyclerItemView {
    private BaseNetworkImageView iconView;
    private TextView titleView;

    public ItemMallhomepageFeatureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initViews() {
        // Finds the two child views once; bindData relies on them.
        iconView = (BaseNetworkImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
    }

    @Override
    public void bindData(Object data) {
        // The item data wraps a CommodityClassification; its image URL is loaded with 0 as the
        // third argument, and the title shows its name.
        RecyclerItemData d = (RecyclerItemData) data;
        CommodityClassification commodityClassification = (CommodityClassification) d.getData();
        ImageLoader.getInstance().displayImage(commodityClassification.getImg_url(), iconView, 0);
        titleView.setText(commodityClassification.getName());
    }
}
