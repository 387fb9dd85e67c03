/*
 * Web page addresses for the health pages, each built on the H5 base URL, plus a shared yyyy/MM/dd
 * formatter.
 */
package com.garlevel.app.healthmanage;

import com.melritix.health.api.ApiConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 健管相关 url
 */

public class HealthManageUrls {
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    /**
     * These strings are computed once, when the class is initialized, from whatever getH5Url()
     * returns at that moment.
     */
    public static final String couponsUrl = ApiConstants.getH5Url() + "order/coupons.html";
    /**
     * The same page as reportGetUrl, with the query fromapp=1 added.
     */
    public static final String reportGetAppUrl = ApiConstants.getH5Url() + "report/reportget.html?fromapp=1";
    public static final String reportGetUrl = ApiConstants.getH5Url() + "report/reportget.html";

}
