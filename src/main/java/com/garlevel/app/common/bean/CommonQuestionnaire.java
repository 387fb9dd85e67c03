/*
 * Holds one questionnaire entry (ids, name, URL and creation time as text) and lets Android pass
 * it between components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order.
 */
package com.garlevel.app.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonQuestionnaire implements Parcelable {
    public static final String SURVEY_ID = "11";

    private int surveyId;
    private String surveyName;
    private String surveyUrl;
    private int userSurveyId;
    private String createtime;

    public String getCreatetime() {
        return createtime;
    }

    public int getSurveyId() {
        return surveyId;
    }

    public String getSurveyName() {
        return surveyName;
    }

    public String getSurveyUrl() {
        return surveyUrl;
    }

    public int getUserSurveyId() {
        return userSurveyId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setSurveyId(int surveyId) {
        this.surveyId = surveyId;
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public void setSurveyUrl(String surveyUrl) {
        this.surveyUrl = surveyUrl;
    }

    public void setUserSurveyId(int userSurveyId) {
        this.userSurveyId = userSurveyId;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is surveyId, surveyName, surveyUrl, userSurveyId, createtime, and reading uses
        // the same order. A new field must go in the same position in both methods, or every later
        // field lands in the wrong slot.
        dest.writeInt(this.surveyId);
        dest.writeString(this.surveyName);
        dest.writeString(this.surveyUrl);
        dest.writeInt(this.userSurveyId);
        dest.writeString(this.createtime);
    }

    /**
     * Leaves the ints at 0 and the strings null until the setters are called.
     */
    public CommonQuestionnaire() {
    }

    protected CommonQuestionnaire(Parcel in) {
        this.surveyId = in.readInt();
        this.surveyName = in.readString();
        this.surveyUrl = in.readString();
        this.userSurveyId = in.readInt();
        this.createtime = in.readString();
    }

    /**
     * Android reads this static CREATOR to rebuild instances; newArray returns a typed array whose
     * slots are all null.
     */
    public static final Parcelable.Creator<CommonQuestionnaire> CREATOR = new Parcelable.Creator<CommonQuestionnaire>() {
        @Override
        public CommonQuestionnaire createFromParcel(Parcel source) {
            return new CommonQuestionnaire(source);
        }

        @Override
        public CommonQuestionnaire[] newArray(int size) {
            return new CommonQuestionnaire[size];
        }
    };
}
