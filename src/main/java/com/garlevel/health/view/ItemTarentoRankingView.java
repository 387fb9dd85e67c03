/*
 * Shows one entry of a ranking list: an avatar, a nickname, a detail line formatted from two
 * counts, and a crown image chosen by the row's position in the list. The fields are injected from
 * annotations in initViews.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.mutualHelp.bean.HealthTarentoInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemTarentoRankingView extends CustomRecyclerItemView {

  @ViewInject(R.id.avatar_image)
  private CircleImageView avatar;

  @ViewInject(R.id.name_text)
  private TextView nameText;

  @ViewInject(R.id.detail_text)
  private TextView detailText;

  @ViewInject(R.id.ranking_image)
  private ImageView rankingImage;

  public ItemTarentoRankingView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    ViewUtils.inject(this);
  }

  @Override public void bindData(Object obj) {
    HealthTarentoInfo tarentoInfo = (HealthTarentoInfo)((RecyclerData)obj).getData();

    ImageLoader.getInstance()
        .displayImage(tarentoInfo.getUser_img_url(), avatar, R.drawable.topicdefaultavatar);
    nameText.setText(tarentoInfo.getNick_name());
    // The format string receives getCaina_count first and getYes_count second, in that order.
    detailText.setText(getResources().getString(R.string.format_tarento_ranking_detail,
        tarentoInfo.getCaina_count(),
        tarentoInfo.getYes_count()));

    // Only the first three ranks show a crown
    rankingImage.setVisibility(VISIBLE);
    int iconId = 0;
    // Visibility is set back to visible above because a recycled row may have been hidden at a
    // later position. Positions 0, 1 and 2 map to crown1, crown2 and crown3, while position 4, for
    // example, falls to the default branch and hides the image.
    switch (getPosition()) {
      case 0:
        iconId = R.drawable.crown1;
        break;
      case 1:
        iconId = R.drawable.crown2;
        break;
      case 2:
        iconId = R.drawable.crown3;
        break;
      default:
        rankingImage.setVisibility(GONE);
        break;
    }
    rankingImage.setImageResource(iconId);
  }
}
