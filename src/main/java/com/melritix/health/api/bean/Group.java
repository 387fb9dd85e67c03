/*
 * Groups a list of Tag objects under a group id and name. Because it is Serializable, a non-null
 * tags list and every Tag in it must also be serializable for writeObject to succeed.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

public class Group implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String group_id;
	private String group_name;
	private List<Tag> tags;
	public String getGroup_id() {
		return group_id;
	}
	public String getGroup_name() {
		return group_name;
	}
	public List<Tag> getTags() {
		return tags;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}
	

}
