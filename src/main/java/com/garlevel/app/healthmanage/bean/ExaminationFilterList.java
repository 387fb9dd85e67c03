/*
 * A Serializable set of filter lists for examinations: people types, sex types and institution
 * types, where each institution type can carry second-level sub-filters. Both nested filter
 * classes define equality and hash code by their integer type alone, so collections treat two
 * entries with the same type as duplicates even when their names or selection state differ.
 * SubFilter keeps a sticky original name alongside its current display name.
 */
package com.garlevel.app.healthmanage.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ExaminationFilterList implements Serializable {
	
	/**
	 * A fixed serial version lets saved forms of this class load again as long as its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private ArrayList<SubFilter> peopleTypeList;
	
	private ArrayList<SubFilter> sexTypeList;
	
	private ArrayList<InstitutionsTypeBean> institutionsTypeList;
	
	public ArrayList<InstitutionsTypeBean> getInstitutionsTypeList() {
		return institutionsTypeList;
	}
	public ArrayList<SubFilter> getPeopleTypeList() {
		return peopleTypeList;
	}
	
	public ArrayList<SubFilter> getSexTypeList() {
		return sexTypeList;
	}
	
	public void setInstitutionsTypeList(ArrayList<InstitutionsTypeBean> institutionsTypeList) {
		this.institutionsTypeList = institutionsTypeList;
	}
	
	public void setPeopleTypeList(ArrayList<SubFilter> peopleTypeList) {
		this.peopleTypeList = peopleTypeList;
	}
	
	public void setSexTypeList(ArrayList<SubFilter> sexTypeList) {
		this.sexTypeList = sexTypeList;
	}
	
	/**
	 * One institution category with its display name, an untyped level name, a type id, a
	 * selection flag and optional second-level sub-filters.
	 */
	public static class InstitutionsTypeBean implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 体检机构
		 */
		private String name;
		/**
		 * Declared as Object, so whatever value is stored here is kept with no type check.
		 */
		private Object levelName;
		/**
		 * 类型
		 */
		private int type;
		/**
		 * 是否被选中
		 */
		private boolean selected;
		/**
		 * secondLevel
		 */
		private ArrayList<SubFilter> secondLevel;
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			// It compares exact runtime classes, so a subclass instance never equals a base
			// instance even when both share a type.
			if (obj == null || !obj.getClass().equals(this.getClass())) {
				return false;
			}
			
			InstitutionsTypeBean filter = (InstitutionsTypeBean) obj;
			// Only type is compared. Name, selection state and second-level list are ignored, so a
			// selected and an unselected entry of type 3 are equal.
			return filter.getType() == this.type;
		}

		@Override
		public int hashCode() {
			// It returns type so that hashing agrees with equals: equal objects must share a hash,
			// and type is the only field equals reads.
			return type;
		}
		
		public Object getLevelName() {
			return levelName;
		}
		public String getName() {
			return name;
		}
		public ArrayList<SubFilter> getSecondLevel() {
			return secondLevel;
		}
		public int getType() {
			return type;
		}
		
		public boolean isSelected() {
			return selected;
		}
		public void setLevelName(Object levelName) {
			this.levelName = levelName;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setSecondLevel(ArrayList<SubFilter> secondLevel) {
			this.secondLevel = secondLevel;
		}
		public void setSelected(boolean checked) {
			this.selected = checked;
		}
		public void setType(int type) {
			this.type = type;
		}
	}
	
	/**
	 * One filter option with its display name, type id, selection flag and original name.
	 */
	public static class SubFilter implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * 人群类型
		 */
		private String name;
		/**
		 * 类型
		 */
		private int type;
		/**
		 * 是否被选中
		 */
		private boolean selected;
		/**
		 * 原始名称
		 */
		private String originalName;
		
		/**
		 * This copy constructor is the only constructor declared, so the class has no no-argument
		 * constructor. It copies all four fields and throws on a null argument.
		 */
		public SubFilter(SubFilter filter){
			this.name = filter.name;
			this.originalName = filter.originalName;
			this.type = filter.type;
			this.selected = filter.selected;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null || !obj.getClass().equals(this.getClass())) {
				return false;
			}
			
			SubFilter filter = (SubFilter) obj;
			// As in InstitutionsTypeBean, equality rests on type alone, so a copied filter still
			// equals its source after being renamed or reselected.
			return filter.getType() == this.type;
		}

		@Override
		public int hashCode() {
			// It matches equals by hashing type alone.
			return type;
		}
	
		public String getName() {
			return name;
		}
		public String getOriginalName() {
			return originalName;
		}
		public int getType() {
			return type;
		}
		
		public boolean isSelected() {
			return selected;
		}
		public void setName(String name) {
			this.name = name;
			// Only the first non-empty name is kept as the original name; a later rename leaves
			// originalName as it was. setOriginalName overwrites it directly.
			if (TextUtils.isEmpty(originalName)) {
				originalName = name;
			}
		}
		public void setOriginalName(String originalName) {
			this.originalName = originalName;
		}
		public void setSelected(boolean checked) {
			this.selected = checked;
		}
		public void setType(int type) {
			this.type = type;
		}
	}
	
	
}
