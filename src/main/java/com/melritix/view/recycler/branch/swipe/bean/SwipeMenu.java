/*
 * Holds the context and ordered items of a swipe menu; items are appended in call order and
 * getItems returns the live list, not a copy.
 */
package com.melritix.view.recycler.branch.swipe.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private Context context;
    private List<SwipeMenuItem> items;

    public SwipeMenu(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public Context getContext() {
        return context;
    }

    public void addItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getItems() {
        return items;
    }
}
