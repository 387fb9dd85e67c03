/*
 * A recycler item view that adds nothing of its own: initView and onBindViewHolder are empty, so
 * binding leaves it unchanged.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.recycler.CustomRecyclerItemView;

public class MutualHelpDetailHeadView extends CustomRecyclerItemView {

    public MutualHelpDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBindViewHolder(Object object) {

    }

}
