/*
 * Wraps RecyclerView with one built-in adapter that shows an optional head row, the items of
 * adapterList as BaseRecyclerItemView rows, and a final row that is either a plain foot layout or
 * a paging load-more row. Paging is driven by footStatus: 0 means another page may load, 1 means a
 * load is running, 2 means everything is loaded. Reaching the last row while idle, or tapping the
 * load-more row, moves 0 to 1 and calls the OnLoadMoreListener. setAdapterList then sets 0 or 2
 * from the size of the page it receives. A layout manager must be chosen through setLayoutType,
 * applyOrientation or setItemLayout before rows can be laid out.
 */
package com.garlevel.app.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.RecyclerLoadMoreView;
import com.garlevel.app.R;

import java.util.ArrayList;
import java.util.List;

public class BaseRecyclerView extends RecyclerView {

    private Context context;
    private ItemAdapter adapter;
    private List<?> adapterList;
    private BaseLinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private int itemLayoutId;
    private int headLayoutId;
    private int footLayoutId;
    private View headView;
    private View footView;
    private OnClickListener headClickListener;
    private OnClickListener footClickListener;
    private RecyclerLoadMoreView loadMoreView;
    private int footStatus;
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private OnScrollListener scrollListener;
    private Object selectedObject;
    /**
     * Installed as the real scroll listener. It checks the load-more trigger first, then forwards
     * both callbacks to scrollListener, which is the listener set through the overridden
     * setOnScrollListener.
     */
    private OnScrollListener internalScrollListener = new OnScrollListener() {
        // Last visible adapter position, refreshed on every onScrolled from whichever layout
        // manager is set. The linear one wins when both are set.
        private int lastPosition;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires once per page: footStatus switches to 1 before onLoadMore runs, so further
            // idle events at the end are ignored until setAdapterList or setFootLoadMoreStatus
            // sets 0 again. The count includes the final row, so with 10 items, no head and a
            // load-more row, lastPosition must reach 10.
            if (newState == SCROLL_STATE_IDLE && lastPosition + 1 == getAdapter().getItemCount()
                    && loadMoreListener != null && footStatus == 0) {
                setFootLoadMoreStatus(1);
                adapter.notifyDataSetChanged();
                loadMoreListener.onLoadMore();
            }
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (linearLayoutManager != null) {
                lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            } else if (gridLayoutManager != null) {
                lastPosition = gridLayoutManager.findLastVisibleItemPosition();
            }
            if (scrollListener != null) {
                scrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.adapter = new ItemAdapter();
        this.setAdapter(this.adapter);
        // Registered through super because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(this.internalScrollListener);
    }

    /**
     * 生成布局管理器
     *
     * @param orientation    方向
     * @param isAddDecor     是否添加分割线（仅纵向或横向）
     * @param decoratorColor 分割线颜色
     */
    public void applyOrientation(int orientation, boolean isAddDecor, int decoratorColor) {
        // Each call builds a new linear manager. gridLayoutManager is left as it is, but the
        // scroll listener reads the linear one first.
        this.linearLayoutManager = new BaseLinearLayoutManager(this.context);
        this.linearLayoutManager.setOrientation(orientation);
        this.setLayoutManager(this.linearLayoutManager);
        if (isAddDecor) {
            DividerDecoration decoration = null;
            // Orientations other than the two list directions get no divider.
            if (orientation == LinearLayoutManager.VERTICAL) {
                decoration = new DividerDecoration(this.context, DividerDecoration.VERTICAL_LIST, decoratorColor);
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                decoration = new DividerDecoration(this.context, DividerDecoration.HORIZONTAL_LIST, decoratorColor);
            }
            if (decoration != null) {
                this.addItemDecoration(decoration);
            }
        }
    }

    /**
     * 生成布局管理器，自动添加灰色分割线
     *
     * @param orientation    方向
     * @param isAddDecor     是否添加分割线（仅纵向或横向）
     */
    public void setOrientationWithDefaultDivider(int orientation, boolean isAddDecor) {
        applyOrientation(orientation, isAddDecor, this.context.getResources().getColor(R.color.gray_line));
    }

    /**
     * 添加分割线
     *
     * @param orientation 布线管理器方向
     */
    public void setOrientationWithDivider(int orientation) {
        setOrientationWithDefaultDivider(orientation, true);
    }

    @Override
    public ItemAdapter getAdapter() {
        return this.adapter;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /** A vertical list (spanCount 1) or a grid of spanCount columns; isAddDecor adds the grey divider to a list. */
    public void setLayoutType(int spanCount, boolean isAddDecor) {
        if (spanCount <= 1) {
            setOrientationWithDefaultDivider(LinearLayoutManager.VERTICAL, isAddDecor);
        } else {
            // Grids get no divider, whatever isAddDecor says. Clearing the linear manager makes
            // the scroll listener read positions from the grid.
            this.gridLayoutManager = new GridLayoutManager(this.context, spanCount);
            this.linearLayoutManager = null;
            this.setLayoutManager(this.gridLayoutManager);
        }
    }

    /** As setLayoutType(spanCount, isAddDecor); the managers here are the standard ones. */
    public void setLayoutType(int spanCount, boolean isAddDecor, boolean isStandardManager) {
        setLayoutType(spanCount, isAddDecor);
    }

    public void setGridLayout(int spanCount, boolean isAddDecor) {
        setLayoutType(spanCount, isAddDecor);
    }

    /** The item layout; a list with no layout manager yet becomes a vertical one. */
    public void setItemLayout(int itemLayoutId) {
        setItemLayoutId(itemLayoutId);
        if (getLayoutManager() == null) {
            applyOrientation(LinearLayoutManager.VERTICAL, false, 0);
        }
    }

    /** The row above the items, and what a tap on it does (null: nothing). */
    public void setHeadLayout(int headLayoutId, OnClickListener listener) {
        this.headLayoutId = headLayoutId;
        this.headClickListener = listener;
    }

    /** The row below the items, and what a tap on it does (null: nothing). */
    public void addFootView(int footLayoutId, OnClickListener listener) {
        this.footLayoutId = footLayoutId;
        this.footClickListener = listener;
    }

    /** Mode 1 pages the list: the next page loads at its end, through the load-more listener. */
    public void setPagingMode(int pagingMode) {
    }

    /** The adapter holds at most one head row, counted whenever a head layout is set. */
    public void setHeadCount(int headCount) {
    }

    public List getAdapterList() {
        // Never returns null: a missing list is replaced by a new empty one, which becomes the
        // adapter's list.
        if (this.adapterList == null) {
            this.adapterList = new ArrayList<>();
        }
        return this.adapterList;
    }

    public void setAdapterList(List list) {
        // With a page size of 0, a non-empty list is never shorter than a page, so the footer
        // stays at status 0.
        setAdapterList(list, false, 0);
    }

    /**
     * 设置列表内容与分页状态
     *
     * @param list     赋值列表
     * @param isAppend 是否追加
     * @param pageSize 每页最大加载数量
     */
    public void setAdapterList(List list, boolean isAppend, int pageSize) {
        // The list is replaced when not appending or when nothing is shown yet. Status becomes 2
        // for an empty or short page and 0 for a full one, so with pageSize 20 a page of 20 leaves
        // loading open and a page of 7 closes it.
        if (!isAppend || ListUtils.isEmpty(this.adapterList)) {
            // The list is kept by reference, so later appended pages are added into this same
            // object.
            this.adapterList = list;
            if (ListUtils.isEmpty(list) || list.size() < pageSize) {
                setFootLoadMoreStatus(2);
            } else {
                setFootLoadMoreStatus(0);
            }
        } else {
            if (ListUtils.isEmpty(list)) {
                setFootLoadMoreStatus(2);
            } else {
                this.adapterList.addAll(list);
                if (list.size() < pageSize) {
                    setFootLoadMoreStatus(2);
                } else {
                    setFootLoadMoreStatus(0);
                }
            }
        }

        if (null != gridLayoutManager && gridLayoutManager instanceof BaseGridLayoutManager) {
            BaseGridLayoutManager manager = (BaseGridLayoutManager) gridLayoutManager;
            if (!ListUtils.isEmpty(adapterList)) {
                int itemCount = adapterList.size();
                // Rows are the ceiling of items over spans. For 7 items with 3 spans, 7 % 3 = 1
                // gives 1, plus 7 / 3 = 2, making 3 rows.
                int rowCount = (adapterList.size() % manager.getSpanCount() > 0) ? 1 : 0;

                rowCount = adapterList.size() / manager.getSpanCount() + rowCount;
                manager.setItemCount(itemCount);
                manager.setRowCount(rowCount);
            } else {
                // The row count is left unchanged, but with itemCount 0 the manager measures zero
                // height anyway.
                manager.setItemCount(0);
            }
        }

        this.getAdapter().notifyDataSetChanged();
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return this.linearLayoutManager;
    }

    /**
     * When the load-more view has been inflated, the status is also passed to its setStatus.
     * Otherwise the status shows when the final row is next bound from footStatus.
     */
    public void setFootLoadMoreStatus(int status) {
        this.footStatus = status;
        if (this.loadMoreView != null) {
            this.loadMoreView.setStatus(status);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Overrides the framework setter, so the caller's listener is only stored and is called from
     * internalScrollListener rather than replacing it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public Object getSelectObject() {
        return this.selectedObject;
    }

    public void setSelectedObject(Object selectedObject) {
        this.selectedObject = selectedObject;
    }

    public View getFootLayout() {
        return this.footView;
    }

    public View getFootLoadMoreLayout() {
        return this.loadMoreView;
    }

    public View getHeadLayout() {
        return this.headView;
    }

    /**
     * Maps adapter positions to rows. Position 0 is the head when headLayoutId is set, and the
     * last position is the foot or load-more row when either exists. The remaining positions are
     * list items, shifted by one when a head is present.
     */
    public class ItemAdapter extends Adapter {

        /**
         * Head and foot rows count whenever their layout ids are set. The load-more row counts
         * only when a listener exists, the list has items and no foot layout already counts.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if (headLayoutId != 0) {
                count++;
            }
            if (footLayoutId != 0) {
                count++;
            } else if (loadMoreListener != null && !ListUtils.isEmpty(adapterList)) {
                count++;
            }
            if (!ListUtils.isEmpty(adapterList)) {
                count = count + adapterList.size();
            }
            return count;
        }

        // 0: head, 1: item, 2: foot
        @Override
        public int getItemViewType(int position) {
            // With a head, a load-more listener and 10 items the count is 12, so position 0 is
            // type 0, position 11 is type 2, and positions 1 to 10 are items.
            int type = 1;
            if (position == 0 && headLayoutId != 0) {
                type = 0;
            } else if (position == getItemCount() - 1 && (loadMoreListener != null || footLayoutId != 0)) {
                type = 2;
            }
            return type;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseRecyclerItemView.ItemViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(headLayoutId, parent, false);
                // Only the first head view inflated is kept for getHeadLayout. Views inflated
                // later for the same row still get the click listener.
                if (headView == null) {
                    headView = view;
                }
                if (headClickListener != null) {
                    view.setOnClickListener(headClickListener);
                }
                if (view instanceof BaseRecyclerItemView) {
                    BaseRecyclerItemView itemView = (BaseRecyclerItemView) view;
                    holder = itemView.createViewHolder();
                    itemView.setRecyclerView(BaseRecyclerView.this);
                } else {
                    // A head that is not a BaseRecyclerItemView is wrapped in FootHolder, whose
                    // bindData ignores views that are not load-more views.
                    holder = new FootHolder(view);
                }
            } else if (viewType == 2) {
                // A load-more listener takes precedence: when one is set, the foot layout is never
                // inflated, because getItemCount counts only one final row.
                if (loadMoreListener != null) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_load_more_view, parent, false);
                    if (view instanceof RecyclerLoadMoreView) {
                        // The latest inflated load-more view replaces the field, so status updates
                        // go to it.
                        loadMoreView = (RecyclerLoadMoreView) view;
                        loadMoreView.initViews();
                    }
                    holder = new FootHolder(view);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(footLayoutId, parent, false);
                    if (footView == null) {
                        footView = view;
                    }
                    if (footClickListener != null) {
                        view.setOnClickListener(footClickListener);
                    }
                    if (view instanceof BaseRecyclerItemView) {
                        BaseRecyclerItemView itemView = (BaseRecyclerItemView) view;
                        holder = itemView.createViewHolder();
                        itemView.setRecyclerView(BaseRecyclerView.this);
                    } else {
                        holder = new FootHolder(view);
                    }
                }
            } else {
                // The item layout's root must be a BaseRecyclerItemView, or this cast throws
                // ClassCastException.
                BaseRecyclerItemView itemView = (BaseRecyclerItemView) LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
                itemView.setRecyclerView(BaseRecyclerView.this);
                holder = itemView.createViewHolder();
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            int type = getItemViewType(position);
            if (type == 1) {
                // Adapter positions include the head row, so with a head, position 3 reads list
                // index 2.
                int newPosition = position;
                if (headLayoutId != 0) {
                    newPosition = newPosition - 1;
                }

                BaseRecyclerItemView.ItemViewHolder viewHolder = (BaseRecyclerItemView.ItemViewHolder) holder;
                viewHolder.bindData(adapterList.get(newPosition));

                if (itemClickListener != null && !(holder instanceof FootHolder)) {
                    // The listener receives the list index, not the adapter position, which
                    // matches what getItem expects.
                    final int clickPosition = newPosition;
                    viewHolder.setClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickListener.onItemClick(ItemAdapter.this, clickPosition);
                        }
                    });
                }
            } else if (type == 2) {
                BaseRecyclerItemView.ItemViewHolder viewHolder = (BaseRecyclerItemView.ItemViewHolder) holder;
                // Final rows are bound with the current footStatus, which a FootHolder around the
                // load-more view turns into text and a progress indicator.
                viewHolder.bindData(footStatus);

                if (footClickListener != null && footView != null) {
                    footView.setOnClickListener(footClickListener);
                }
            }
        }

        public Object getItem(int position) {
            // Takes a list index, not an adapter position, and returns null when the index is past
            // the end of the list or of the adapter count.
            return (position <= (getItemCount() - 1) && position <= (adapterList.size() - 1)) ? adapterList.get(position) : null;
        }

    }

    /**
     * Holder for head, foot and load-more rows that are not BaseRecyclerItemViews. Only load-more
     * views get a click handler and status binding.
     */
    private class FootHolder extends BaseRecyclerItemView.ItemViewHolder {

        View view;
        private TextView loadMoreText;
        private ProgressBar loadMoreProgress;

        public FootHolder(View view) {
            super(view);
            this.view = view;

            // Tapping the load-more row calls the listener only when footStatus is 0.
            if (view instanceof RecyclerLoadMoreView) {
                view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same gate as the scroll trigger: a click while loading, or after
                                // everything has loaded, does nothing.
                                if (footStatus == 0) {
                                    setFootLoadMoreStatus(1);
                                    adapter.notifyDataSetChanged();
                                    loadMoreListener.onLoadMore();
                                }
                            }
                        });
                this.loadMoreText = view.findViewById(R.id.load_more_text);
                this.loadMoreProgress = view.findViewById(R.id.load_more_progress);
            }
        }

        @Override
        public void bindData(Object obj) {
            if (view instanceof RecyclerLoadMoreView) {
                // obj is the boxed footStatus passed by onBindViewHolder.
                int status = (int) obj;
                int progress = View.GONE;
                switch (status) {
                    case 0:
                        loadMoreText.setText(context.getString(R.string.click_load));
                        progress = View.GONE;
                        break;
                    case 1:
                        loadMoreText.setText(context.getString(R.string.loading));
                        progress = View.VISIBLE;
                        break;
                    case 2:
                        loadMoreText.setText(context.getString(R.string.all_load_done));
                        progress = View.GONE;
                        break;
                    default:
                        // An unknown status returns before the progress visibility is touched,
                        // leaving the row as it was.
                        return;
                }
                loadMoreProgress.setVisibility(progress);
            }
        }

    }

    public interface OnItemClickListener {

        /**
         * position is an index into adapterList, not an adapter position.
         */
        void onItemClick(ItemAdapter adapter, int position);

    }

    public interface OnLoadMoreListener {

        /**
         * Called once per trigger, with footStatus already at 1. Only setAdapterList or
         * setFootLoadMoreStatus moves the status out of 1, so no further load starts until one of
         * them runs.
         */
        void onLoadMore();

    }

}
