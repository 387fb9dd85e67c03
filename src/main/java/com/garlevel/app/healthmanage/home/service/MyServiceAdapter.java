/*
 * Binds one ServiceBean into a row with four text fields: title, description, creation time and
 * order amount. Each field is hidden when its value is empty and otherwise made visible and
 * filled. Visibility is set on both branches because rows are recycled: a view hidden for one item
 * must be shown again when the row is reused for an item that has the value.
 */
package com.garlevel.app.healthmanage.home.service;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ServiceBean;

public class MyServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    public MyServiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean service) {
        if (TextUtils.isEmpty(service.getGoodsTitle())) {
            helper.setVisible(R.id.tv_name, false);
        } else {
            helper.setVisible(R.id.tv_name, true);
            helper.setText(R.id.tv_name, service.getGoodsTitle());
        }
        if (TextUtils.isEmpty(service.getGoodsDesc())) {
            helper.setVisible(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, service.getGoodsDesc());
        }
        if (TextUtils.isEmpty(service.getCreateTime())) {
            helper.setVisible(R.id.tv_date, false);
        } else {
            helper.setVisible(R.id.tv_date, true);
            helper.setText(R.id.tv_date, service.getCreateTime());
        }
        if (TextUtils.isEmpty(service.getOrderMoney())) {
            helper.setVisible(R.id.tv_money, false);
        } else {
            helper.setVisible(R.id.tv_money, true);
            helper.setText(R.id.tv_money, service.getOrderMoney());
        }
    }
}
