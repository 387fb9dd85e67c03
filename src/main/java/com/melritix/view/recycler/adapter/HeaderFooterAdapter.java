/*
 * Adapts a list of RecyclerItem data for a RecyclerView and wraps it with an optional header row
 * first, an optional footer row and, when a load-more listener is set, a load-more row last.
 * getItemCount, getItemViewType and the two position tests share one layout: the header takes
 * position 0, the data follows, and the footer and load-more rows take the final one or two
 * positions. onCreateViewHolder turns the small view types into the stored header or footer view
 * or a newly inflated load-more view, and inflates any other type as a layout. onBindViewHolder
 * fills data rows and attaches click callbacks that report the data index rather than the adapter
 * position.
 */
package com.melritix.view.recycler.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melritix.view.R;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.RecyclerLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeaderFooterAdapter extends RecyclerView.Adapter {

    /**
     * Data rows in display order; a null list here would make getItemCount throw.
     */
    private List<RecyclerItem> items = new ArrayList<>();
    private CustomRecyclerItemView header;
    private CustomRecyclerItemView footer;
    /**
     * Assigned only in onCreateViewHolder when a load-more row is created, and read from a
     * background thread in setLoadMoreStatus.
     */
    private RecyclerLoadMoreView loadMoreView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private CustomRecyclerView.OnLoadMoreListener loadMoreListener;
    private CustomRecyclerView recyclerView;
    /**
     * Holder most recently bound at each adapter position, filled in onBindViewHolder.
     */
    private Map<Integer, CustomRecyclerItemView.ViewHolder> viewHolders = new HashMap<>();

    private boolean isHeaderPosition(int position) {

        return position == 0 && header != null;
    }

    private boolean isFooterPosition(int position) {
        // The last position is treated as a footer row, whether it ends up holding the footer
        // or the load-more view; with both set, the footer sits just before the load-more row.
        return position == getItemCount() - 1 && (footer != null || loadMoreListener != null)
                || position == getItemCount() - 2 && footer != null && loadMoreListener != null;
    }

    public CustomRecyclerItemView getHeader() {
        return header;
    }

    /**
     * Waits off the UI thread so that a status set before the load-more row exists can still reach
     * it once onCreateViewHolder creates it. The update is posted to the RecyclerView so setStatus
     * runs on the UI thread, which needs setRecyclerView to have been called first.
     */
    public void setLoadMoreStatus(final int status) {
        new Thread() {

            @Override
            public void run() {
                super.run();
                // wait up to three times 100 ms for the load-more view to be created
                int tries = 0;
                while (loadMoreView == null) {
                    try {
                        Thread.sleep(100);
                        if (++tries == 3) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the wait may have ended with no view, in which
                        // case the status is dropped.
                        if (loadMoreView != null) {
                            loadMoreView.setStatus(status);
                        }
                    }
                });
            }
        }.start();


    }

    public void setHeader(CustomRecyclerItemView header) {
        this.header = header;
    }

    public void setLoadMoreListener(CustomRecyclerView.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setRecyclerView(CustomRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so counting and binding see later changes
     * to that list.
     */
    public void setItems(List<RecyclerItem> items) {
        this.items = items;
    }

    public CustomRecyclerItemView getFooter() {
        return footer;
    }

    /**
     * Does nothing until the load-more row has been created; the same value goes to the view and
     * to its setLoadViewVisible.
     */
    public void setLoadMoreVisibility(int visibility) {
        if (loadMoreView != null) {
            loadMoreView.setVisibility(visibility);
            loadMoreView.setLoadViewVisible(visibility);
        }
    }

    public void setFooter(CustomRecyclerItemView footer) {
        this.footer = footer;
    }

    public CustomRecyclerItemView getLoadMoreView() {
        return loadMoreView;
    }

    @Override
    public int getItemCount() {
        // For 5 items with header, footer and load-more listener all set this is 5 + 1 + 1 + 1 =
        // 8: position 0 is the header, 1 to 5 the items, 6 the footer and 7 the load-more row.
        return items.size() + (header == null ? 0 : 1) + (footer == null ? 0 : 1)
                + (loadMoreListener != null ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows a row's place and not its item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the header view type, 2 the footer or load-more view type, 3 the footer when a
        // load-more row follows it; other types are layout ids
        if (isHeaderPosition(position)) {
            return 1;
        } else if (isFooterPosition(position)) {
            // In the 8-row example position 6 gets type 3 and position 7 type 2; with a footer but
            // no load-more listener the footer is last and gets type 2.
            return position == getItemCount() - 2 ? 3 : 2;
        } else {
            // Removes the header's slot; positions after the data never get here because the
            // footer test catches them first.
            int dataIndex = header != null ? position - 1 : position;
            return items.get(dataIndex).getViewType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolders.put(position, (CustomRecyclerItemView.ViewHolder) holder);

        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // Final so the listeners below capture the index this holder was bound with; each
            // later bind of a data row computes it again.
            final int dataIndex = position - (header == null ? 0 : 1);
            ((CustomRecyclerItemView.ViewHolder) holder).getItem().setPosition(dataIndex);
            ((CustomRecyclerItemView.ViewHolder) holder).getItem().bindData(items.get(dataIndex));
            if (onItemClickListener != null) {
                ((CustomRecyclerItemView.ViewHolder) holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(HeaderFooterAdapter.this, dataIndex);
                    }
                });
            }

            if (onItemLongClickListener != null) {
                ((CustomRecyclerItemView.ViewHolder) holder).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemLongClickListener.onItemLongClick(HeaderFooterAdapter.this, dataIndex);
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        }

        // Binds the load-more status as an Integer; the loadMoreView check skips a footer that has
        // type 2 while no load-more view exists.
        if (getItemViewType(position) == 2) {
            if (loadMoreView != null) {
                ((CustomRecyclerItemView.ViewHolder) holder).bindData(Integer.valueOf(loadMoreView.getStatus()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomRecyclerItemView itemView = null;
        if (viewType == 1) {
            itemView = header;
            // The one header view is reused: once it has a holder, that holder is returned instead
            // of a new one.
            if (header.getViewHolder() != null) {
                return header.getViewHolder();
            }
        } else if (viewType == 2) {
            if (loadMoreListener != null) {
                // Each new load-more holder inflates a fresh view and replaces loadMoreView, so
                // status and visibility calls reach the latest one.
                loadMoreView = (RecyclerLoadMoreView) LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more_view, parent, false);
                return loadMoreView.createViewHolder();
            } else {
                // Type 2 without a load-more listener means the footer sits in the last row.
                itemView = footer;
            }
        } else if (viewType == 3) {
            itemView = footer;
        } else {
            // Any other type is the layout resource id from RecyclerItem.getViewType; its root
            // must be a CustomRecyclerItemView for the cast to succeed.
            itemView = (CustomRecyclerItemView) LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            itemView.setRecyclerView(recyclerView);
        }

        return itemView.createViewHolder();
    }

    /**
     * Receives the data index, counted without the header row.
     */
    public interface OnItemClickListener {

        void onItemClick(HeaderFooterAdapter adapter, int position);
    }

    public interface OnItemLongClickListener {

        void onItemLongClick(HeaderFooterAdapter adapter, int position);
    }
}
