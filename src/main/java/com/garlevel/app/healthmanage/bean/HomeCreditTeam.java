/*
 * Holds a team's name, numeric id, group id, image address and expert suggestion, and passes them
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * five fields in the same order (string, int, string, string, string), and only that shared order
 * puts each value into the right field on the other side.
 */
package com.garlevel.app.healthmanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeCreditTeam implements Parcelable {
    private String teamName;
    private int teamId;
    private String groupId;
    private String teamImgUrl;
    private String expertsSuggest;

    public HomeCreditTeam() {
    }

    /**
     * Must stay in step with writeToParcel: a field added to one but not the other shifts every
     * value read after it.
     */
    protected HomeCreditTeam(Parcel in) {
        teamName = in.readString();
        teamId = in.readInt();
        groupId = in.readString();
        teamImgUrl = in.readString();
        expertsSuggest = in.readString();
    }

    /**
     * Framework hook that rebuilds a team from a Parcel; newArray returns an array of nulls of the
     * given size.
     */
    public static final Creator<HomeCreditTeam> CREATOR = new Creator<HomeCreditTeam>() {
        @Override
        public HomeCreditTeam createFromParcel(Parcel in) {
            return new HomeCreditTeam(in);
        }

        @Override
        public HomeCreditTeam[] newArray(int size) {
            return new HomeCreditTeam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpertsSuggest() {
        return expertsSuggest;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamImgUrl() {
        return teamImgUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setExpertsSuggest(String expertsSuggest) {
        this.expertsSuggest = expertsSuggest;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeamImgUrl(String teamImgUrl) {
        this.teamImgUrl = teamImgUrl;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.teamName);
        parcel.writeInt(this.teamId);
        parcel.writeString(this.groupId);
        parcel.writeString(this.teamImgUrl);
        parcel.writeString(this.expertsSuggest);
    }
}
