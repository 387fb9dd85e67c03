/*
 * Holds the arguments for opening the report screen (province, city, mobile number and a pair of
 * transition animation ids), which callers fill through chained setters that each return the same
 * instance. load hands the filled instance to the Report singleton, so Report.init must have
 * succeeded first or getInstance throws.
 */
package cn.com.norrerix.report;

import android.content.Context;
import androidx.annotation.Keep;

@Keep
public final class Postcard {

    private String provinceName;
    private String cityName;
    private String mobile;
    private int enterAnim;
    private int exitAnim;

    /**
     * Package-private, so callers cannot construct a Postcard directly and get one from elsewhere
     * in this package.
     */
    Postcard() {

    }

    /**
     * Start navigation
     */
    public final void load() {
        load(null);
    }

    public final void load(Context context) {
        Report.getInstance().load(context, this);
    }

    public final Postcard withProvince(String provinceName) {
        this.provinceName = provinceName;
        return this;
    }

    public final Postcard withCity(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public final Postcard withMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * These ids are only stored here, while ReportActivity.finish takes its transition from
     * ReportConfig and not from these fields.
     */
    public final Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public final String getProvinceName() {
        return provinceName;
    }

    public final String getCityName() {
        return cityName;
    }

    public final String getMobile() {
        return mobile;
    }

    public final int getEnterAnim() {
        return enterAnim;
    }

    public final int getExitAnim() {
        return exitAnim;
    }
}
