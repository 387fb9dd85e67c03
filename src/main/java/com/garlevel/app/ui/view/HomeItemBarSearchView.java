/*
 * Recycler item whose initView and bindData do nothing, so it shows only its inflated layout and
 * ignores any data bound to it.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.recycler.CustomRecyclerItemView;

public class HomeItemBarSearchView extends CustomRecyclerItemView {

    public HomeItemBarSearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindData(Object data) {
    }
}
