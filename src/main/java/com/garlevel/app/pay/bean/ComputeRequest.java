/*
 * Carries the inputs for a price or coupon computation (card bind type, user card id, coupon id,
 * host trade id and the goods list) and can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, or values
 * land in the wrong fields.
 */
package com.garlevel.app.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ComputeRequest implements Parcelable {

    private String tradeGroupCardBindType;
    private int userCardId;
    private String userCouponId;
    private String hostTradeId;

    private List<GoodsSpecification> itemDpList;

    public ComputeRequest() {

    }

    /**
     * Reads in the write order: bind type, card id, coupon id, host trade id, then the goods list.
     */
    protected ComputeRequest(Parcel in) {
        tradeGroupCardBindType = in.readString();
        userCardId = in.readInt();
        userCouponId = in.readString();
        hostTradeId = in.readString();
        // readList fills an existing list, so the list is created first; a list written as null
        // comes back empty rather than null.
        itemDpList = new ArrayList<>();
        in.readList(itemDpList, GoodsSpecification.class.getClassLoader());
    }

    public static final Creator<ComputeRequest> CREATOR = new Creator<ComputeRequest>() {
        @Override
        public ComputeRequest createFromParcel(Parcel in) {
            return new ComputeRequest(in);
        }

        @Override
        public ComputeRequest[] newArray(int size) {
            return new ComputeRequest[size];
        }
    };

    public String getHostTradeId() {
        return hostTradeId;
    }

    public List<GoodsSpecification> getItemDpList() {
        return itemDpList;
    }

    public String getTradeGroupCardBindType() {
        return tradeGroupCardBindType;
    }

    public int getUserCardId() {
        return userCardId;
    }

    public String getUserCouponId() {
        return userCouponId;
    }


    public void setHostTradeId(String hostTradeId) {
        this.hostTradeId = hostTradeId;
    }

    public void setItemDpList(List<GoodsSpecification> items) {
        this.itemDpList = items;
    }

    public void setTradeGroupCardBindType(String tradeGroupCardBindType) {
        this.tradeGroupCardBindType = tradeGroupCardBindType;
    }

    public void setUserCardId(int userCardId) {
        this.userCardId = userCardId;
    }

    public void setUserCouponId(String userCouponId) {
        this.userCouponId = userCouponId;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeGroupCardBindType);
        dest.writeInt(userCardId);
        dest.writeString(userCouponId);
        dest.writeString(hostTradeId);
        dest.writeList(itemDpList);
    }

    /**
     * Coupon id string kept as a named value for userCouponId.
     */
    public static final String USER_COUPON_ID_OPTIMAL = "0";
}
