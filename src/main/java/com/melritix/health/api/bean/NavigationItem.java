/*
 * Serves as a row model for a multi-type list: the adapter library calls getItemType to pick a
 * layout. Each row carries up to three Navigation entries for its left, middle and right slots.
 * The type is written only through setmItemType and read through both getItemType and
 * getmItemType.
 */
package com.melritix.health.api.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class NavigationItem implements MultiItemEntity, Serializable {
	/**
	 * A fixed serial id keeps serialized rows readable after compatible field changes.
	 */
	private static final long serialVersionUID = 4676431577426764427L;
	/**
	 * These are the expected values for mItemType, but nothing here enforces them. An item never
	 * given a type reports 0, which matches neither constant.
	 */
	public static final int ITEM_TYPE_BANNER = 1;
	public static final int ITEM_TYPE_OTHER = 2;
	private int mItemType;
	//左边
	private Navigation navigationLeft;
	//中间
	private Navigation navigationMiddle;
	//右边
	private Navigation navigationRight;

	@Override
    public int getItemType() {
        return mItemType;
    }
	
	public Navigation getNavigationLeft() {
		return navigationLeft;
	}
	public Navigation getNavigationMiddle() {
		return navigationMiddle;
	}
	public Navigation getNavigationRight() {
		return navigationRight;
	}
	public int getmItemType() {
		return mItemType;
	}
	public void setNavigationLeft(Navigation navigationLeft) {
		this.navigationLeft = navigationLeft;
	}
	public void setNavigationMiddle(Navigation navigationMiddle) {
		this.navigationMiddle = navigationMiddle;
	}
	public void setNavigationRight(Navigation navigationRight) {
		this.navigationRight = navigationRight;
	}
	public void setmItemType(int mItemType) {
		this.mItemType = mItemType;
	}
}
