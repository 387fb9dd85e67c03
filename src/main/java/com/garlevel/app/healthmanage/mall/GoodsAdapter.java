/*
 * Binds examination packages into product cards for a two-column grid. Each card shows the name,
 * the sale price, the original price struck through, and a thumbnail drawn with rounded corners.
 * In mode 1 a card shows the sales volume with its unit, the supplier name and the
 * suitable-population tags, cut to what fits in half the screen width. In any other mode it shows
 * the goods description and a formatted sold count, and hides the tags. The margins of each card
 * depend on its grid position, so the left and right columns get mirrored spacing.
 */
package com.garlevel.app.healthmanage.mall;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd.ShadowLayout;
import com.melritix.app.health.base.view.RoundedCornerTransformation;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.examination.list.pkg.adapter.PackageTagAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Raw adapter: convert casts every item to ExaminationPackage, so only those may be added.
 */
public class GoodsAdapter extends BaseQuickAdapter {

    /**
     * Used both for the column parity in setItemMargins and for the tag width limit, so it must
     * match the span count of the grid this adapter is bound to.
     */
    private final int spanCount = 2;
    /**
     * Value 1 selects the supplier, unit and tag variant; every other value, including the default
     * 0, selects the description variant.
     */
    private int mode;

    public GoodsAdapter() {
        this(0);
    }

    public GoodsAdapter(int mode) {
        super(R.layout.hm_item_mall_goods);
        this.mode = mode;
    }

    protected void convertGoods(BaseViewHolder helper, ExaminationPackage item) {
        helper.setText(R.id.tv_name, item.getGoodsName());
        helper.setText(R.id.tv_price, mContext.getString(R.string.pay_format_money, item.getSalePriceStr()));
        helper.setText(R.id.tv_original_price, mContext.getString(R.string.pay_format_money, item.getOriginalPriceStr()));

        ImageView imageView = helper.getView(R.id.iv_image);
        RoundedCornerTransformation transform = new RoundedCornerTransformation(mContext, ConvertUtils.dp2px(6));
        transform.setCorners(true, true, false, false);
        Glide.with(mContext)
                .load(item.getThumbnail())
                .placeholder(R.drawable.hm_icon_default_preference)
                .error(R.drawable.default_image)
                .transform(transform)
                .into(imageView);

        if (1 == mode) {
            helper.setText(R.id.tv_sold_count, item.getSalesVolume() + item.getUnit());
            helper.setText(R.id.tv_desc, item.getSupplierName());
            //获取适用人群
            if (TextUtils.isEmpty(item.getSuitableLabels())) {
                // In this adapter library setGone(id, false) makes the view GONE and true makes it
                // VISIBLE.
                helper.setGone(R.id.rv_tag, false);
            } else {
                setupTags(helper, item);
            }
        } else {
            helper.setText(R.id.tv_desc, item.getGoodsDesc());
            helper.setGone(R.id.rv_tag, false);
            helper.setText(R.id.tv_sold_count, mContext.getString(R.string.hm_mall_sale_count, item.getSalesVolume()));
        }
        TextView tv = helper.getView(R.id.tv_original_price);
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // is switched back on right after.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);

        setItemMargins(helper);
    }

    /**
     * Picks margins by column: even positions are the right column and get a left margin, odd ones
     * are the left column and get a right margin. Positions 1 and 2 form the first row and get no
     * top margin. With a header at position 0 the first item is already at 1; without one the
     * position is shifted by 1. For example, with no header, adapter position 0 becomes 1, so it
     * gets (0, 0, m, m); with a header, position 2 gets (m, 0, 0, m).
     */
    private void setItemMargins(BaseViewHolder helper) {
        ShadowLayout shadowLayout = helper.getView(R.id.shadow_content);
        // The cast only holds while shadow_content is the root of the item view, whose params come
        // from the RecyclerView.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) shadowLayout.getLayoutParams();
        final int shadowMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.shadow_margin);
        LinearLayout header = getHeaderLayout();
        int adapterPosition = helper.getAdapterPosition();
        if (header == null) {
            adapterPosition += 1;
        }

        if (adapterPosition % spanCount == 0) {
            if (adapterPosition == spanCount) {
                layoutParams.setMargins(shadowMargin, 0, 0, shadowMargin);
            } else {
                layoutParams.setMargins(shadowMargin, shadowMargin, 0, shadowMargin);
            }
        } else {
            if (adapterPosition == 1) {
                layoutParams.setMargins(0, 0, shadowMargin, shadowMargin);
            } else {
                layoutParams.setMargins(0, shadowMargin, shadowMargin, shadowMargin);
            }
        }
    }

    private void setupTags(BaseViewHolder helper, ExaminationPackage item) {
        // Horizontal scrolling is disabled, so tags that don't fit are dropped below instead of
        // being scrolled to.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        RecyclerView tagRv = helper.getView(R.id.rv_tag);
        helper.setGone(R.id.rv_tag, true);
        tagRv.setLayoutManager(layoutManager);
        // Labels come as one string split on the comma resource; Arrays.asList and the subList
        // below are views over this array.
        String[] split = item.getSuitableLabels().split(mContext.getString(R.string.symbol_comma));
        List<String> tags = Arrays.asList(split);
        // A worked case at density 3 on a 1080px screen: limit = 540 - 69 = 471. The sum starts at
        // 60, and a 2-char tag adds 60 + 42 = 102, reaching 162. A 4-char tag reaches 324, a
        // 3-char tag 456, and another 2-char tag 558 > 471, so index is 3 and three tags are kept.
        int widthLimit = ScreenUtils.getScreenWidth() / spanCount - ConvertUtils.dp2px(23);
        int index = -1;
        int calculated = ConvertUtils.dp2px(20);
        // estimate the tag widths and cut the list at the first tag that no longer fits
        for (int i = 0; i < split.length; i++) {
            calculated += ConvertUtils.sp2px(10) * tags.get(i).length() + ConvertUtils.dp2px(14);
            if (calculated > widthLimit) {
                index = i;
                break;
            }
        }

        // -1 means every tag fit, 0 means not even the first one fits, so the row is hidden;
        // otherwise tags before the first overflow are shown.
        if (index == -1) {
            PackageTagAdapter tagAdapter = new PackageTagAdapter(tags);
            tagAdapter.bindToRecyclerView(tagRv);
        } else if (index == 0) {
            helper.setGone(R.id.rv_tag, false);
        } else {
            List<String> data = tags.subList(0, index);
            PackageTagAdapter tagAdapter = new PackageTagAdapter(data);
            tagAdapter.bindToRecyclerView(tagRv);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertGoods(helper, (ExaminationPackage) item);
    }
}
