/*
 * Draws one category chip in the label panel's grid, with its style taken from the entry's
 * selection flag and id.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.bean.InformationTypeInfo;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemHealthInformationLabelView extends BaseRecyclerItemView {

    TextView mLabelText;

    public ItemHealthInformationLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        mLabelText = (TextView) findViewById(R.id.label_text);
    }

    @Override
    public void onBindViewHolder(Object object) {
        InformationTypeInfo info = (InformationTypeInfo) object;
        mLabelText.setText(info.getType_name());
        // A selected chip gets white text on the blue button background, whatever its id.
        if (info.isSelected()) {
            mLabelText.setTextColor(getResources().getColor(R.color.white));
            mLabelText.setBackgroundResource(R.drawable.blue_button_bg2);
        } else {
            // An unselected entry with id 0 is drawn as plain blue text with no background, and
            // every other unselected entry is drawn as dark text inside a frame.
            if (info.getId() == 0) {
                mLabelText.setTextColor(getResources().getColor(R.color.blue));
                mLabelText.setBackgroundColor(Color.TRANSPARENT);
            } else {
                mLabelText.setTextColor(getResources().getColor(R.color.black2));
                mLabelText.setBackgroundResource(R.drawable.black_frame_bg);
            }
        }
    }

}
