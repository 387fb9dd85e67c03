/*
 * Exposes an array to a wheel, giving the array length as the count and each element as text.
 */
package com.garlevel.app.shop.widget.adapter;

import android.content.Context;

import com.garlevel.app.shop.widget.adapters.AbstractWheelAdapter;

/**
 * Wheel items from an array; each shows its toString().
 */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItem(int index) {
        // An index outside the array gives null rather than throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // CharSequence elements are returned as they are. Others go through String.valueOf, so
            // a null element shows as null.
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }
}
