/*
 * A RecyclerView that owns its adapter and a list of RecyclerItem rows, and adds paged loading.
 * Callers pass plain data objects to insertItems or its aliases, which wrap each one with a view
 * type and set the footer status (0 more, 1 loading, 2 all loaded) from the page size. Row changes
 * show only after refreshItems or an alias, which insertData calls itself. The scroll listener
 * records the last visible position; when scrolling stops there with status 0, it sets status 1
 * and calls the load-more listener.
 */
package com.melritix.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritix.view.R;
import com.melritix.view.recycler.adapter.HeaderFooterAdapter;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.recycler.decoration.DividerGridItemDecoration;
import com.melritix.view.recycler.decoration.LinearDividerItemDecoration;
import com.melritix.view.recycler.manager.CustomGridLayoutManager;
import com.melritix.view.recycler.manager.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  加载更多recycleview
 */
public class CustomRecyclerView extends RecyclerView {

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	/** The load-more listener under the other name its callers use. */
	public interface LoadMoreListener extends OnLoadMoreListener {
	}

	private Context context;

	private RecyclerAdapter adapter;

	private LinearLayoutManager linearLayoutManager;

	private GridLayoutManager gridLayoutManager;


	private List<RecyclerItem> items;

	private OnLoadMoreListener loadMoreListener;

	// 0: 上拉加载更多, 1: 加载中, 2: 全部加载完成
	private int footLoadMoreStatus;


	private Object selectedObject;

	public CustomRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		adapter = new RecyclerAdapter();
		adapter.setRecyclerView(this);
		setAdapter(adapter);
		items = new ArrayList<RecyclerItem>();
		adapter.setItems(items);

