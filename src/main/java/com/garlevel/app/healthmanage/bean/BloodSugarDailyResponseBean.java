/*
 * Holder for one day's blood sugar result: a caption string and the list of BloodSugarRecordBean
 * readings, both null until set.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

/**
 * 单日血糖测量结果
 */

public class BloodSugarDailyResponseBean {

	private String caption;
	private List<BloodSugarRecordBean> list;

	public String getCaption() {
		return caption;
	}

	public List<BloodSugarRecordBean> getList() {
		return list;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setList(List<BloodSugarRecordBean> list) {
		this.list = list;
	}

}
