/*
 * Draws the steps of a gene test's progress as list rows, each with a status icon, a title and a
 * connecting line. Rows whose process status is 1 get the full-size yellow check icon and black
 * text; all others get the smaller status background with gray text and different margins. Both
 * icon sizes are read from resources once in the constructor, and convert() casts each item to
 * GeneResult for convertGeneResult.
 */
package com.garlevel.app.pay.orderdetail;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.GeneResult;

import java.util.List;

public class GeneTestResultAdapter extends BaseQuickAdapter {


    private int statusSize;
    private int smallStatusSize;

    public GeneTestResultAdapter(Context context, int layoutResId, List<GeneResult> data) {
        super(layoutResId, data);
        smallStatusSize = context.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_width_small);
        statusSize = context.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_width);
    }

    protected void convertGeneResult(BaseViewHolder helper, GeneResult item) {
        ImageView iv = helper.getView(R.id.iv_gene_status);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) helper.getView(R.id.tv_gene_status).getLayoutParams();
        // Each branch sets the icon size, top margin, image, text margins and colour, because
        // recycled rows otherwise keep the values of the row they last showed.
        if (item.getProcessStatus() == 1) {
            params.height = params.width = statusSize;
            params.topMargin = 0;
            iv.setLayoutParams(params);
            iv.setImageResource(R.drawable.hm_icon_checkbox_yellow);
            params2.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_page_padding_large);
            params2.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_tv_gene_status_margin_top);
            helper.setTextColor(R.id.tv_gene_status,mContext.getResources().getColor(R.color.hm_text_black));
        } else {
            params.height = params.width = smallStatusSize;
            params.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_margin_top);
            iv.setLayoutParams(params);
            iv.setImageResource(R.drawable.bg_order_detail_gene_test_status);
            params2.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_margin_right);
            params2.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_tv_gene_status_margin_top_large);
            helper.setTextColor(R.id.tv_gene_status,mContext.getResources().getColor(R.color.hm_text_gray3));
        }

        // params2 is changed in both branches above and applied here once.
        helper.getView(R.id.tv_gene_status).setLayoutParams(params2);
        helper.setText(R.id.tv_gene_status, item.getProcessTitle());

        // The line is hidden on the last row only, e.g. with four steps the row at position 3 ends
        // without it.
        if (helper.getAdapterPosition() == getItemCount() -1 ) {
            helper.setGone(R.id.view_vertical_line, false);
        } else {
            helper.setGone(R.id.view_vertical_line, true);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertGeneResult(helper, (GeneResult) item);
    }
}
