package com.melritix.view.recycler.adapter;

import com.melritix.view.recycler.RecyclerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * CustomRecyclerView's adapter as its callers see it: the rows of the header/footer adapter, read by
 * data index (the position the click listeners report).
 */
public class RecyclerAdapter extends HeaderFooterAdapter {

    private List<RecyclerItem> dataList = new ArrayList<>();

    @Override
    public void setItems(List<RecyclerItem> items) {
        super.setItems(items);
        this.dataList = items;
    }

    /** The row wrappers, in order. */
    public List<RecyclerItem> getDataList() {
        return dataList;
    }

    public List<RecyclerItem> getItems() {
        return dataList;
    }

    /** The data wrapped by the row at this data index. */
    public Object getItem(int position) {
        return dataList.get(position).getData();
    }

    public Object getItemData(int position) {
        return getItem(position);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(listener == null ? null : new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HeaderFooterAdapter adapter, int position) {
                listener.onItemClick(RecyclerAdapter.this, position);
            }
        });
    }

    public interface OnItemClickListener {

        void onItemClick(RecyclerAdapter adapter, int position);
    }

    public interface ItemClickListener extends OnItemClickListener {
    }
}
