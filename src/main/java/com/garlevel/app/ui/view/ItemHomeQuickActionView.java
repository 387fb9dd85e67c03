/*
 * Binds a navigation entry to a quick-action cell made of an image and a caption. The image comes
 * from the entry's URL, with one default drawable used both as the placeholder and as the error
 * image, and the caption shows the entry's name.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.bean.Navigation;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerData;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;

public class ItemHomeQuickActionView extends CustomRecyclerItemView {

  private ImageView image;
  private TextView text;

  public ItemHomeQuickActionView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initViews() {
    image = (ImageView)findViewById(R.id.home_quick_action_image);
    text = (TextView)findViewById(R.id.home_quick_action_text);
  }

  @Override public void bindData(Object obj) {
    Navigation navigation = (Navigation)((RecyclerData)obj).getData();
    ImageLoader.with(getContext()).load(navigation.getImgUrl())
        .placeholder(R.drawable.home_bar_icon_default)
        .error(R.drawable.home_bar_icon_default)
        .into(image);
    // The name is set when it is neither null nor empty, and cleared otherwise.
    if (!TextUtils.isEmpty(navigation.getName())) {
      text.setText(navigation.getName());
    } else {
      // Clearing is needed because cells are recycled: without it, a cell bound to an unnamed
      // entry would keep the previous entry's caption.
      text.setText("");
    }
  }
}
