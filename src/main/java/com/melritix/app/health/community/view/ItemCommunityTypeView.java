/*
 * Shows one circle-category label in a list and marks it selected when it equals the recycler's
 * current selection object, so the highlight follows the recycler's state rather than anything
 * stored in the view.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.CircleLabe;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 圈子种类
 */
public class ItemCommunityTypeView extends CustomRecyclerItemView {
    private LinearLayout nameWrap;
    private TextView nameView;

    public ItemCommunityTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        nameWrap = (LinearLayout) findViewById(R.id.ll_name_wrap);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    @Override
    public void bindData(Object data) {
        CircleLabe labe = (CircleLabe) ((CircleHomePageData) data).getData();
        // The label's own equals decides the match. The wrapper and the text get the same selected
        // state, so their state-based backgrounds and colors switch together, and an unselected
        // rebind clears a highlight left by a recycled view.
        if (labe.equals(getRecyclerView().getSelectObject())) {
            nameWrap.setSelected(true);
            nameView.setSelected(true);
        } else {
            nameWrap.setSelected(false);
            nameView.setSelected(false);
        }
        nameView.setText(labe.getName());
    }
}
