/*
 * Binds one company goods item into a list row. The generic convert callback casts each item to
 * CompanyGoods and hands it to bindGoods, which fills the image, the name and a price line.
 */
package com.garlevel.app.welfare.home.adapter;

import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.app.health.base.utils.StringUtils;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.garlevel.app.welfare.R;
import com.garlevel.app.welfare.bean.CompanyGoods;

import java.util.List;

public class WelfareCompanyGoodsAdapter extends BaseQuickAdapter {
    public WelfareCompanyGoodsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    protected void bindGoods(BaseViewHolder holder, CompanyGoods goods) {
        ImageLoader.with(mContext).load(goods.getGoodsImg()).placeholder(R.drawable.default_image).into(holder.getView(R.id.iv_mall_product));
        holder.setText(R.id.tv_mall_product, goods.getGoodsShowName());
        SpannableString spannableString = new SpannableString(mContext.getResources().getString(R.string.welfare_format_coins, goods.getExchangePrize()));
        // Colors characters from 0 up to the price's length, so the price must sit at the start of
        // the formatted text. For a price of "200", indices 0, 1 and 2 turn red.
        StringUtils.setTextColor(spannableString, mContext.getResources().getColor(R.color.hm_red), 0, goods.getExchangePrize().length());
        holder.setText(R.id.tv_price, spannableString);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindGoods(helper, (CompanyGoods) item);
    }
}
