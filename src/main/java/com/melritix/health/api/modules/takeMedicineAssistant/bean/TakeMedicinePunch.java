/*
 * Represents one scheduled check-in: its frequencyday number, its id, a 1/0 done flag, and its
 * time of day as a String.
 */
package com.melritix.health.api.modules.takeMedicineAssistant.bean;

public class TakeMedicinePunch {
	private int frequencyday;
	//打卡的id
	private int id;
	//0 未打卡 1 打卡过
	private int ispunched;
	//时间 例如 9:0:0
	private String timing;

	public int getFrequencyday() {
		return frequencyday;
	}

	public int getId() {
		return id;
	}

	public int getIspunched() {
		return ispunched;
	}

	/**
	 * Hours, minutes and seconds are not zero-padded. So compare parsed times, not text: "9:0:0"
	 * sorts after "13:0:0" as a string.
	 */
	public String getTiming() {
		return timing;
	}

	public void setFrequencyday(int frequencyday) {
		this.frequencyday = frequencyday;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIspunched(int ispunched) {
		this.ispunched = ispunched;
	}

	public void setTiming(String timing) {
		this.timing = timing;
	}
}
