/*
 * Body details (birthday string, height, sex code, weight) plus a flag for whether evaluation
 * follows, passed between Android components as a Parcelable.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BodyInfoAddRequest implements Parcelable {

	private String birthday;
	private int height;
	private int sex;
	private float weight;
	/**
	 * Defaults to true, so a no-arg instance keeps true unless setGoToEvaluation(false) runs. The
	 * Parcel constructor instead takes whatever value was written.
	 */
	private boolean isGoToEvaluation = true; // 是否补充体检信息后去做评测

	public String getBirthday() {
		return birthday;
	}

	public int getHeight() {
		return height;
	}

	public int getSex() {
		return sex;
	}

	public float getWeight() {
		return weight;
	}

	public boolean isGoToEvaluation() {
		return isGoToEvaluation;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGoToEvaluation(boolean goToEvaluation) {
		isGoToEvaluation = goToEvaluation;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order (birthday, height, sex, weight, flag) must match the Parcel constructor's
	 * read order. The boolean travels as one byte, 1 for true and 0 for false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.birthday);
		dest.writeInt(this.height);
		dest.writeInt(this.sex);
		dest.writeFloat(this.weight);
		dest.writeByte(this.isGoToEvaluation ? (byte) 1 : (byte) 0);
	}

	public BodyInfoAddRequest() {
	}

	protected BodyInfoAddRequest(Parcel in) {
		this.birthday = in.readString();
		this.height = in.readInt();
		this.sex = in.readInt();
		this.weight = in.readFloat();
		// Any nonzero byte reads as true, so a written 1 restores true and a written 0 restores
		// false.
		this.isGoToEvaluation = in.readByte() != 0;
	}

	public static final Parcelable.Creator<BodyInfoAddRequest> CREATOR = new Parcelable.Creator<BodyInfoAddRequest>() {
		@Override
		public BodyInfoAddRequest createFromParcel(Parcel source) {
			return new BodyInfoAddRequest(source);
		}

		@Override
		public BodyInfoAddRequest[] newArray(int size) {
			return new BodyInfoAddRequest[size];
		}
	};
}
