/*
 * One blood pressure reading (high and low values, pulse, their status codes, a caption and a
 * device-source flag) that Android can pass between components as a Parcelable. writeToParcel and
 * the Parcel constructor move all ten fields in one fixed order, and CREATOR lets the platform
 * rebuild instances.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BloodPressureBean implements Parcelable{
	private int hypotension; // 低压
	private String date; // 日期
	private String gmtCreatetime; // 录入日期
	private int rate; // 脉搏
	private int hyperpiesia; // 高压
	private int id; // id
	private int rateStatus; // 脉搏状态
	private int pressureStatus; // 血压状态
	private String caption; // 提示
	/**
	 * Compare isEquipment with EQUIPMENT_TRUE (1) to spot a device reading; no other value is
	 * given a name here.
	 */
	private int isEquipment; // 是否来自设备

	/**血压是否来源于设备*/
	public static final int EQUIPMENT_TRUE=1;

	/**
	 * 获取建议
	 * @return
	 */
	public String getCaption() {
		return caption;
	}
	/**
	 * 检测时间
	 * @return
	 */
	public String getDate() {
		return date;
	}
	/**
	 * 录入时间
	 * @return
	 */
	public String getGmtCreatetime() {
		return gmtCreatetime;
	}
	/**
	 * 高血压值
	 * @return
	 */
	public int getHyperpiesia() {
		return hyperpiesia;
	}
	/**
	 * 低血压值
	 * @return
	 */
	public int getHypotension() {
		return hypotension;
	}
	/**
	 * 血压ID
	 * @return
	 */
	public int getId() {
		return id;
	}
	/**
	 * 是否来自测量设备
	 * @return
	 */
	public int getIsEquipment() {
		return isEquipment;
	}
	/**
	 * 血压状态
	 * @return
	 */
	public int getPressureStatus() {
		return pressureStatus;
	}
	/**
	 * 脉搏
	 * @return
	 */
	public int getRate() {
		return rate;
	}
	/**
	 * 脉搏状态
	 * @return
	 */
	public int getRateStatus() {
		return rateStatus;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setGmtCreatetime(String gmtCreatetime) {
		this.gmtCreatetime = gmtCreatetime;
	}
	public void setHyperpiesia(int hyperpiesia) {
		this.hyperpiesia = hyperpiesia;
	}
	public void setHypotension(int hypotension) {
		this.hypotension = hypotension;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsEquipment(int isEquipment) {
		this.isEquipment = isEquipment;
	}
	public void setPressureStatus(int pressureStatus) {
		this.pressureStatus = pressureStatus;
	}
	public void setRate(int rate) {
		this.rate = rate;
	}
	public void setRateStatus(int rateStatus) {
		this.rateStatus = rateStatus;
	}

	/**
	 * Returns 0 because no field is a file descriptor, so no special content flags apply.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order is the parcel layout: hypotension, date, gmtCreatetime, rate, hyperpiesia,
	 * id, rateStatus, pressureStatus, caption, isEquipment. The Parcel constructor must read in
	 * exactly this order, because a field added on one side only shifts every later read, so an
	 * int would be read where a string was written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.hypotension);
		dest.writeString(this.date);
		dest.writeString(this.gmtCreatetime);
		dest.writeInt(this.rate);
		dest.writeInt(this.hyperpiesia);
		dest.writeInt(this.id);
		dest.writeInt(this.rateStatus);
		dest.writeInt(this.pressureStatus);
		dest.writeString(this.caption);
		dest.writeInt(this.isEquipment);
	}

	/**
	 * Leaves every int at 0 and every string null for the setters to fill.
	 */
	public BloodPressureBean() {
	}

	protected BloodPressureBean(Parcel in) {
		this.hypotension = in.readInt();
		this.date = in.readString();
		this.gmtCreatetime = in.readString();
		this.rate = in.readInt();
		this.hyperpiesia = in.readInt();
		this.id = in.readInt();
		this.rateStatus = in.readInt();
		this.pressureStatus = in.readInt();
		this.caption = in.readString();
		this.isEquipment = in.readInt();
	}

	/**
	 * Android needs this public static CREATOR to unparcel the type; newArray only allocates an
	 * array of nulls.
	 */
	public static final Parcelable.Creator<BloodPressureBean> CREATOR = new Parcelable.Creator<BloodPressureBean>() {
		@Override
		public BloodPressureBean createFromParcel(Parcel source) {
			return new BloodPressureBean(source);
		}

		@Override
		public BloodPressureBean[] newArray(int size) {
			return new BloodPressureBean[size];
		}
	};
}
