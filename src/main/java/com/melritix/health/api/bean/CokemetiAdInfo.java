/*
 * Holds one ad's text fields: URLs, a name and the other strings, plus ltype typed as Number so
 * any numeric subtype fits. Readers of ltype need intValue or similar and must handle null, since
 * nothing sets a default.
 */
package com.melritix.health.api.bean;

/**
 * 广告model
 */
public class CokemetiAdInfo {

    private String adurl;
    private String cback;
    private Number ltype;
    private String lurl;
    private String name;
    private String vback;

    public String getAdurl() {
        return adurl;
    }

    public String getCback() {
        return cback;
    }

    public Number getLtype() {
        return ltype;
    }

    public String getLurl() {
        return lurl;
    }

    public String getName() {
        return name;
    }

    public String getVback() {
        return vback;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setCback(String cback) {
        this.cback = cback;
    }

    public void setLtype(Number ltype) {
        this.ltype = ltype;
    }

    public void setLurl(String lurl) {
        this.lurl = lurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVback(String vback) {
        this.vback = vback;
    }
}
