/*
 * Recycler row that shows one eating-column image. initView finds the network image view. bindData
 * loads the item's image URL with a horizontal placeholder, and when the image arrives it resizes
 * the view to the bitmap through BitmapUtils.adjustImageSize.
 */
package com.garlevel.health.view;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.health.api.bean.HealthEatColumnInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemHealthEatColumnView extends BaseRecyclerItemView{

    private BaseNetworkImageView imageView;

    public ItemHealthEatColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
    }

    @Override
    public void bindData(Object object) {

        // The bound object must be the HealthEatColumnInfo itself, not a RecyclerItemData wrapper;
        // any other type throws ClassCastException.
        HealthEatColumnInfo columnInfo = (HealthEatColumnInfo) object;

        ImageLoader.getInstance().displayImage(columnInfo.getImg_url(), imageView, R.drawable.icon_default_horizontal,new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // The bitmap from the response is passed to adjustImageSize as is, with this row
                // as the parent whose size is adjusted.
                Bitmap bitmap = response.getBitmap();
                BitmapUtils.adjustImageSize(ItemHealthEatColumnView.this,imageView,bitmap);
            }

            // Load errors are ignored, and the view keeps whatever the loader shows.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
