/*
 * Binds a hospital record to a list row: a logo with a default background picture, the name, and
 * optional level and description labels. Each optional label is hidden when its text is null or
 * empty. The record arrives as the object itself, without a wrapper, through the
 * BaseRecyclerItemView binding.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HospitalInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemHealthHospitalView extends BaseRecyclerItemView {

  private BaseNetworkImageView imageView;
  private TextView nameText;
  private TextView levelText;
  private TextView subText;

  public ItemHealthHospitalView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initView() {
    imageView = (BaseNetworkImageView)findViewById(R.id.image_view);
    nameText = (TextView)findViewById(R.id.name_text);
    levelText = (TextView)findViewById(R.id.level_text);
    subText = (TextView)findViewById(R.id.sub_text);
  }

  @Override public void bindData(Object obj) {
    HospitalInfo hospitalInfo = (HospitalInfo)obj;

    ImageLoader.getInstance().displayImage(hospitalInfo.getLogo(), imageView, R.drawable.icon_hospital_default_bg);
    SpannableString spannableString = new SpannableString(hospitalInfo.getName());
    nameText.setText(spannableString);
    // Visibility is set in both branches because rows are recycled: a row that hid the level for
    // one hospital must show it again for the next.
    if (TextUtils.isEmpty(hospitalInfo.getLevel())) {
      levelText.setVisibility(GONE);
    } else {
      levelText.setText(hospitalInfo.getLevel());
      levelText.setVisibility(VISIBLE);
    }

    if (TextUtils.isEmpty(hospitalInfo.getDesc())) {
      subText.setVisibility(GONE);
    } else {
      subText.setText(hospitalInfo.getDesc());
      subText.setVisibility(VISIBLE);
    }

    // The level background is applied on every bind, whether or not the level label is visible.
    levelText.setBackgroundResource(R.drawable.blue_frame_button2);
  }
}
