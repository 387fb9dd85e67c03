/*
 * Mutable holder of what UrlRouter needs to open a target: the URL, whether to add the source and
 * seq parameters, and whether login is required.
 */
package com.melritix.app.health.base.base;

public class RouteParams {
    public static final String SOURCE_BANNER = "banner";
    public static final String SOURCE_STORE = "store";
    public static final String SOURCE_NAVIGATE = "navigate";


    private String url;
    private boolean needParm;
    /**
     * Sent as the hlsource query parameter when needParm is set; the SOURCE constants are the
     * given values.
     */
    private String source;//hlsource
    private String seq;
    /**
     * When true, logged-out users are sent to login instead of the target.
     */
    private boolean isLogin;

    public String getSeq() {
        return seq;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isNeedParm() {
        return needParm;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setNeedParm(boolean needParm) {
        this.needParm = needParm;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
