/*
 * Recycler item that shows a symptom tag's title on a background picked from the item's position,
 * so neighbouring tags get different colors.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.SymptomCyclopediaTagInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CircleHomePageData;
import com.garlevel.app.R;

public class ItemHomeSymptomCyclopediaView extends CustomRecyclerItemView {

    private TextView titleText;


    public ItemHomeSymptomCyclopediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void bindData(Object data) {
        SymptomCyclopediaTagInfo tag = (SymptomCyclopediaTagInfo) ((CircleHomePageData) data).getData();
        titleText.setText(tag.getTitle());

        // This first value is always overwritten by the switch below.
        int backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg1;

        // Positions 0 to 5 map to backgrounds 1 to 6, and every other position falls back to the
        // first: position 3 gets bg4, position 6 gets bg1.
        switch (getPosition()) {
            case 0:
                backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg1;
                break;
            case 1:
                backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg2;
                break;
            case 2:
                backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg3;
                break;
            case 3:
                backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg4;
                break;
            case 4:
                backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg5;
                break;
            case 5:
                backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg6;
                break;

            default:
                backgroundResId = R.drawable.home_symptom_cyclopedia_item_bg1;
                break;
        }

        titleText.setBackgroundResource(backgroundResId);

    }

}
