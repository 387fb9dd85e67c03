/*
 * Recycler row for one health challenge. bindData unwraps the HealthWarInfo from RecyclerItemData
 * and loads its image with a horizontal placeholder. When the bitmap arrives it resizes the image
 * view to fit. It also writes the join count into a formatted string resource and colours the
 * count part of that text.
 */
package com.garlevel.health.view;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.health.api.bean.HealthWarInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItemData;
import com.garlevel.app.R;

public class ItemHealthWarView extends CustomRecyclerItemView {

    private BaseNetworkImageView imageView;
    private TextView joinCountText;

    public ItemHealthWarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        imageView = (BaseNetworkImageView) findViewById(R.id.image_view);
        joinCountText = (TextView) findViewById(R.id.join_count_text);
    }

    @Override
    public void bindData(Object object) {

        RecyclerItemData itemData = (RecyclerItemData) object;
        // This row expects the bean wrapped in RecyclerItemData; a bare HealthWarInfo makes the
        // first cast fail.
        HealthWarInfo warInfo = (HealthWarInfo) itemData.getData();

        ImageLoader.getInstance().displayImage(warInfo.getImg_url(), imageView, R.drawable.icon_default_horizontal,new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // The loaded bitmap is passed to adjustImageSize with this row as the parent, so
                // the image height follows the bitmap.
                Bitmap bitmap = response.getBitmap();
                BitmapUtils.adjustImageSize(ItemHealthWarView.this,imageView,bitmap);
            }

            // Load errors are ignored, and the size is left as it was.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // The count is formatted into health_format_join_count, then the first count.length()
        // characters are coloured. Example: count "42" colours characters 0 to 2, which lines up
        // with the number only if the formatted text begins with it.
        String count = String.valueOf(warInfo.getJ_count());
        String text = getContext().getString(R.string.health_format_join_count, count);

        Spannable spannable = new SpannableString(text);
        spannable = StringUtils.setTextColor(spannable,getContext().getResources().getColor(R.color.health_war_join_count),0,count.length());

        joinCountText.setText(spannable);
    }
}
