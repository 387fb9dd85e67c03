/*
 * Public-field record of id, name, department, place, image link, intro and a list of GroupItem
 * entries, filled either field by field or all at once through the full constructor.
 */
package com.garlevel.health.bean;

import com.melritix.health.api.bean.GroupItem;

import java.util.List;

public class ZzbkDetail {//医生信息
	public int id;
	public String name; //姓名
	public String department; //科室
	public String place; //级别
	public String imgurl; //图片链接地址
	public String intro; //简介
	public List<GroupItem> ext_list;

	public ZzbkDetail(){
	}

	/**
	 * The constructor stores the ext_list reference as given, so later changes to the caller's
	 * list show through this object.
	 */
	public ZzbkDetail(int id, String name, String department, String place, String imgurl, String intro,
					  List<GroupItem> ext_list) {
		super();
		this.id = id;
		this.name = name;
		this.department = department;
		this.place = place;
		this.imgurl = imgurl;
		this.intro = intro;
		this.ext_list = ext_list;
	}
	
}
