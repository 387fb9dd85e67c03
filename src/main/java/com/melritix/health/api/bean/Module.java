/*
 * Groups a titled section with its list of Navigation entries; data stays null until it is set.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class Module{

	private String title;
	private List<Navigation> data;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<Navigation> getData() {
		return data;
	}

	public void setData(List<Navigation> data) {
		this.data = data;
	}
}
