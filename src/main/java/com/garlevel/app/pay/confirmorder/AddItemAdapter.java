/*
 * Shows an order's add-on items in a RecyclerView, one pay_item_add_item row per ItemsBean, with
 * the goods name and its price string wrapped in the pay_format_money format. BaseQuickAdapter
 * calls convert for each row, and convert passes the work to bindItem.
 */
package com.garlevel.app.pay.confirmorder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.pay.R;
import com.garlevel.app.pay.bean.ComputeResult;

import java.util.List;

public class AddItemAdapter extends BaseQuickAdapter<ComputeResult.ItemsBean, BaseViewHolder> {

    public AddItemAdapter(List<ComputeResult.ItemsBean> data) {
        super(R.layout.pay_item_add_item, data);
    }

    /**
     * Protected so a subclass can change how a row is filled; convert always goes through it.
     */
    protected void bindItem(BaseViewHolder holder, ComputeResult.ItemsBean itemsBean) {
        holder.setText(R.id.tv_key, itemsBean.getGoodsName());
        holder.setText(R.id.tv_value, mContext.getString(R.string.pay_format_money, itemsBean.getGoodsPriceStr()));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ComputeResult.ItemsBean itemsBean) {
        bindItem(baseViewHolder, itemsBean);
    }
}
