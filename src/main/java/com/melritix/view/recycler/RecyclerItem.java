/*
 * Pairs one row's data object with the view type number given when it was added;
 * CustomRecyclerView builds these in insertItems and matches on the data when removing rows.
 */
package com.melritix.view.recycler;

/**
 * @Description:    负责把item数据封装入 CustomRecyclerItemView 的容器
 */
public class RecyclerItem {
	private int viewType;

	private Object data;


	public RecyclerItem() {

	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

}
