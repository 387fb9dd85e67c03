/*
 * Carries one string, honorId, read and written by a plain getter and setter.
 */
package com.melritix.health.api.bean;

public class Achievement {
	
	private String honorId;

	public String getHonorId() {
		return honorId;
	}

	public void setHonorId(String honorId) {
		this.honorId = honorId;
	}

}
