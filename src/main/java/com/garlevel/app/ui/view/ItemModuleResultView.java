/*
 * Shows one navigation entry in search results as a network icon and its name. The name is wrapped
 * in a SpannableString, which copies the text into a form that spans could be attached to, but no
 * spans are set here, so the label shows the plain name.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;

public class ItemModuleResultView extends CustomRecyclerItemView {

  private BaseNetworkImageView icon;
  private TextView name;

  public ItemModuleResultView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    icon = (BaseNetworkImageView)findViewById(R.id.item_search_module_icon);
    // These ids belong to the search-module layout, so this view expects that layout rather than
    // the module child one.
    name = (TextView)findViewById(R.id.item_search_modult_name);
  }

  @Override public void bindData(Object obj) {
    Navigation navigation = (Navigation)((RecyclerData)obj).getData();
    ImageLoader.getInstance().displayImage(navigation.getImgUrl(), icon, R.drawable.topic_defaultpic);
    SpannableString spannableString = new SpannableString(navigation.getName());
    name.setText(spannableString);
  }
}
