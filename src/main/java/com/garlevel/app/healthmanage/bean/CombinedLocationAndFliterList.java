/*
 * Pairs a BaseLocation with an ExaminationFilterList so both can travel as one object; each field
 * stays null until its setter runs.
 */
package com.garlevel.app.healthmanage.bean;

/**
 * 组合体检 定位信息和体检列表数据结合
 */

public class CombinedLocationAndFliterList {
	private ExaminationFilterList fliterList;
	private BaseLocation location;

	public ExaminationFilterList getFliterList() {
		return fliterList;
	}

	public BaseLocation getLocation() {
		return location;
	}

	public void setFliterList(ExaminationFilterList fliterList) {
		this.fliterList = fliterList;
	}

	public void setLocation(BaseLocation location) {
		this.location = location;
	}
}
