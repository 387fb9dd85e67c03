/*
 * Binds each WeatherRemind to a row of the layout given in the constructor: an icon loaded from
 * the remind's head URL, with a placeholder, and two text lines for topic and title. convert,
 * which BaseQuickAdapter calls for each item, hands the work to bindRemind.
 */
package com.garlevel.app.healthmanage.weather;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.bean.WeatherRemind;
import com.garlevel.app.imageloader.core.ImageLoader;

public class WeatherDetailAdapter extends BaseQuickAdapter<WeatherRemind, BaseViewHolder> {
  public WeatherDetailAdapter(int layoutResId) {
    super(layoutResId);
  }

  protected void bindRemind(BaseViewHolder viewHolder, WeatherRemind remind) {
    ImageView iconImageView = viewHolder.getView(R.id.iv_icon);
    ImageLoader.with(mContext)
        .load(remind.getHeadUrl())
        .placeholder(R.drawable.default_image)
        .into(iconImageView);
    // Both visibility branches are set because view holders are reused; if the code only hid the
    // view, a recycled row could keep a hidden label or show stale text.
    if (TextUtils.isEmpty(remind.getTopic())) {
      viewHolder.setVisible(R.id.tv_name, false);
    }else {
      viewHolder.setVisible(R.id.tv_name, true);
      viewHolder.setText(R.id.tv_name, remind.getTopic());
    }
    if (TextUtils.isEmpty(remind.getTitle())) {
      viewHolder.setVisible(R.id.tv_title, false);
    }else {
      viewHolder.setVisible(R.id.tv_title, true);
      viewHolder.setText(R.id.tv_title, remind.getTitle());
    }
  }

  @Override protected void convert(BaseViewHolder helper, WeatherRemind item) {
    bindRemind(helper, item);
  }
}
