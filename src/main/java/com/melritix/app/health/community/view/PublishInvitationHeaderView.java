/*
 * Header for the post-editing list with nothing to bind: initView and bindData are both empty, so
 * the header shows only what its layout inflates.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 发帖编辑页列表的Header
 */
public class PublishInvitationHeaderView extends CustomRecyclerItemView {

    public PublishInvitationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(Object obj) {

    }

}
