/*
 * Wraps whatever adapter is set in an inner adapter that lays out one flat cell sequence: header
 * rows, then the real items padded to a full row, then footer rows. Each header or footer takes a
 * row of columns() cells; the first cell holds the view in a frame measured at the grid's inner
 * width, and the rest are invisible spacers. Adding a header or footer, removing a footer, or any
 * change in the wrapped adapter notifies the grid through the wrapper.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header and footer rows: each header or footer fills a whole row (its first
 * cell spans the grid's width, the row's other cells stay empty), headers above the items,
 * footers below them starting on a row of their own. Positions given to listeners count those
 * cells too.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private FixedViewsAdapter mAdapter;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View v) {
        mHeaders.add(v);
        changed();
    }

    public void addFooterView(View v) {
        mFooters.add(v);
        changed();
    }

    /**
     * Returns whether v was a footer; the grid is notified either way.
     */
    public boolean removeFooterView(View v) {
        boolean removed = mFooters.remove(v);
        changed();
        return removed;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter drops the wrapper, so headers and footers stop showing too.
        mAdapter = adapter == null ? null : new FixedViewsAdapter(adapter);
        super.setAdapter(mAdapter);
    }

    private void changed() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private int columns() {
        // Falls back to one column when the grid reports no positive count, which also keeps the
        // modulo and division below from hitting zero.
        int columns = getNumColumns();
        return columns > 0 ? columns : 1;
    }

    /** Holds a header or footer at the grid's full width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid's measured width minus its horizontal padding, e.g. 720 - 16 - 16 = 688;
            // while the grid has no width yet, this is not positive and the incoming spec is kept.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (width > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class FixedViewsAdapter extends BaseAdapter {
        private final ListAdapter mInner;

        FixedViewsAdapter(ListAdapter inner) {
            mInner = inner;
            // Forwards the wrapped adapter's events so the grid rebuilds the padded layout.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int itemCells() {
            int count = mInner.getCount();
            int columns = columns();
            // Rounds the item count up to a full row so footers start on a fresh row: with 3
            // columns, 7 items give 7 + (3 - 1) % 3 = 9 cells, and 6 items give 6 + 3 % 3 = 6.
            return count + (columns - count % columns) % columns;
        }

        @Override
        public int getCount() {
            // For example, 1 header, 1 footer, 3 columns and 7 items give 2 × 3 + 9 = 15 cells.
            return (mHeaders.size() + mFooters.size()) * columns() + itemCells();
        }

        /** The inner position, or -1 for a header, footer or empty cell. */
        private int innerPosition(int position) {
            // Subtracts the header cells; the padding cells after the last item fall past the
            // inner count and also give -1.
            int inner = position - mHeaders.size() * columns();
            return inner >= 0 && inner < mInner.getCount() ? inner : -1;
        }

        /** The header or footer whose row holds position, or null for an item cell. */
        private View fixedView(int position) {
            int headerCells = mHeaders.size() * columns();
            if (position < headerCells) {
                return mHeaders.get(position / columns());
            }
            // Offset into the footer area, negative for item and padding cells; in the example
            // above, position 12 gives 12 - 3 - 9 = 0, which is footer 0.
            int footerCell = position - headerCells - itemCells();
            return footerCell >= 0 ? mFooters.get(footerCell / columns()) : null;
        }

        @Override
        public Object getItem(int position) {
            int inner = innerPosition(position);
            return inner >= 0 ? mInner.getItem(inner) : null;
        }

        @Override
        public long getItemId(int position) {
            int inner = innerPosition(position);
            return inner >= 0 ? mInner.getItemId(inner) : -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int inner = innerPosition(position);
            return inner >= 0 && mInner.isEnabled(inner);
        }

        @Override
        public int getViewTypeCount() {
            return mInner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int inner = innerPosition(position);
            return inner >= 0 ? mInner.getItemViewType(inner) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int inner = innerPosition(position);
            if (inner >= 0) {
                return mInner.getView(inner, convertView, parent);
            }
            View fixed = fixedView(position);
            // Only a row's first cell carries the header or footer. Because a view can have only
            // one parent, the view is taken from any earlier frame before it goes into a fresh
            // full-width frame.
            if (fixed != null && position % columns() == 0) {
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                FullWidthLayout layout = new FullWidthLayout(parent.getContext());
                layout.addView(fixed);
                return layout;
            }
            // Other non-item cells are invisible spacers: in a header or footer row a spacer takes
            // that view's current height, and a padding cell after the items has height zero.
            View empty = new View(parent.getContext());
            empty.setVisibility(INVISIBLE);
            empty.setMinimumHeight(fixed == null ? 0 : fixed.getHeight());
            return empty;
        }
    }
}
