/*
 * Recycler item view that shows a goods entry's name, price and image. initView looks up the child
 * views, and bindData then fills them from a GoodsInfo. bindData chooses the price format and the
 * image URL by pay type. A score price shows the score icon; a money price gets a unit suffix with
 * a restyled final character, and the icon is hidden.
 */
package com.garlevel.app.score.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ImageUrlUtils;
import com.garlevel.app.utils.AppUtil;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.shop.bean.GoodsInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemGoodsView extends BaseRecyclerItemView {

    private TextView nameView;
    private TextView priceView;
    private ImageView priceIconView;
    private BaseNetworkImageView imageView;

    public ItemGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * bindData uses all four fields, so it relies on this having run first.
     */
    @Override
    public void initView() {

        nameView = (TextView) findViewById(R.id.name);
        priceView = (TextView) findViewById(R.id.price);
        priceIconView = (ImageView) findViewById(R.id.price_icon);
        imageView = (BaseNetworkImageView) findViewById(R.id.image);

    }

    @Override
    public void bindData(Object data) {


        // data must be a GoodsInfo; any other type throws ClassCastException here.
        GoodsInfo info = (GoodsInfo) data;

        nameView.setText(info.getName());
        // Stays null when the pay type is neither "score" nor "money". Because the literal comes
        // first in each equals call, a null pay type also falls through to that case.
        String imageUrl = null;
        //判断使用积分还是金钱
        if ("score".equals(info.getPayType())) {
            priceView.setText(AppUtil.formatPrecision(Double.valueOf(info.getScore())));
            priceIconView.setImageResource(R.drawable.icon_score);
            priceIconView.setVisibility(VISIBLE);

            // The layout height is passed for both size arguments.
            imageUrl = ImageUrlUtils.getResizedUrl(info.getImg_simple_url(), imageView.getLayoutParams().height, imageView.getLayoutParams().height);

        } else if ("money".equals(info.getPayType())) {
            String s = AppUtil.formatPrecision(Float.valueOf(info.getMoney()))+" "+getContext().getString(R.string.yuan);
            // Both spans cover only the range from s.length() - 1 to s.length(), the last
            // character of s. For a 6-character s that is index 5 alone, so only that character
            // gets the light_black colour and size 12.
            Spannable spannable = SpanUtils.setAbsoluteSize(SpanUtils.setForegroundColor(new SpannableString(s), getResources().getColor(R.color.light_black), s.length() - 1, s.length()), 12, s.length() - 1, s.length());
            priceView.setText(spannable);
            priceIconView.setVisibility(GONE);

            imageUrl = ImageUrlUtils.getResizedUrl(info.getMoney_img_simple_url(), imageView.getLayoutParams().height, imageView.getLayoutParams().height);
        }

        ImageLoader.getInstance().displayImage(imageUrl, imageView, R.drawable.score_shop_goods_default_bg);
    }
}
