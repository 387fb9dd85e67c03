package com.melritix.toolkit.view.cardFling;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A card of CardFlingView: inflated from the layout given to CardFlingView.setData; initView runs
 * once after inflation, bindData for the entry the card shows.
 */
public abstract class CustomCardFlingItemView extends LinearLayout {

    public CustomCardFlingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public abstract void initView();

    public abstract void bindData(Object item);
}
