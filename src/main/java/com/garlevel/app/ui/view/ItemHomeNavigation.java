/*
 * Binds a navigation entry to a grid cell: a remote icon with a default picture, a name label, and
 * a red dot shown when the entry's point flag is set. When the entry is the home "see more"
 * station, the cell also takes a fixed view id so that it can be found by that id.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;

public class ItemHomeNavigation extends CustomRecyclerItemView {

  ImageView redPoint;
  BaseNetworkImageView icon;
  TextView name;

  public ItemHomeNavigation(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    redPoint = (ImageView)findViewById(R.id.red_point);
    icon = (BaseNetworkImageView)findViewById(R.id.iv_nav);
    name = (TextView)findViewById(R.id.tv_nav_name);
  }

  @Override public void bindData(Object obj) {
    Navigation navigation = (Navigation)((RecyclerData)obj).getData();
    ImageLoader.getInstance().displayImage(navigation.getImgUrl(), icon, R.drawable.topic_defaultpic);
    name.setText(navigation.getName());

    // Both branches set the dot's visibility because a recycled cell may still show the dot from a
    // previous entry.
    if (navigation.isPoint()) {
      redPoint.setVisibility(VISIBLE);
    } else {
      redPoint.setVisibility(GONE);
    }

    // Calling equals on the station id keeps a null native id from throwing. Cells are reused, so
    // a cell that once held the see-more entry must drop that id when it is rebound to another
    // entry, or more than one cell could carry it.
    if (HospitalService.Station.HOME_SEE_MORE.getId().equals(navigation.getNative_id())) {
      setId(R.id.home_navigation_more);
    } else if (getId() == R.id.home_navigation_more) {
      setId(NO_ID);
    }
  }
}
