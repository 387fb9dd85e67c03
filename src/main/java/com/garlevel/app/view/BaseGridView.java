/*
 * Shows a list of arbitrary items as a grid of BaseItemView cells and measures itself tall enough
 * to hold every row instead of scrolling. setAdapter stores the layout id and the list in fields
 * of the outer view. The inner adapter reads those fields on every call, so a new list takes
 * effect on the next notify without building another adapter. Before bindData runs, each cell is
 * given its parent grid, the item total and its position.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.List;

public class BaseGridView extends GridView {

    private Context context;
    private GridAdapter adapter;
    private List<?> items;
    private int itemLayoutId;

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public List<?> getAdapterList() {
        return this.items;
    }

    @Override
    protected void onMeasure(int inWidth, int heightMeasureSpec) {
        // The height bound passed down is a huge AT_MOST value, so GridView lays out every row and
        // reports their full height. Shifting MAX_VALUE right by two keeps the value inside the
        // bits a MeasureSpec holds for size, because the top two bits carry the mode.
        super.onMeasure(inWidth, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * A null list is ignored and the previous items stay shown. The adapter is created once and
     * reads the items field directly, so later calls only swap the list (and its cell layout) and
     * notify.
     */
    public void setAdapter(int itemLayoutId, List<?> items) {
        if (items == null) {
            return;
        }
        this.itemLayoutId = itemLayoutId;
        this.items = items;
        if (this.adapter == null) {
            this.adapter = new GridAdapter(this.context);
            super.setAdapter(this.adapter);
        }
        this.adapter.notifyDataSetChanged();
    }

    public class GridAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        public GridAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            final Object obj = items.get(position);

            // A recycled cell is reused as it is, so a cell inflated from an earlier itemLayoutId
            // keeps that layout. The root of the layout must be a BaseItemView, or the cast below
            // throws.
            if (convertView == null) {
                convertView = this.inflater.inflate(itemLayoutId, null);
            }

            BaseItemView itemView = (BaseItemView) convertView;
            itemView.setParentView(BaseGridView.this);
            itemView.setTotal(items.size());
            itemView.setPosition(position);
            itemView.bindData(obj);
            return convertView;
        }

    }

}
