/*
 * Carries an order id and payment options between Android components as a Parcelable. payMode
 * starts at 3 and goodsType at -1 unless set. setReferrer also sets isFormH5Conirm, so that flag
 * follows the referrer unless setFormH5Conirm is called afterwards.
 */
package com.garlevel.app.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderExtra implements Parcelable {

    public static final Creator<OrderExtra> CREATOR = new Creator<OrderExtra>() {
        @Override
        public OrderExtra createFromParcel(Parcel in) {
            return new OrderExtra(in);
        }

        @Override
        public OrderExtra[] newArray(int size) {
            return new OrderExtra[size];
        }
    };

    private String orderId;
    /**
     * -1 stays after the no-argument and one-argument constructors; only the two-argument
     * constructor or setGoodsType replaces it.
     */
    private int goodsType = -1;
    private int payMode = 3;
    private int tradeType;
    private String referrer;
    private boolean isFormH5Conirm;


    public OrderExtra() {
    }

    public OrderExtra(String orderId) {
        this.orderId = orderId;
    }

    public OrderExtra(String orderId, int goodsType) {
        this.orderId = orderId;
        this.goodsType = goodsType;
    }

    /**
     * Reads in the same order writeToParcel writes: orderId, goodsType, payMode, tradeType,
     * referrer, then the flag as one byte; reordering either side shifts every later field.
     */
    protected OrderExtra(Parcel in) {
        orderId = in.readString();
        goodsType = in.readInt();
        payMode = in.readInt();
        tradeType = in.readInt();
        referrer = in.readString();
        isFormH5Conirm = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayMode() {
        return payMode;
    }

    public String getReferrer() {
        return referrer;
    }

    public int getTradeType() {
        return tradeType;
    }

    public boolean isFormH5Conirm() {
        return isFormH5Conirm;
    }

    public void setFormH5Conirm(boolean formH5Conirm) {
        isFormH5Conirm = formH5Conirm;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
        // Calls equals on referrer, so a null referrer throws NullPointerException; the flag
        // becomes true only for the exact, case-sensitive string "tradeConfirm".
        isFormH5Conirm = referrer.equals("tradeConfirm");
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeInt(goodsType);
        dest.writeInt(payMode);
        dest.writeInt(tradeType);
        dest.writeString(referrer);
        // The flag is written as byte 1 or 0; the Parcel constructor turns any nonzero byte back
        // into true.
        dest.writeByte((byte) (isFormH5Conirm ? 1 : 0));
    }
}
