/*
 * A header row with no child views to look up and no data to bind; it only passes construction
 * through to CustomRecyclerItemView.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemMyHealthCommunityHeaderView extends CustomRecyclerItemView {

    public ItemMyHealthCommunityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(Object data) {

    }
}
