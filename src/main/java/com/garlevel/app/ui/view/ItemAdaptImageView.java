/*
 * Recycler item that loads an image from a URL carried in its data and, once the bitmap arrives,
 * resizes the image view to fit it inside the recycler view.
 */
package com.garlevel.app.ui.view;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CircleHomePageData;
import com.garlevel.app.R;

public class ItemAdaptImageView extends CustomRecyclerItemView {

    private BaseNetworkImageView imageView;

    public ItemAdaptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
    }

    @Override
    public void bindData(Object data) {
        // Data must be a CircleHomePageData wrapping a String URL; any other type throws
        // ClassCastException.
        String imageUrl = (String) ((CircleHomePageData) data).getData();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, 0, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // The view is sized from the bitmap in the response, so its size depends on the
                // image that was loaded.
                BitmapUtils.adjustImageSize(getRecyclerView(), imageView,
                        response.getBitmap());
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}
