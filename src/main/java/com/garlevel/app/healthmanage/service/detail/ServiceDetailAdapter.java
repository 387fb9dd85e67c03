/*
 * Binds each name/value pair of a service detail into a list row. The key and value text views are
 * each hidden when their string is null or empty, and shown with that text otherwise.
 */
package com.garlevel.app.healthmanage.service.detail;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

/**
 * 服务详情适配器
 */

public class ServiceDetailAdapter extends BaseQuickAdapter<ServiceDetail.ChildBean, BaseViewHolder> {

  public ServiceDetailAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder holder, ServiceDetail.ChildBean item) {
    if(TextUtils.isEmpty(item.getName())){
      holder.setVisible(R.id.tv_key,false);
    }else{
      // Visibility is set in both branches because rows are recycled. A holder hidden for an item
      // with no name would otherwise stay hidden when reused for an item that has one.
      holder.setVisible(R.id.tv_key,true);
      holder.setText(R.id.tv_key,item.getName());
    }
    if(TextUtils.isEmpty(item.getValue())){
      holder.setVisible(R.id.tv_value,false);
    }else{
      holder.setVisible(R.id.tv_value,true);
      holder.setText(R.id.tv_value,item.getValue());
    }
  }
}
