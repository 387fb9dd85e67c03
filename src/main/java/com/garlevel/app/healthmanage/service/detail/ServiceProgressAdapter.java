/*
 * Renders one progress step per row: its title, a status icon, and a text colour taken from the
 * step's status code. A step with no title only hides its text view. The icon and colour keep
 * whatever a recycled row last had.
 */
package com.garlevel.app.healthmanage.service.detail;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.ServiceDetail;

/**
 * 进度适配器
 */

public class ServiceProgressAdapter extends BaseQuickAdapter<ServiceDetail.GeneBean, BaseViewHolder> {

  public ServiceProgressAdapter(int layoutResId) {
    super(layoutResId);
  }

  @Override
  protected void convert(BaseViewHolder holder, ServiceDetail.GeneBean item) {
    if(TextUtils.isEmpty(item.getProcessTitle())){
      holder.setVisible(R.id.tv_value,false);
    }else{
      holder.setVisible(R.id.tv_value,true);
      holder.setText(R.id.tv_value,item.getProcessTitle());
      // Status -1 picks hm_icon_progress_error and 1 picks hm_icon_progress_hook. Any other code
      // picks the normal icon; for example, status 0 gets the normal icon and gray text.
      if(item.getProcessStatus() == -1){
        holder.setImageResource(R.id.iv_status,R.drawable.hm_icon_progress_error);
      }else if(item.getProcessStatus() == 1){
        holder.setImageResource(R.id.iv_status,R.drawable.hm_icon_progress_hook);
      }else{
        holder.setImageResource(R.id.iv_status,R.drawable.hm_icon_progress_normal);
      }

      // Only status 1 gets black text; -1 and every other code are gray.
      if(item.getProcessStatus() == 1){
        holder.setTextColor(R.id.tv_value,mContext.getResources().getColor(R.color.hm_text_black));
      }else{
        holder.setTextColor(R.id.tv_value,mContext.getResources().getColor(R.color.hm_text_gray));
      }
    }
  }
}
