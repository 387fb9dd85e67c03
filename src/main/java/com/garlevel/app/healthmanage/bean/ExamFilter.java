/*
 * A two-level list filter: a parent entry with id, name, display state and a list of child
 * filters, which can travel between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order. The parent name setter also records
 * the first non-empty name as originalName.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表筛选，一级人群分类等
 */
public class ExamFilter implements Parcelable {
	
	/**
	 * Fixed ids for the filter categories, kept as constants inside an interface.
	 */
	public interface ID{
		int CROWD = 1;
		int SEX = 2;
		int SORT = 3;
		int DISEASE = 4;
	}
	
	public static final Creator<ExamFilter> CREATOR = new Creator<ExamFilter>() {
		@Override
		public ExamFilter createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, which reads the fields back in write order.
			return new ExamFilter(in);
		}
		
		@Override
		public ExamFilter[] newArray(int size) {
			return new ExamFilter[size];
		}
	};
	private int parentId;
	private String parentName;
	private List<ExaminationSubFilter> childList;
	private String originalName;
	private boolean isSelected;
	
	public ExamFilter() {
	}
	
	/**
	 * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
	 * shifts every later field.
	 */
	protected ExamFilter(Parcel in) {
		parentId = in.readInt();
		parentName = in.readString();
		// A fresh list is created because readList only appends into an existing list. The child
		// class loader is needed to rebuild its elements.
		childList = new ArrayList<>();
		in.readList(childList, ExaminationSubFilter.class.getClassLoader());
		originalName = in.readString();
		// The boolean was written as a byte of 1 or 0, so any non-zero byte reads back as true.
		isSelected = in.readByte() != 0;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public List<ExaminationSubFilter> getChildList() {
		return childList;
	}
	
	public String getOriginalName() {
		return originalName;
	}
	
	public int getParentId() {
		return parentId;
	}
	
	public String getParentName() {
		return parentName;
	}
	
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setChildList(List<ExaminationSubFilter> childList) {
		this.childList = childList;
	}
	
	public void setOriginalName(String originalName) {
		this.originalName = originalName;
	}
	
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	
	public void setParentName(String parentName) {
		this.parentName = parentName;
		// The first non-empty name becomes the original name and then sticks. For example, setting
		// "A" and then "B" leaves parentName as "B" and originalName as "A".
		if (TextUtils.isEmpty(originalName)) {
			originalName = parentName;
		}
	}
	
	public void setSelected(boolean selected) {
		isSelected = selected;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(parentId);
		dest.writeString(parentName);
		// writeList serialises the children by their own types, so the elements must be types a
		// Parcel can write.
		dest.writeList(childList);
		dest.writeString(originalName);
		dest.writeByte((byte) (isSelected ? 1 : 0));
	}
}
