/*
 * Serializable bean for one user's account data: contact and login fields, registration origin and
 * type, a profile archive object, and an older block of mail and speed-up fields. Every member is
 * a plain getter or setter except isSpeed and setIsSpeed, which read and write a flag inside the
 * NetworkSpeed object; setIsSpeed creates that object on its first write.
 */
package com.melritix.health.api.modules.user.bean;

import com.melritix.health.api.bean.ArchivesInfo;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * Fixed stream version; changing it makes User objects serialized before the change fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String card_id;
	private String cellnumber;
	private String img_url;
	private int is_fillin = -1;  //初始化为-1
	private String nick_name;
	private String password;
	private String real_name;
	private String reg_company;
	/**
	 * Never set, this stays 0, which equals REG_FROM_C.
	 */
	private int reg_from;
	
	private int reg_user_type;
	public static final int REG_FROM_C = 0;		//个人用户注册
	public static final int REG_FROM_B = 1;		//企业用户注册
	private String sex;
	private String token;
	private String userid;
	private String redirect_url;

	/**
	 * Not transient, so serializing a User that holds an archive also requires ArchivesInfo to be
	 * Serializable; the same holds for networkSpeed.
	 */
	private ArchivesInfo mArchivesInfo;
	/**
	 * 个人档案
	 */
	public ArchivesInfo getArchivesInfo(){
		return mArchivesInfo;
	}

	public void setArchivesInfo(ArchivesInfo mArchivesInfo) {
		this.mArchivesInfo = mArchivesInfo;
	}

	public String getCard_id() {
		return card_id;
	}
	public String getCellnumber() {
		return cellnumber;
	}
	public String getImg_url() {
		return img_url;
	}
	
	public int getIs_fillin() {
		return is_fillin;
	}
	
	public String getNick_name() {
		return nick_name;
	}
	public String getPassword() {
		return password;
	}
	public String getReal_name() {
		return real_name;
	}
	public String getReg_company() {
		return reg_company;
	}
	public int getReg_from() {
		return reg_from;
	}
	public int getReg_user_type() {
		return reg_user_type;
	}
	public String getSex() {
		return sex;
	}
	public String getToken() {
		return token;
	}
	public String getRedirect_url() {
		return redirect_url;
	}
	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}
	public String getUserid() {
		return userid;
	}
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}
	public void setCellnumber(String cellnumber) {
		this.cellnumber = cellnumber;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setIs_fillin(int is_fillin) {
		this.is_fillin = is_fillin;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public void setReg_company(String reg_company) {
		this.reg_company = reg_company;
	}
	public void setReg_from(int reg_from) {
		this.reg_from = reg_from;
	}
	public void setReg_user_type(int reg_user_type) {
		this.reg_user_type = reg_user_type;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
		

	// Older portal (UserUtils): mail, the in-hospital speed-up account and its speed
	private String email;
	/**
	 * These three start at -1, like is_fillin, so a value never set can be told apart from a 0
	 * stored by a setter.
	 */
	private int is_speed_bill_user = -1;
	private int is_in_hospital = -1;
	private int speed_bill_is_free = -1;
	private String yintong_account;
	private NetworkSpeed networkSpeed;

	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public int getIs_speed_bill_user() {
		return is_speed_bill_user;
	}
	public void setIs_speed_bill_user(int is_speed_bill_user) {
		this.is_speed_bill_user = is_speed_bill_user;
	}
	public int getIs_in_hospital() {
		return is_in_hospital;
	}
	public void setIs_in_hospital(int is_in_hospital) {
		this.is_in_hospital = is_in_hospital;
	}
	public int getSpeed_bill_is_free() {
		return speed_bill_is_free;
	}
	public void setSpeed_bill_is_free(int speed_bill_is_free) {
		this.speed_bill_is_free = speed_bill_is_free;
	}
	public String getYintong_account() {
		return yintong_account;
	}
	public void setYintong_account(String yintong_account) {
		this.yintong_account = yintong_account;
	}
	public NetworkSpeed getNetworkSpeed() {
		return networkSpeed;
	}
	public void setNetworkSpeed(NetworkSpeed networkSpeed) {
		this.networkSpeed = networkSpeed;
	}

	/** Whether the user's network is sped up (the film screens show the speed-up prompt). */
	public boolean isSpeed() {
		// Returns false when no NetworkSpeed is attached, so callers need no null check first.
		return networkSpeed != null && networkSpeed.is_speed();
	}

	public void setIsSpeed(boolean isSpeed) {
		// Creates the holder on first use, so the flag is always stored and getNetworkSpeed
		// returns non-null from then on.
		if (networkSpeed == null) {
			networkSpeed = new NetworkSpeed();
		}
		networkSpeed.setIs_speed(isSpeed);
	}
}
