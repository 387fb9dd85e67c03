package com.melritix.toolkit.view.autoScroll.adapter;

import android.view.ViewGroup;

import com.melritix.toolkit.view.autoScroll.AutoScrollItemView;

import java.util.List;

/**
 * Supplies the data items of an AutoScrollLayout and the views that show them; subclasses create
 * the item view, and each item view renders its data in bindData.
 */
public abstract class AutoScrollAdapter {

    private List<?> data;

    public AutoScrollAdapter(List<?> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /** Creates a new item view for the given parent layout. */
    public abstract AutoScrollItemView createItemView(ViewGroup parent);

    /** Renders the data item in the item view. */
    public void bindItemView(AutoScrollItemView itemView, Object item) {
        itemView.bindData(item);
    }
}
