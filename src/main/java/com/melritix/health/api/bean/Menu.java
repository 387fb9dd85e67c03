package com.melritix.health.api.bean;

/**
 * One entry of a menu list: id and name, with the icon urls for its normal (a) and selected (b)
 * state.
 */
public class Menu {
	public int placeid;
	public String place;
	public String tag_img_a;
	public String tag_img_b;
}
