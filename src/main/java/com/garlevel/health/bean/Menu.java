/*
 * Place entry that pairs a numeric placeid with its place name.
 */
package com.garlevel.health.bean;

public class Menu {
	public int placeid;
	public String place;//地区名称
	/**
	 * The no-argument constructor leaves placeid at 0 and place null.
	 */
	public Menu(){
		 
	 }
	 public Menu(int placeid,String place ){
		 this.placeid=placeid;
		 this.place=place;
	 }
}
