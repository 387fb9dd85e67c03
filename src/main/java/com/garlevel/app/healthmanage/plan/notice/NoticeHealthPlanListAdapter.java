/*
 * Renders each notice row. convert casts the untyped item to NoticeHealthPlanBean and passes it to
 * bindItem, which fills in the time, the content text and a picture loaded through ImageLoader
 * with rounded corners.
 */
package com.garlevel.app.healthmanage.plan.notice;

import androidx.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean;
import com.garlevel.app.imageloader.core.ImageLoader;

public class NoticeHealthPlanListAdapter extends BaseQuickAdapter {

  public NoticeHealthPlanListAdapter(@LayoutRes int layoutResId) {
    super(layoutResId);
  }

  protected void bindItem(BaseViewHolder helper, NoticeHealthPlanBean item){
    // Visibility is set in both branches because row holders are recycled; a null or empty time
    // string hides the time view.
    if (!TextUtils.isEmpty(item.getCreateTimeStr())) {
      helper.getView(R.id.time_text).setVisibility(View.VISIBLE);
      helper.setText(R.id.time_text, item.getCreateTimeStr());
    } else {
      helper.getView(R.id.time_text).setVisibility(View.GONE);
    }
    helper.setText(R.id.tv_hm_item_notice_health_plan_content, item.getContent());
    ImageLoader.with(mContext).load(item.getImgUrl()).roundCorner(4).into(helper.getView(R.id.iv_hm_item_notice_health_plan_pic));
  }


  @Override protected void convert(BaseViewHolder helper, Object item) {
    // The adapter has no type parameter, so any list item that is not a NoticeHealthPlanBean fails
    // this cast with a ClassCastException.
    bindItem(helper, (NoticeHealthPlanBean)item);
  }
}
