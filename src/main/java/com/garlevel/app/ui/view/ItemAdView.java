/*
 * A recycler row that hosts the AdLayout carried as the item's data.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.health.ad.AdLayout;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;

/**
 * AdLayout list item
 */
public class ItemAdView extends CustomRecyclerItemView {

    public ItemAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public synchronized void onBindViewHolder(Object item) {
        AdLayout adLayout = (AdLayout) ((RecyclerAdapterItem) item).getData();
        // The ad is attached only when it has no parent. An ad already placed in a container
        // leaves the row as it is; otherwise earlier children are removed first.
        if (adLayout.getParent() == null) {
            removeAllViews();
            // Passing -1 for width and height means MATCH_PARENT.
            addView(adLayout, -1, -1);
        }
    }
}