		// super is needed because this class overrides setOnScrollListener to store a caller's
		// listener; field initializers have already run, so scrollListener is set here.
		super.setOnScrollListener(scrollListener);
		// Default layout: a vertical list with the standard manager and no divider.
		setLinearLayout(LinearLayoutManager.VERTICAL, false);
	}


	private boolean isListEmpty(List<?> list) {
		if (list == null) {
			return true;
		} else if (list.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 在指定位置添加数据，index 为 -1 时添加到末尾
	 *
	 * @param index   在这个位置添加数据
	 * @param pageSize 每页数量，不大于0时不更新加载状态
	 */
	public void insertItems(int index, int viewType, List<?> objectItems, int pageSize) {
		// A null or empty list adds nothing and marks everything loaded (status 2), whatever the
		// page size.
		if (!isListEmpty(objectItems)) {
			List<RecyclerItem> twoItems = new ArrayList<>();
			for (Object object : objectItems) {
				RecyclerItem recyclerItem = new CircleHomePageData();
				recyclerItem.setData(object);
				recyclerItem.setViewType(viewType);
				twoItems.add(recyclerItem);
			}
			if (index == -1) {
				items.addAll(twoItems);
			} else {
				// Any index other than -1 must lie between 0 and the row count, or List.addAll
				// throws IndexOutOfBoundsException.
				items.addAll(index, twoItems);
			}
			Log.d("RecyclerLoadMoreView", "addItemViews: "+pageSize);
			if(pageSize<=0){
				return;
			}
			// A full page means more may follow: with pageSize 20, 20 objects give status 0 and 7
			// give status 2.
			if (objectItems.size() >= pageSize) {
				setFootLoadMoreStatus(0);
			} else {
				setFootLoadMoreStatus(2);
			}
			return;
		}
		setFootLoadMoreStatus(2);
	}

	/**
	 * 向后面添加 数据
	 */
	public void addItems(int viewType, List<?> objectItems, int pageSize) {
		insertItems(-1, viewType, objectItems, pageSize);
	}

	/**
	 * @Description: 设置  recycleview 的相关属性
	 * @param spanCount 列数
	 * @param hasDivider 是否有分割线
	 * @param dividerColor 分割线颜色
	 * @param isStandardManager  使用系统自己的manager 还是自定义的manager
	 */
	public void setGridLayoutManager(int spanCount, boolean hasDivider, int dividerColor, DividerGridItemDecoration.DividerLineStyle dividerLineStyle, boolean isStandardManager) {

		// The divider size, 0 without a divider, is passed only to the custom manager.
		int dividerSize = 0;
		if (hasDivider) {
			DividerGridItemDecoration decoration = new DividerGridItemDecoration(context, dividerColor, dividerLineStyle);
			dividerSize = decoration.getDividerSize();
			addItemDecoration(decoration);
		}
		if(isStandardManager){
			gridLayoutManager = new GridLayoutManager(context,spanCount);
		}else{
			gridLayoutManager = new CustomGridLayoutManager(context, spanCount, dividerSize);
		}
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The header at position 0 and the footer at the last position return the
				// manager's span count. Every other item takes one span.
				if ((adapter.getHeader() != null && position == 0) || (adapter.getFooter() != null && position == adapter.getItemCount() - 1)) {
					return gridLayoutManager.getSpanCount();
				}
				return 1;
			}
		});
		setLayoutManager(gridLayoutManager);
	}

	public void setLinearLayoutManager(int orientation, boolean hasDivider, int dividerColor, boolean isStandardManager) {
		int dividerSize = 0;
		if (hasDivider) {
			// Orientations other than vertical and horizontal get no decoration and a divider size
			// of 0.
			LinearDividerItemDecoration decoration = null;
			if(orientation == LinearLayoutManager.VERTICAL){
				decoration = new LinearDividerItemDecoration(context,LinearLayoutManager.VERTICAL, dividerColor);
			}else if(orientation == LinearLayoutManager.HORIZONTAL){
				decoration = new LinearDividerItemDecoration(context,LinearLayoutManager.HORIZONTAL, dividerColor);
			}
			if(decoration != null){
				dividerSize = decoration.getDividerSize();
				addItemDecoration(decoration);
			}
		}
		if(isStandardManager){
			linearLayoutManager = new LinearLayoutManager(context);
		}else{
			linearLayoutManager = new CustomLinearLayoutManager(getContext(), dividerSize);
		}
		// Both branches set the orientation here, since the standard manager is built without one.
		linearLayoutManager.setOrientation(orientation);
		setLayoutManager(linearLayoutManager);
	}

	/** 使用自定义item 使用GridLayoutManager */
	public void setGridLayout(int spanCount, boolean hasDivider,boolean isStandardManager) {
		setGridLayoutNoStyle(spanCount, hasDivider, getResources().getColor(R.color.gray_line),isStandardManager);
	}

	/**
	 * 使用自定义的ViewItem  使用 LinearLayoutManager
	 * @param orientation 方向
	 * @param hasDivider 是否有分割线
     */
	public void setLinearLayout(int orientation,	boolean hasDivider){
		setLinearLayoutManager(orientation, hasDivider, getResources().getColor(R.color.gray_line),true);
	}

	/**
	 * @Description: 使用自定义item，某些情况不需要分割线
	 * @param spanCount  列数
	 * @param hasDivider   是否有分割线
	 * @param dividerColor 分割线颜色
	 */
	public void setGridLayoutNoStyle(int spanCount, boolean hasDivider, int dividerColor,boolean isStandardManager) {
		setGridLayoutManager(spanCount, hasDivider, dividerColor, DividerGridItemDecoration.DividerLineStyle.NONE,isStandardManager);
	}


	/** The rows; callers read them as RecyclerItem, CircleHomePageData, RecyclerAdapterItem ... (one object is all of them). */
	@SuppressWarnings("unchecked")
	public <T extends RecyclerItem> List<T> getAdapterList() {
		// The row list itself is returned, so changes to it change the rows directly.
		return (List<T>) items;
	}

	public CustomRecyclerItemView getFootView() {
		return adapter.getFooter();
	}

	public GridLayoutManager getGridLayoutManager() {
		return gridLayoutManager;
	}

	public CustomRecyclerItemView getHeadView() {
		return adapter.getHeader();
	}

	@Override
	public LayoutManager getLayoutManager() {
		return super.getLayoutManager();
	}

	public CustomRecyclerItemView getLoadMoreView() {
		return adapter.getLoadMoreView();
	}

	public Object getSelectObject() {
		return selectedObject;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the header and footer get onViewDetached here.
		if (adapter.getHeader() != null) {
			adapter.getHeader().onViewDetached();
		}

		if (adapter.getFooter() != null) {
			adapter.getFooter().onViewDetached();
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		// 不支持 scrollTo，忽略调用
	}

	public void setFootLoadMoreStatus(int footLoadMoreStatus) {
		Log.d("CustomRecyclerView", "setFootLoadMoreStatus: " + footLoadMoreStatus);
		// Kept here for the scroll listener's check, and passed to the adapter for the footer's
		// display.
		this.footLoadMoreStatus = footLoadMoreStatus;
		adapter.setLoadMoreStatus(footLoadMoreStatus);
	}

	public void setFootView(CustomRecyclerItemView footView) {
		adapter.setFooter(footView);
	}

	public void setFootVisible(int visibility) {
		adapter.setLoadMoreVisibility(visibility);
	}

	/** The header's views are looked up at once (its row's holder is made here), so it can be bound before the first layout. */
	public void setHeadView(CustomRecyclerItemView headView) {
		adapter.setHeader(headView);
		if (headView != null && headView.getViewHolder() == null) {
			headView.createViewHolder();
		}
	}

	public void setOnItemClickListener(HeaderFooterAdapter.OnItemClickListener clickListener) {
		adapter.setOnItemClickListener(clickListener);
	}

	public void setOnItemClickListener(RecyclerAdapter.OnItemClickListener clickListener) {
		adapter.setOnItemClickListener(clickListener);
	}


	public void setOnLoadMoreListener(OnLoadMoreListener l) {
		adapter.setLoadMoreListener(l);
		// The adapter gets the listener too; the scroll listener reads only this field.
		this.loadMoreListener = l;

	}

	public void setOnLongItemClickListener(HeaderFooterAdapter.OnItemLongClickListener longItemClickListener) {
		adapter.setOnItemLongClickListener(longItemClickListener);
	}

	private int lastVisiblePosition;

	private OnScrollListener userScrollListener;

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The caller's listener is stored and called from scrollListener after its own work, so
		// load-more detection keeps running.
		this.userScrollListener = l;
	}
	private OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
			super.onScrollStateChanged(recyclerView, scrollState);
			// The trigger needs the list at rest with the last adapter position visible: with 21
			// positions, lastVisiblePosition must be 20. Before any scroll it is 0, so a
			// single-position list triggers on the first idle state.
			if (scrollState == RecyclerView.SCROLL_STATE_IDLE && ((lastVisiblePosition) + 1) == CustomRecyclerView.this.getAdapter().getItemCount()) {
				// Only status 0 triggers; switching to 1 before calling the listener stops
				// repeated calls until insertItems or setFootLoadMoreStatus sets 0 again.
				if (loadMoreListener != null && footLoadMoreStatus == 0) {
					setFootLoadMoreStatus(1);
					// The adapter is notified so the footer is rebound with status 1.
					adapter.notifyDataSetChanged();
					loadMoreListener.onLoadMore();
				}
			}
			if (userScrollListener != null) {
				userScrollListener.onScrollStateChanged(recyclerView, scrollState);
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Only the manager currently attached to the list is used.
			if (linearLayoutManager != null && recyclerView.getLayoutManager() == linearLayoutManager) {
				lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
			} else if (gridLayoutManager != null && recyclerView.getLayoutManager() == gridLayoutManager) {
				lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
			}
			if (userScrollListener != null) {
				userScrollListener.onScrolled(recyclerView, dx, dy);
			}
		}
	};

	public void setSelectedObject(Object selectedObject) {
		this.selectedObject = selectedObject;
	}

	/**
	 * @Description: 刷新列表
	 */
	public void refreshItems() {
		if (gridLayoutManager != null && gridLayoutManager instanceof CustomGridLayoutManager) {
			boolean isListEmpty = isListEmpty(items);
			CustomGridLayoutManager gridLayoutManager = (CustomGridLayoutManager) this.gridLayoutManager;
			if (!isListEmpty) {
				// This is a ceiling division of items by the span count. For example, 10 items with a span count of 3
				// gives 3 + 1 = 4.
				int lineNum = items.size() / gridLayoutManager.getSpanCount() + ((items.size() % gridLayoutManager.getSpanCount() > 0) ? 1 : 0);
				// Only the custom grid manager gets these values; an empty list sets 0 and leaves
				// the row multiplier as it was.
				gridLayoutManager.setMeasureFirstItem(items.size());
				gridLayoutManager.setRowMultiplier(lineNum);
			} else {
				gridLayoutManager.setMeasureFirstItem(0);
			}
		}
		// The adapter is notified in every case, whatever the manager.
		adapter.notifyDataSetChanged();
	}

	// The names callers use for the members above.

	public void addItems(int viewType, List<?> objectItems) {
		// Page size 0 leaves the status unchanged, except that an empty list still sets 2.
		addItems(viewType, objectItems, 0);
	}

	public void addData(int viewType, List<?> objectItems, int pageSize) {
		addItems(viewType, objectItems, pageSize);
	}

	public void addData(int viewType, List<?> objectItems) {
		addItems(viewType, objectItems, 0);
	}

	/** Returns the adapter position of the new row. */
	public int addItem(int viewType, Object object) {
		addItems(viewType, Collections.singletonList(object), 0);
		// With a header the adapter position is one more than the list index: 5 rows plus a header
		// gives list index 5 and position 6.
		return items.size() - 1 + (adapter.getHeader() != null ? 1 : 0);
	}

	/** Returns the adapter position of the new row. */
	public int insertItem(int index, int viewType, Object object) {
		insertItems(index, viewType, Collections.singletonList(object), 0);
		// Index -1 means the end, as in insertItems; insertItem(2, ...) with a header returns 3.
		return (index == -1 ? items.size() - 1 : index) + (adapter.getHeader() != null ? 1 : 0);
	}

	/** Removes the rows holding any of these objects. */
	public void removeItems(java.util.Collection<?> objects) {
		java.util.Iterator<RecyclerItem> it = items.iterator();
		while (it.hasNext()) {
			// Rows match by equals on their data, and the iterator's remove avoids
			// ConcurrentModificationException. Nothing is redrawn here.
			if (objects.contains(it.next().getData())) {
				it.remove();
			}
		}
	}

	public void removeItem(Object object) {
		removeItems(Collections.singletonList(object));
	}

	public void notifyDataChanged() {
		refreshItems();
	}

	public void notifyDataSetChanged() {
		refreshItems();
	}

	public void refresh() {
		refreshItems();
	}

	public void loadComplete() {
		refreshItems();
	}

	public void clearData() {
		clearItems();
	}

	public void clear() {
		clearItems();
	}

	public void setLayoutType(int orientation) {
		setLinearLayout(orientation, false);
	}

	public void setLayoutType(int orientation, boolean hasDivider) {
		setLinearLayout(orientation, hasDivider);
	}

	/** Inserts the objects as rows of layout viewType at index (-1: at the end) and shows them. */
	public void insertData(int index, int viewType, List<?> objectItems) {
		insertItems(index, viewType, objectItems, 0);
		// Unlike insertItems, this refreshes at once.
		refreshItems();
	}

	public void initLayoutManager(int orientation) {
		setLinearLayout(orientation, false);
	}

	public void initLayoutManager(int orientation, boolean hasDivider) {
		setLinearLayout(orientation, hasDivider);
	}

	public void setLinearLayout(int orientation) {
		setLinearLayout(orientation, false);
	}

	public void setLinearLayout(int orientation, boolean hasDivider, int dividerColor) {
		setLinearLayoutManager(orientation, hasDivider, dividerColor, true);
	}

	public void setLinearLayout(int orientation, boolean hasDivider, boolean isStandardManager) {
		setLinearLayoutManager(orientation, hasDivider, getResources().getColor(R.color.gray_line), isStandardManager);
	}

	/**
	 * @Description: 清空所有项目
	 */
	public void clearItems() {
		// Only the rows are dropped; the footer status and layout stay, and a refresh call shows
		// the change.
		items.clear();
	}
}
