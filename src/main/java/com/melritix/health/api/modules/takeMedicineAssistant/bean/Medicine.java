/*
 * Pairs a drug name with isfound, an int used as a yes/no flag (1 yes, 0 no). As an int it reads 0
 * until it is set.
 */
package com.melritix.health.api.modules.takeMedicineAssistant.bean;

public class Medicine {
	private String drugname;
	//一月多次才是打卡，这地方为1，1为是，0为否
	private int isfound;

	public String getDrugname() {
		return drugname;
	}

	public int getIsfound() {
		return isfound;
	}

	public void setDrugname(String drugname) {
		this.drugname = drugname;
	}

	public void setIsfound(int isfound) {
		this.isfound = isfound;
	}
}
