/*
 * Recycler row with no behavior: initView looks up no child views and bindData ignores the item it
 * receives, so the row shows its layout unchanged.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * Recycler child item.
 */
public class ItemInterestTopicsView extends CustomRecyclerItemView {

    public ItemInterestTopicsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindData(Object object) {
    }


}
