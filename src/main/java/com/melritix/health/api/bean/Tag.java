/*
 * Holds one selectable tag with its id, name and checked state, as used in a pick list.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class Tag implements Serializable{
	

	/**
	 * 兼容串行化
	 */
	private static final long serialVersionUID = 1L;
	private String tag_id;// "tag_id":1,
	private String tag_name;// "tag_name ":"糖尿病"
	/**
	 * Local UI state only, false until set.
	 */
	private boolean checked ;

	
	
	public String getTag_id() {
		return tag_id;
	}
	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}
	public String getTag_name() {
		return tag_name;
	}
	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	/**
	 * Prints fields in a fixed form, for example "tag_id:1,tag_name:x,checked:false"; unset
	 * strings appear as "null".
	 */
	@Override
	public String toString() {
		return "tag_id:"+tag_id+",tag_name:"+tag_name+",checked:"+checked;
	}
	
}
