package com.garlevel.app.shop.widget.adapters;

import android.content.Context;

/**
 * The items of a wheel: their count and the text of each.
 */
public abstract class AbstractWheelAdapter {

    protected Context context;

    protected AbstractWheelAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItem(int index);
}
