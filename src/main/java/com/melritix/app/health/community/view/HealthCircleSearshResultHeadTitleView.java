/*
 * A header title row for circle search results with no behaviour of its own: initView and bindData
 * are empty, so anything it shows must come from its inflated layout.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 找圈搜索结果头部标题
 */
public class HealthCircleSearshResultHeadTitleView extends CustomRecyclerItemView {

    public HealthCircleSearshResultHeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindData(Object dataObject) {

    }
}
