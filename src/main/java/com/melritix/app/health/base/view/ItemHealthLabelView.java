/*
 * Binds one LabelInfo grid cell, choosing its text colour and background from the label's default
 * and selected flags.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.base.R;
import com.melritix.health.api.bean.LabelInfo;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemHealthLabelView extends CustomRecyclerItemView {

	TextView labelText;

	public ItemHealthLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initViews() {
		labelText = (TextView) findViewById(R.id.label_text);
	}

	@Override
	public void bindData(Object object) {
		// The bound object must be a RecyclerItem wrapping a LabelInfo, or the casts fail.
		LabelInfo info = (LabelInfo) ((RecyclerItem) object).getData();
		labelText.setText(info.getName());
		// Defaults always get blue text on a transparent background, whatever isSelected says. A
		// selected non-default gets white text on the blue button; an unselected one gets black2
		// text inside the gray frame.
		if (info.isSelected() && !info.isDefault()) {
			labelText.setTextColor(getResources().getColor(R.color.white));
			labelText.setBackgroundResource(R.drawable.blue_button_bg3);
		} else if(info.isDefault()){
			labelText.setTextColor(getResources().getColor(R.color.blue));
			labelText.setBackgroundColor(Color.TRANSPARENT);
		} else {
			labelText.setTextColor(getResources().getColor(R.color.black2));
			labelText.setBackgroundResource(R.drawable.gray_frame_button2);
		}
	}

}
