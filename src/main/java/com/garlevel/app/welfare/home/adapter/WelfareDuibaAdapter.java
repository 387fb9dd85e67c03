/*
 * Fills rows of mall products with an image, a name, a struck-through original price and a price
 * line. The price line has a money part and a coin part, each shown only when positive, with a
 * plus sign between them when both appear.
 */
package com.garlevel.app.welfare.home.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.utils.SpanUtils2;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.bean.MallProduct;

public class WelfareDuibaAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public WelfareDuibaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper, (MallProduct) item);
    }

    protected void bindProduct(BaseViewHolder helper, MallProduct item) {
        ImageLoader.with(mContext).load(item.getImage())
                .placeholder(R.drawable.default_image)
                .into(helper.getView(R.id.iv_mall_product));
        helper.setText(R.id.tv_mall_product, item.getName());
        ((TextView) helper.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        helper.setText(R.id.tv_origin_price, mContext.getString(R.string.welfare_format_origin_price, item.getOriginalPrice()));
        SpannableStringBuilder priceText = new SpannableStringBuilder();
        SpannableString spStr;
        // The cost is a string parsed as a double, so non-numeric text throws
        // NumberFormatException. For example, "12.5" is shown, while "0" and "" are skipped.
        if (!TextUtils.isEmpty(item.getCostMoney()) && Double.valueOf(item.getCostMoney()) > 0) {
            spStr = new SpannableString(mContext.getResources().getString(R.string.welfare_format_money, item.getCostMoney()));
            // Red covers as many leading characters as the amount has, so "12.5" colours the first
            // four characters of the formatted text.
            SpanUtils2.setColor(spStr, mContext.getResources().getColor(R.color.hm_red), 0, item.getCostMoney().length());
            priceText.append(spStr);
        }
        if (!TextUtils.isEmpty(item.getCostCoins()) && Integer.valueOf(item.getCostCoins()) > 0) {
            // This repeats the money test so the plus sign appears only between a money part and a
            // coin part.
            if (!TextUtils.isEmpty(item.getCostMoney()) && Double.valueOf(item.getCostMoney()) > 0) {
                SpannableString spStr2 = new SpannableString(mContext.getResources().getString(R.string.welfare_plus));
                SpanUtils2.setColor(spStr2, mContext.getResources().getColor(R.color.hm_red), 0, 1);
                priceText.append(spStr2);
            }
            // Coins are parsed as an integer, so "200" passes the test above but "3.5" throws.
            spStr = new SpannableString(mContext.getResources().getString(R.string.welfare_format_coins, item.getCostCoins()));
            SpanUtils2.setColor(spStr, mContext.getResources().getColor(R.color.hm_red), 0, item.getCostCoins().length());
            priceText.append(spStr);
        }
        helper.setText(R.id.tv_price, priceText);
    }
}
