/*
 * Serializable pair of a HospitalInfo and its sort letters; HosSortAdapter displays the hospital
 * and uses the letters' first character for section lookups.
 */
package com.garlevel.app.ui.view.sortlistview.hos;

import com.melritix.health.api.bean.HospitalInfo;

import java.io.Serializable;

public class HosSortModel implements Serializable {

	private static final long serialVersionUID = 100011532753272809L;

	private HospitalInfo hosInfo;	//医院信息
	private String sortLetters;  //显示数据拼音的首字母

	public HospitalInfo getHosInfo() {
		return hosInfo;
	}

	public void setHosInfo(HospitalInfo hosInfo) {
		this.hosInfo = hosInfo;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	
}
