/*
 * Binds one navigation entry from a recycler row to a single icon image, loaded from the entry's
 * image URL. initViews must run before bindData so that the icon field is set.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;

public class HomeItemBarView extends CustomRecyclerItemView {

  private ImageView icon;

  public HomeItemBarView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    icon = (ImageView)findViewById(R.id.home_bar_icon);
  }

  @Override public void bindData(Object obj) {
    Navigation navigation = (Navigation)((RecyclerData)obj).getData();
    // The same default drawable is used as the placeholder and as the error image, so a recycled
    // row does not keep the previous row's picture.
    ImageLoader.with(getContext()).load(navigation.getImgUrl())
        .placeholder(R.drawable.home_bar_icon_default)
        .error(R.drawable.home_bar_icon_default)
        .into(icon);
  }
}
