/*
 * A list row that shows one hot-search entry's product name, unwrapped from the CircleHomePageData
 * passed to bindData.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.HotSearchInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemHealthHotRecommendView extends CustomRecyclerItemView {
    TextView nameText;
    public ItemHealthHotRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Looked up once here; bindData depends on this lookup having run first.
        nameText= (TextView) findViewById(R.id.name_text);
    }

    @Override
    public void bindData(Object data) {
        HotSearchInfo searchInfo= (HotSearchInfo) ((CircleHomePageData)data).getData();
        nameText.setText(searchInfo.getProduct_name());
    }
}
