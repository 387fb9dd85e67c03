/*
 * Holds frequency settings for a medication: a frequency id, a type name, the number of doses per
 * day and the list of dose times. frequencyday and the size of timing are separate fields, so
 * nothing keeps them equal.
 */
package com.melritix.health.api.modules.takeMedicineAssistant.bean;

import java.util.List;

public class TakeMedicineTimes {

	//次数
	private int frequencyday;
	//频率id
	private String id;
	//打开时间 [“8:0:0”, ”13:0:0”]
	private List<String> timing;
	private String typename;

	public int getFrequencyday() {
		return frequencyday;
	}

	public String getId() {
		return id;
	}

	/**
	 * Uses the same unpadded h:m:s form as TakeMedicinePunch, so sort or compare these as parsed
	 * times rather than as strings.
	 */
	public List<String> getTiming() {
		return timing;
	}

	public String getTypename() {
		return typename;
	}

	public void setFrequencyday(int frequencyday) {
		this.frequencyday = frequencyday;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTiming(List<String> timing) {
		this.timing = timing;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}
}
