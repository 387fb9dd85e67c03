/*
 * Carries the parameters of one report load (mobile number, city and province names, and an
 * enter/exit animation pair), set through chained with-methods that each return the same object.
 * The constructor is package-private, so callers get instances from Report.build rather than
 * creating them directly. load hands the finished object to the Report singleton.
 */
package com.velroro.report;

import android.content.Context;
import androidx.annotation.Keep;

/**
 * 报表参数设置
 */
@Keep
public final class Postcard {

    private String mobile;
    private String cityName;
    private String provinceName;

    private int enterAnim;
    private int exitAnim;

    Postcard() {
    }

    public final String getCityName() {
        return cityName;
    }

    public final int getEnterAnim() {
        return enterAnim;
    }

    public final int getExitAnim() {
        return exitAnim;
    }

    public final String getMobile() {
        return mobile;
    }

    public final String getProvinceName() {
        return provinceName;
    }

    public final void load() {
        load(null);
    }

    /**
     * Goes through Report.getInstance first, so this throws InitException unless Report.init has
     * already succeeded; load() passes a null Context here.
     */
    public final void load(Context context) {
        Report.getInstance().load(context, this);
    }

    public final Postcard withCity(String city) {
        this.cityName = city;
        return this;
    }

    public final Postcard withMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public final Postcard withProvince(String province) {
        this.provinceName = province;
        return this;
    }

    public final Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

}
