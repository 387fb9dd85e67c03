/*
 * Serializable holder for a classification name and its tag groups, passed as an intent extra;
 * MoviesGridActivity reads and extends its group list.
 */
package com.garlevel.app.movies;

import com.melritix.health.api.bean.Group;

import java.io.Serializable;
import java.util.List;

public class MoviesHotClassify implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Tag group ids; REGION and THEME equal the strings MoviesGridActivity checks.
	 */
	public static final String TYPE = "0101";
	public static final String REGION = "0102";
	public static final String THEME = "0103";

	private List<Group> tag_list;
	private String name;

	public String getName() {
		return name;
	}

	public List<Group> getTag_list() {
		return tag_list;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTag_list(List<Group> tag_list) {
		this.tag_list = tag_list;
	}

}
