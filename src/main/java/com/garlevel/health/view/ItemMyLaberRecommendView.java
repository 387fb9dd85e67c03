/*
 * Shows a single label chip whose text color and background depend on whether the label is
 * selected.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.ItemMyLaberInfo;
import com.garlevel.app.R;
import com.garlevel.app.view.recycler.BaseRecyclerItemView;

public class ItemMyLaberRecommendView extends BaseRecyclerItemView {

    private TextView nameText;

    @Override
    public void initView() {
        nameText = (TextView) findViewById(R.id.name);
    }

    public ItemMyLaberRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindData(Object object) {
        // A selected label gets white text on the blue button background, and an unselected one
        // gets the label text color on a gray frame. Both branches set the color and the
        // background, so a reused view never keeps the other state.
        ItemMyLaberInfo info = (ItemMyLaberInfo)  object;
        nameText.setText(info.getLaber_name());
        if (info.is_selected()) {
            nameText.setTextColor(getResources().getColor(com.melritix.api.R.color.white));
            nameText.setBackgroundResource(R.drawable.blue_button_bg2);
        } else {
            nameText.setTextColor(getResources().getColor(R.color.my_laber_text_color));
            nameText.setBackgroundResource(R.drawable.gray_frame_bg);
        }
    }

}
