/*
 * Pairs a URL with a list of CookieBean entries under the setCookie name. Not Serializable.
 */
package com.melritix.health.api.bean;

import java.util.ArrayList;

public class UrlBean {

    private String url;
    /**
     * Declared with the fully qualified ArrayList, which is the same type as the imported one.
     */
    private java.util.ArrayList<CookieBean> setCookie;

    public ArrayList<CookieBean> getSetCookie() {
        return setCookie;
    }

    public String getUrl() {
        return url;
    }

    public void setSetCookie(ArrayList<CookieBean> setCookie) {
        this.setCookie = setCookie;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
