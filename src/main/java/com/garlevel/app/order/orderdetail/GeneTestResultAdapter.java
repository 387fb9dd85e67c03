/*
 * Binds `GeneResult` rows into a vertical progress list in which each step has a status icon, a
 * title and a connecting line to the next step. Completed steps (`processStatus` 1) get the
 * full-size icon and black text. Every other step gets a smaller icon pushed down by a top margin,
 * plus gray text. The two icon sizes are read once in the constructor. `convert` casts each item
 * and hands it to `bindGeneResult`.
 */
package com.garlevel.app.order.orderdetail;

import android.content.Context;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.R;
import com.garlevel.app.pay.bean.GeneResult;

import java.util.List;

/**
 * 基因检测进度Adapter
 */
public class GeneTestResultAdapter extends BaseQuickAdapter {
    /**
     * Pixel size used for both width and height of the completed-step icon.
     */
    private int iconWidth;
    //未完成状态的小图标宽度
    private int smallIconWidth;

    public GeneTestResultAdapter(Context context, int layoutResId, @Nullable List<GeneResult> data) {
        super(layoutResId, data);
        // Dimensions are resolved once here rather than on every bind.
        smallIconWidth = context.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_width_small);
        iconWidth = context.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_width);
    }

    protected void bindGeneResult(BaseViewHolder helper, GeneResult item) {
        // The layout params are edited in place and then set back, so the icon and text can be
        // resized and shifted per row.
        ImageView mIvStatus = helper.getView(R.id.iv_gene_status);
        RelativeLayout.LayoutParams ivLayoutParams = (RelativeLayout.LayoutParams) mIvStatus.getLayoutParams();
        TextView tvStatus = helper.getView(R.id.tv_gene_status);
        RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) tvStatus.getLayoutParams();
        // Each branch sets the icon size, icon top margin, text margins and color, so a reused
        // holder never keeps the previous row's values.
        if (item.getProcessStatus() == 1) {//已完成
            ivLayoutParams.width = iconWidth;
            ivLayoutParams.height = iconWidth;
            ivLayoutParams.topMargin = 0;
            mIvStatus.setLayoutParams(ivLayoutParams);
            mIvStatus.setImageResource(R.drawable.hm_icon_checkbox_yellow);
            tvLayoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.common_page_padding_large);
            tvLayoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_tv_gene_status_margin_top);
            helper.setTextColor(R.id.tv_gene_status, mContext.getResources().getColor(R.color.hm_text_black));
        } else {//未完成
            ivLayoutParams.width = smallIconWidth;
            ivLayoutParams.height = smallIconWidth;
            // The smaller unfinished icon gets a top margin, which offsets it downward.
            ivLayoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_margin_top);
            mIvStatus.setLayoutParams(ivLayoutParams);
            mIvStatus.setImageResource(R.drawable.bg_order_detail_gene_test_status);
            tvLayoutParams.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_iv_gene_status_margin_right);
            tvLayoutParams.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.order_detail_tv_gene_status_margin_top_large);
            helper.setTextColor(R.id.tv_gene_status, mContext.getResources().getColor(R.color.hm_text_gray3));
        }
        // Set after either branch so the text margins chosen above take effect.
        tvStatus.setLayoutParams(tvLayoutParams);
        helper.setText(R.id.tv_gene_status, item.getProcessTitle());

        // Only the row whose adapter position equals `getItemCount() - 1` hides the line; with
        // `setGone`, false hides the view and true shows it.
        if (helper.getAdapterPosition() == getItemCount() - 1) {//最后一个状态不需要显示竖线
            helper.setGone(R.id.view_vertical_line, false);
        } else {
            helper.setGone(R.id.view_vertical_line, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The adapter is declared without a type argument, so each item arrives as `Object` and is
        // cast here; items must be `GeneResult`.
        this.bindGeneResult(baseViewHolder, ((GeneResult) o));
    }
}
