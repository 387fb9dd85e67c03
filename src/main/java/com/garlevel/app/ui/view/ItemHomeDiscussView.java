/*
 * Recycler item that shows a discussion image; unlike the other items it extends
 * BaseRecyclerItemView and takes a HomeDiscussInfo directly, not wrapped in CircleHomePageData.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HomeDiscussInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemHomeDiscussView extends BaseRecyclerItemView {

    private BaseNetworkImageView imageView;


    public ItemHomeDiscussView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
    }

    @Override
    public void bindData(Object data) {
        HomeDiscussInfo homeDiscussInfo = (HomeDiscussInfo) data;
        // Passes 0 where the other items pass a drawable resource id.
        ImageLoader.getInstance().displayImage(homeDiscussInfo.getImg_url(), imageView, 0);
    }
}
