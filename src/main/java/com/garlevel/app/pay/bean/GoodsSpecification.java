/*
 * Pairs a count with a SKU id so it can be passed between Android components as a Parcelable;
 * CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.garlevel.app.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSpecification implements Parcelable {

    public static final Creator<GoodsSpecification> CREATOR = new Creator<GoodsSpecification>() {
        @Override
        public GoodsSpecification createFromParcel(Parcel in) {
            return new GoodsSpecification(in);
        }

        @Override
        public GoodsSpecification[] newArray(int size) {
            return new GoodsSpecification[size];
        }
    };

    private int count;
    private String goodsSkuId;


    public GoodsSpecification() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, the int count first and then the
     * SKU string; changing one side without the other mixes up the values.
     */
    protected GoodsSpecification(Parcel in) {
        count = in.readInt();
        goodsSkuId = in.readString();
    }

    public int getCount() {
        return count;
    }

    public String getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeString(goodsSkuId);
    }
}
