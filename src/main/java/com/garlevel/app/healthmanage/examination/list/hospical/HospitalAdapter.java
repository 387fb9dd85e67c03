/*
 * Binds each ExaminationHospital to a list row. The row shows the name and address, then a price
 * line with a large bold amount followed by a smaller suffix. Below that come an optional
 * non-scrolling row of label tags and the sales volume drawn digit by digit on gray rounded chips,
 * ahead of a reserved suffix.
 */
package com.garlevel.app.healthmanage.examination.list.hospical;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melritix.view.span.RoundBackgroundColorSpan;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ExaminationHospital;
import com.garlevel.app.healthmanage.examination.list.pkg.adapter.PackageTagAdapter;

import java.util.Arrays;
import java.util.List;

public class HospitalAdapter extends BaseQuickAdapter<ExaminationHospital, BaseViewHolder> {

    public HospitalAdapter() {
        super(R.layout.hm_item_examination_organization);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationHospital item) {
        bindHospital(helper, item);
    }

    protected void bindHospital(BaseViewHolder helper, ExaminationHospital item) {
        helper.setText(R.id.tv_name, item.getStationName());
        helper.setText(R.id.tv_address, item.getStationAddress());

        // The amount is rendered at 19sp bold, then the suffix at 13sp; create() writes the
        // spanned text into tv_price.
        String priceText = mContext.getString(R.string.pay_format_money, item.getSalePrice());
        helper.setText(R.id.tv_price, item.getSalePrice());
        SpanUtils.with((TextView) helper.getView(R.id.tv_price)).append(priceText)
                .setFontSize(19, true)
                .setBold()
                .append(mContext.getString(R.string.hm_examination_hospital_start)).setFontSize(13, true)
                .create();

        // With no labels the tag row is gone, since setGone with false hides it; otherwise it is
        // shown and given a new adapter on every bind.
        if (TextUtils.isEmpty(item.getSuitableLabels())) {
            helper.setGone(R.id.rv_tag, false);
        } else {
            RecyclerView recyclerView = helper.getView(R.id.rv_tag);
            helper.setGone(R.id.rv_tag, true);
            // Horizontal scrolling is turned off so the tags stay in a fixed row inside the item.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });

            // Labels are split on the comma string resource, e.g. "a,b" gives two tags;
            // String.split reads that resource as a regular expression.
            List<String> dataSource = Arrays.asList(item.getSuitableLabels().split(mContext.getString(R.string.symbol_comma)));
            PackageTagAdapter adapter = new PackageTagAdapter(dataSource);
            adapter.bindToRecyclerView(recyclerView);
        }

        // Each digit of the sales volume gets its own rounded background
        SpanUtils spanUtils = SpanUtils.with((TextView) helper.getView(R.id.tv_reserved));
        // For a volume of "128" this appends three chips "1", "2" and "8", each followed by a 2dp
        // space, and then the reserved text.
        int n = item.getSalesVolume().length();
        for (int i = 0; i < n; i++) {
            spanUtils.append(item.getSalesVolume().substring(i, i + 1))
                    .setSpans(new RoundBackgroundColorSpan(ContextCompat.getColor(mContext, R.color.hm_gray), ConvertUtils.dp2px(2)))
                    .appendSpace(ConvertUtils.dp2px(2));
        }
        spanUtils.append(mContext.getString(R.string.hm_examination_reserved)).create();
    }
}
