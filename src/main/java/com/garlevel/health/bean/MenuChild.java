/*
 * Child entry with id, title and spellcode. The two-argument constructor leaves spellcode null.
 */
package com.garlevel.health.bean;

public class MenuChild {
	public int id;
	public String title;
	public String spellcode;//拼音
	 public MenuChild(){
		 
	 }
	 public MenuChild(int id,String title ){
		 this.id=id;
		 this.title=title;
	 }
}
