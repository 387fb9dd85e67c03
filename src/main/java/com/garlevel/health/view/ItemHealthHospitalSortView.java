/*
 * Shows one sort option with its name, plus a check image that is visible only for the option the
 * parent recycler reports as selected. Unlike the CustomRecyclerItemView rows, this view receives
 * the SortInfo itself rather than a RecyclerData wrapper.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.bean.SortInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemHealthHospitalSortView extends BaseRecyclerItemView {

  private TextView nameText;
  private ImageView selectedImage;

  public ItemHealthHospitalSortView(Context context, AttributeSet set) {
    super(context, set);
  }

  @Override public void initView() {
    nameText = (TextView)findViewById(R.id.name_text);
    selectedImage = (ImageView)findViewById(R.id.selected_image);
  }

  @Override public void bindData(Object obj) {
    SortInfo sortInfo = (SortInfo)obj;

    nameText.setText(sortInfo.getName());
    // The comparison is by reference, so an equal but distinct SortInfo instance does not count as
    // selected.
    if (getRecyclerView().getSelectObject() == obj) {
      selectedImage.setVisibility(VISIBLE);
    } else {
      selectedImage.setVisibility(GONE);
    }
  }
}
