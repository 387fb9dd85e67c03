/*
 * Helpers on a card list's view holder, each looking a view up by id. The shorter loadImage
 * overloads fill in the default placeholder, no resizing and no crop. All of them end in the full
 * overload, which sizes and crops the view and hands the URL to the ImageLoader singleton. The
 * gravity and margin setters return this for chaining. A tapped card's HomeItem goes to
 * PageJumpManager.
 */
package com.melritix.app.health.base.view.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HomeItem;
import com.melritix.app.base.R;
import com.garlevel.app.manager.PageJumpManager;

import java.util.List;

/**
 * 卡片列表的ViewHolder：图片加载、对齐、边距和卡片点击
 */
public class CardHolder extends BaseViewHolder {

    public CardHolder(View itemView) {
        super(itemView);
    }

    public void loadImage(Context context, String url, int viewId) {
        loadImage(context, url, viewId, 0, 0, R.drawable.default_image, false);
    }

    public void loadImage(Context context, String url, int viewId, boolean crop) {
        loadImage(context, url, viewId, 0, 0, R.drawable.default_image, crop);
    }

    public void loadImage(Context context, String url, int viewId, int placeholder) {
        loadImage(context, url, viewId, 0, 0, placeholder, false);
    }

    public void loadImage(Context context, String url, int viewId, int width, int height, boolean crop) {
        loadImage(context, url, viewId, width, height, R.drawable.default_image, crop);
    }

    /**
     * 宽高大于0时按给定像素设置图片大小
     */
    public void loadImage(Context context, String url, int viewId, int width, int height, int placeholder, boolean crop) {
        // The id must name an ImageView, or the assignment throws ClassCastException.
        ImageView imageView = getView(viewId);
        // Both sizes must be positive; for example, width 300 with height 0 keeps the layout's own
        // size. The view must already have layout params.
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
        }
        // A crop of false leaves the scale type as it is, so a view set to CENTER_CROP earlier
        // stays that way.
        if (crop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        ImageLoader.getInstance().displayImage(url, imageView, placeholder);
    }

    public void loadAvatar(Context context, String url, int viewId) {
        loadImage(context, url, viewId, R.drawable.default_user_avatar);
    }

    public CardHolder setGravity(int viewId, int gravity) {
        ((TextView) getView(viewId)).setGravity(gravity);
        return this;
    }

    public CardHolder setHorizontalMargins(int viewId, int left, int right) {
        View view = getView(viewId);
        // The parent must give MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        view.setLayoutParams(params);
        return this;
    }

    /**
     * 点击卡片按卡片的跳转信息打开页面
     */
    public void bindCardClick(final Context context, int viewId, final List<HomeItem> items, final int position) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at tap time, so position must still be in range when the card
                // is tapped.
                PageJumpManager.jumpPage(context, items.get(position));
            }
        });
    }
}
