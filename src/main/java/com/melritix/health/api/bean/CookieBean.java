/*
 * Carries one cookie's name, value, domain, max age and path, and can be passed between Android
 * components as a Parcelable. fastjson maps the MaxAge property to the JSON key Max-Age through
 * the annotated getter and setter. The parcel constructor and writeToParcel copy the five strings
 * in one shared order.
 */
package com.melritix.health.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class CookieBean implements Parcelable {

    /**
     * Lets Android rebuild CookieBean objects, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<CookieBean> CREATOR = new Parcelable.Creator<CookieBean>() {
        public CookieBean createFromParcel(Parcel source) {
            return new CookieBean(source);
        }

        public CookieBean[] newArray(int size) {
            return new CookieBean[size];
        }
    };
    private String Domain;
    private String MaxAge;
    private String Name;
    private String Path;
    private String Value;

    public CookieBean() {
        super();
    }

    /**
     * Reads in the order Name, Value, Domain, MaxAge, Path, which must match writeToParcel
     * exactly. Changing the order on only one side shifts values into the wrong fields.
     */
    protected CookieBean(Parcel in) {
        this.Name = in.readString();
        this.Value = in.readString();
        this.Domain = in.readString();
        this.MaxAge = in.readString();
        this.Path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDomain() {
        return Domain;
    }

    /**
     * Without this name fastjson would use maxAge, which does not match the hyphenated key. The
     * setter carries the same name so reading and writing agree.
     */
    @JSONField(name = "Max-Age")
    public String getMaxAge() {
        return MaxAge;
    }

    public String getName() {
        return Name;
    }

    public String getPath() {
        return Path;
    }

    public String getValue() {
        return Value;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    @JSONField(name = "Max-Age")
    public void setMaxAge(String maxAge) {
        MaxAge = maxAge;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPath(String path) {
        Path = path;
    }

    public void setValue(String value) {
        Value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Name);
        dest.writeString(this.Value);
        dest.writeString(this.Domain);
        dest.writeString(this.MaxAge);
        dest.writeString(this.Path);
    }

}
