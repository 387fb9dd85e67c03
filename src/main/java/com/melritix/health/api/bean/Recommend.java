/*
 * Extends Product with an integer isalbum and a singer_name string. It keeps every inherited
 * field, including the is_speed default of "0".
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Recommend extends Product implements Serializable {
	private static final long serialVersionUID = 1L;
	private int isalbum;
	private String singer_name;

	/**
	 * The explicit super() runs Product's constructor, which seeds is_speed before any field here
	 * is set.
	 */
	public Recommend() {
		super();
	}

	public int getIsalbum() {
		return isalbum;
	}

	public String getSinger_name() {
		return singer_name;
	}

	public void setIsalbum(int isalbum) {
		this.isalbum = isalbum;
	}

	public void setSinger_name(String singer_name) {
		this.singer_name = singer_name;
	}
}
