/*
 * Shows one guide tag as a framed label whose look follows the tag's selected flag. A selected tag
 * gets a blue frame, blue text and a visible check icon; an unselected one gets a gray frame, gray
 * text and no icon. The annotation injector fills the fields in initViews, which must run before
 * bindData.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.modules.user.bean.UserGuideTagInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemUserGuideTagView extends CustomRecyclerItemView {

  @ViewInject(R.id.tag_layout)
  private RelativeLayout tagLayout;
  @ViewInject(R.id.tag_name_text)
  private TextView nameText;
  @ViewInject(R.id.tag_selected_view)
  private TextIconView selectedView;

  public ItemUserGuideTagView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    ViewUtils.inject(this);
  }

  @Override public void bindData(Object obj) {
    UserGuideTagInfo tagInfo = (UserGuideTagInfo)((RecyclerData)obj).getData();

    nameText.setText(tagInfo.getName());
    // Each branch sets the background, the text colour and the icon visibility, so a recycled cell
    // never mixes the styles of a selected and an unselected tag.
    if (tagInfo.isSelected()) {
      tagLayout.setBackgroundResource(R.drawable.blue_frame_button);
      nameText.setTextColor(getResources().getColor(R.color.blue));
      selectedView.setVisibility(VISIBLE);
    } else {
      tagLayout.setBackgroundResource(R.drawable.gray_frame_button);
      nameText.setTextColor(getResources().getColor(R.color.gray));
      selectedView.setVisibility(GONE);
    }
  }
}
