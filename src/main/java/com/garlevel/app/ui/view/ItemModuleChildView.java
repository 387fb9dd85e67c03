/*
 * Shows one child navigation item inside a module grid as a network icon and a name label. Both
 * fields are filled by the annotation-based injector in initViews, so initViews must run before
 * bindData.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ItemModuleChildView extends CustomRecyclerItemView {

  @ViewInject(R.id.item_module_child_icon)
  BaseNetworkImageView icon;
  @ViewInject(R.id.item_module_child_name)
  TextView name;

  public ItemModuleChildView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    ViewUtils.inject(this);
  }

  @Override public void bindData(Object obj) {
    Navigation navigation = (Navigation)((RecyclerData)obj).getData();

    // The topic default picture is passed as the default image for the icon while its URL is
    // handed to the shared loader.
    ImageLoader.getInstance().displayImage(navigation.getImgUrl(), icon, R.drawable.topic_defaultpic);
    name.setText(navigation.getName());
  }
}
