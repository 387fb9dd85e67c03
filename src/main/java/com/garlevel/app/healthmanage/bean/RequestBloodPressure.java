/*
 * Holds one blood-pressure reading — systolic and diastolic values, a rate and an optional
 * measuring-time string — and passes it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the four fields in the same order. CREATOR is what
 * Android uses to rebuild single instances and arrays.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestBloodPressure implements Parcelable {
    /** 收缩压 */
    private int hyperpiesia; // 高压
    /** 舒张压 */
    private int hypotension; // 低压
    private int rate;
    private String surveyingTime;

    /**
     * Argument order here is diastolic, systolic, rate, which differs from the four-argument
     * constructor's systolic-first order; surveyingTime stays null.
     */
    public RequestBloodPressure(final int hypotension, final int hyperpiesia, final int rate) {
        this.hypotension = hypotension;
        this.hyperpiesia = hyperpiesia;
        this.rate = rate;
    }

    public RequestBloodPressure(int hyperpiesia, int hypotension, int rate, String surveyingTime) {
        this.hyperpiesia = hyperpiesia;
        this.hypotension = hypotension;
        this.rate = rate;
        this.surveyingTime = surveyingTime;
    }

    /**
     * Reads in exactly the order writeToParcel wrote: systolic, diastolic, rate, time; reordering
     * either side would swap values without any error.
     */
    protected RequestBloodPressure(Parcel in) {
        hyperpiesia = in.readInt();
        hypotension = in.readInt();
        rate = in.readInt();
        surveyingTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHyperpiesia() {
        return hyperpiesia;
    }

    public int getHypotension() {
        return hypotension;
    }

    public int getRate() {
        return rate;
    }

    public String getSurveyingTime() {
        return surveyingTime;
    }

    public void setHyperpiesia(final int hyperpiesia) {
        this.hyperpiesia = hyperpiesia;
    }

    public void setHypotension(final int hypotension) {
        this.hypotension = hypotension;
    }

    public void setRate(final int rate) {
        this.rate = rate;
    }

    public void setSurveyingTime(String surveyingTime) {
        this.surveyingTime = surveyingTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hyperpiesia);
        dest.writeInt(hypotension);
        dest.writeInt(rate);
        // writeString accepts null, so a reading built with the three-argument constructor
        // round-trips with a null time.
        dest.writeString(surveyingTime);
    }

    public static final Parcelable.Creator<RequestBloodPressure> CREATOR = new Parcelable
            .Creator<RequestBloodPressure>() {
        @Override
        public RequestBloodPressure createFromParcel(Parcel in) {
            return new RequestBloodPressure(in);
        }

        @Override
        public RequestBloodPressure[] newArray(int size) {
            return new RequestBloodPressure[size];
        }
    };
}
