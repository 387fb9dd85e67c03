/*
 * Abstract LinearLayout row that AutoScrollLayout gets from its adapter, binds data to and moves
 * while scrolling; subclasses render each data object in bindData.
 */
package com.melritix.toolkit.view.autoScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 纵向自动滚动布局的item界面，
 * 使用时需继承该View并实现bindData方法。
 */
public abstract class AutoScrollItemView extends LinearLayout {

    public AutoScrollItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 交由子类实现，将传入的数据渲染到View内。
     *
     * @param data 待渲染的数据
     */
    public abstract void bindData(Object data);
}
