/*
 * Base class for a list row view and its RecyclerView holder. Creating a ViewHolder makes the
 * holder the row's click and long-click listener and runs initViews, so child lookup happens once
 * per row. bindData then passes each row's data down the chain bindData, onBindViewHolder,
 * bindItem, and a subclass may override whichever level it needs. Position and owning list are
 * stored for subclasses to read.
 */
package com.melritix.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName: CustomRecyclerItemView
 * @Description: Recyclerview作为容器使用自定义的item
 *               若此类作为Recyclerview 的头部或者尾部，则 需要重写onViewDetached()里面做释放资源操作。因为回收不可到它
 */

public abstract class CustomRecyclerItemView extends LinearLayout {


	private int position;

	private CustomRecyclerView recyclerView;

	private ViewHolder viewHolder;


	public CustomRecyclerItemView(Context context) {
		super(context);
	}

	public CustomRecyclerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Looks up the child views; by default it runs initView, the name many items override. */
	public void initViews() {
		initView();
	}

	public void initView() {}

	/** Binds one row's data; by default it runs onBindViewHolder, the name many items override. */
	public void bindData(Object data) {
		onBindViewHolder(data);
	}

	public void onBindViewHolder(Object data) {
		bindItem(data);
	}

	public void bindItem(Object data) {}

	public void onViewDetached(){}

	/**
	 * The holder is kept on the item, so setHeadView can tell whether one already exists.
	 */
	public ViewHolder createViewHolder() {
		viewHolder = new ViewHolder(this);
		return viewHolder;
	}

	public int getPosition() {
		return position;
	}

	public CustomRecyclerView getRecyclerView() {
		return recyclerView;
	}

	public ViewHolder getViewHolder() {
		return viewHolder;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setRecyclerView(CustomRecyclerView recyclerList) {
		this.recyclerView = recyclerList;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
		private CustomRecyclerItemView item;
		private View.OnClickListener clickListener;
		private View.OnLongClickListener longClickListener;

		public ViewHolder(CustomRecyclerItemView item) {
			super(item);
			this.item = item;
			// The holder listens on the item itself and forwards to whatever listener is set
			// later, so setOnClickListener may be called after construction.
			this.item.setOnClickListener(this);
			this.item.setOnLongClickListener(this);
			this.item.initViews();
		}

		public CustomRecyclerItemView getItem() {
			return item;
		}

		public void setOnClickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
			this.longClickListener = longClickListener;
		}

		public void bindData(Object data) {
			item.bindData(data);
		}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			if (longClickListener != null) {
				return longClickListener.onLongClick(v);
			}
			// With no long-click listener the event is not consumed.
			return false;
		}
	}
}
