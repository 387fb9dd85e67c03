/*
 * A delivery address that can be passed between Android components as a Parcelable. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.garlevel.app.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址; address 为省市区文字, areaIds 为省市区编码 (以分隔符连接), detailAddress 为详细地址
 */
public class Address implements Parcelable {

    /**
     * Android uses this to rebuild Address objects from a Parcel. newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    private int addressId;
    private String recipient;
    private String msisdn;
    private String address;
    private String areaIds;
    private String detailAddress;

    /**
     * Fields start as 0 and null until set. A null string survives the round trip, because
     * writeString and readString both handle null.
     */
    public Address() {
    }

    /**
     * The read order mirrors writeToParcel: the int id, then the five strings. Swapping two
     * readString calls would silently put, say, msisdn into recipient, because both are strings.
     */
    protected Address(Parcel in) {
        addressId = in.readInt();
        recipient = in.readString();
        msisdn = in.readString();
        address = in.readString();
        areaIds = in.readString();
        detailAddress = in.readString();
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getRecipient() {
        return recipient;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. Any new field must be added at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(addressId);
        dest.writeString(recipient);
        dest.writeString(msisdn);
        dest.writeString(address);
        dest.writeString(areaIds);
        dest.writeString(detailAddress);
    }
}
