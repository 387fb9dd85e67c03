/*
 * Shows one test-tool banner image and adjusts the image's size to the downloaded bitmap. The last
 * item in the list gets an extra bottom margin, and any other item gets back the margin read from
 * the layout, so reused views keep consistent spacing.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.melritix.app.health.base.utils.BitmapUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 健康测试工具
 */
public class ItemHealthTestTool extends CustomRecyclerItemView {
    BaseNetworkImageView imageView;
    private int defaultBottomMargin;

    public ItemHealthTestTool(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.iv_background);
        // Read once when the view is created, before bindData changes it, so later binds can
        // restore the original value.
        defaultBottomMargin = ((LinearLayout.LayoutParams) imageView.getLayoutParams()).bottomMargin;
    }

    @Override
    public void bindData(Object data) {
        Cat cat = (Cat) ((CircleHomePageData) data).getData();
        com.melritix.app.health.base.view.ImageLoader.getInstance().displayImage(cat.getImg_url(), imageView, R.drawable.icon_default_horizontal, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Runs when the image response arrives and sizes imageView from the bitmap.
                BitmapUtils.adjustImageSize(ItemHealthTestTool.this, imageView, response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // The last position gets the module spacing; every other position restores
        // defaultBottomMargin, so a reused view that was last keeps no extra margin.
        if (getPosition() == getRecyclerView().getAdapterList().size() - 1) {
            layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.common_module_interval);
        } else {
            layoutParams.bottomMargin = defaultBottomMargin;
        }
        imageView.setLayoutParams(layoutParams);
    }
}
