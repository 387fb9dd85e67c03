/*
 * Binds a health task to a row with its name, a reward line built from its points and experience
 * values, its image, and a finished or unfinished status icon.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;

public class ItemHealthPointTaskView extends CustomRecyclerItemView {

  private TextView nameText;
  private TextView detailText;
  private BaseNetworkImageView imageView;
  private ImageView statusIcon;

  public ItemHealthPointTaskView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    nameText = (TextView)findViewById(R.id.name_text);
    detailText = (TextView)findViewById(R.id.detail_text);
    imageView = (BaseNetworkImageView)findViewById(R.id.image_view);
    statusIcon = (ImageView)findViewById(R.id.status_iv);
  }

  @Override public void bindData(Object obj) {
    HealthTaskDetail taskDetail = (HealthTaskDetail)((RecyclerData)obj).getData();
    nameText.setText(taskDetail.getTask_name());
    // Zero rewards are left out. For example, score 5 and h_score 10 give "+5积分 +10经验值", score 0
    // and h_score 10 give "+10经验值", and both at zero give an empty line.
    String tips = "";
    if (taskDetail.getScore() != 0) {
      // The trailing space separates the two parts when both appear, and stays at the end when
      // only the score is present.
      tips = "+" + taskDetail.getScore() + "积分 ";
    }
    if (taskDetail.getH_score() != 0) {
      tips = tips + "+" + taskDetail.getH_score() + "经验值";
    }
    detailText.setText(tips);
    ImageLoader.getInstance().displayImage(taskDetail.getImg_url(), imageView, R.drawable.healthtask_defaultiv);

    if (taskDetail.isFinish()) {
      statusIcon.setImageResource(R.drawable.healthstatus_finish);
    } else {
      statusIcon.setImageResource(R.drawable.healthstatus_unfinish);
    }
  }
}
