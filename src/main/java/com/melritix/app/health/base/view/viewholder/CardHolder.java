package com.melritix.app.health.base.view.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.base.R;
import com.melritix.health.api.bean.HomeItem;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.manager.PageJumpManager;

import java.util.List;

/**
 * Holder of the home feed's cards (BaseCardAdapter): loads their pictures, lays out their views and
 * opens a card's page when its view is tapped.
 */
public class CardHolder extends BaseViewHolder {

    public CardHolder(View view) {
        super(view);
    }

    public CardHolder setGravity(int viewId, int gravity) {
        TextView view = getView(viewId);
        view.setGravity(gravity);
        return this;
    }

    /** Left and right margins in pixels. */
    public CardHolder setHorizontalMargins(int viewId, int left, int right) {
        View view = getView(viewId);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        view.setLayoutParams(params);
        return this;
    }

    public void loadImage(Context context, String url, int viewId) {
        loadImage(context, url, viewId, R.drawable.default_image);
    }

    public void loadImage(Context context, String url, int viewId, int placeholder) {
        ImageLoader.with(context).load(url).placeholder(placeholder).error(placeholder).into(getView(viewId));
    }

    /** round: with the cards' 4dp corners. */
    public void loadImage(Context context, String url, int viewId, boolean round) {
        ImageLoader.with(context).load(url).radius(round ? context.getResources().getInteger(R.integer.fillet_radius_dp4) : 0)
                .placeholder(R.drawable.default_image).error(R.drawable.default_image).into(getView(viewId));
    }

    /** The view is sized width x height pixels first. */
    public void loadImage(Context context, String url, int viewId, int width, int height, boolean round) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
        loadImage(context, url, viewId, round);
    }

    /** The view is sized width x height dp first. */
    public void loadImage(Context context, String url, int viewId, int width, int height, int placeholder, boolean round) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ConvertUtils.dp2px(width);
        params.height = ConvertUtils.dp2px(height);
        view.setLayoutParams(params);
        ImageLoader.with(context).load(url).radius(round ? context.getResources().getInteger(R.integer.fillet_radius_dp4) : 0)
                .placeholder(placeholder).error(placeholder).into((ImageView) view);
    }

    public void loadAvatar(Context context, String url, int viewId) {
        ImageLoader.with(context).load(url).asCircle().placeholder(R.drawable.default_image).error(R.drawable.default_image)
                .into(getView(viewId));
    }

    /** A tap on the view opens the page of the card at position in cards. */
    public void bindCardClick(final Context context, int viewId, final List<HomeItem> cards, final int position) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= 0 && position < cards.size()) {
                    PageJumpManager.jumpPage(context, cards.get(position));
                }
            }
        });
    }
}
