/*
 * Shows the items of an AbstractWheelAdapter as centred text rows in a ListView, with the current
 * index drawn black on a grey band and the others in grey. An inner BaseAdapter reads counts and
 * texts from viewAdapter and is told to redraw after each change of adapter or current item. Row
 * clicks go through setCurrentItem, which scrolls to the row and calls each changing listener with
 * the old and new index. The measured height is fixed at ROW_DP per visible row.
 */
package com.garlevel.app.shop.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.app.shop.widget.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker column: the adapter's items in rows, the current one marked; tapping a row makes it
 * current and tells the changing listeners. setVisibleItems sets how many rows tall it is.
 */
public class WheelView extends ListView {

    private static final int ROW_DP = 40;

    private AbstractWheelAdapter viewAdapter;
    /**
     * Index into viewAdapter. It starts at 0 and returns to 0 whenever a new adapter is set.
     */
    private int currentItem;
    private int visibleItems = 5;
    /**
     * Filled only by addChangingListener, and nothing in this class removes a listener.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new Rows());
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The field is set directly, so this reset to 0 is not reported to the listeners.
        currentItem = 0;
        ((Rows) getAdapter()).notifyDataSetChanged();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Makes the item current; a change is told to the listeners (an index out of range is ignored). */
    public void setCurrentItem(int index) {
        // Also returns when no adapter is set or when the index equals the current one, so
        // listeners hear only real changes.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        ((Rows) getAdapter()).notifyDataSetChanged();
        setSelection(index);
        // Iterates over a copy, so a listener may add listeners during the call without disturbing
        // this loop.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is ROW_DP times visibleItems, converted to pixels; for example, 40 x 5 gives
        // 200 dp. It is forced EXACTLY, so the parent's height request is ignored.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_DP * visibleItems,
                getResources().getDisplayMetrics());
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private class Rows extends BaseAdapter {

        @Override
        public int getCount() {
            return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        }

        @Override
        public Object getItem(int position) {
            return viewAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView but sets every property again, because the current row
            // can change between calls.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_DP, getResources().getDisplayMetrics()));
            row.setText(viewAdapter.getItem(position));
            row.setTextColor(position == currentItem ? Color.BLACK : Color.GRAY);
            row.setBackgroundColor(position == currentItem ? 0xFFE0E0E0 : Color.TRANSPARENT);
            return row;
        }
    }
}
