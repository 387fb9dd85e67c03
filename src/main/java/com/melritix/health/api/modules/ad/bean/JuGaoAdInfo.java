/*
 * Holds one JuGao ad as plain mutable fields: adct, admt and adm, a click URL, a display title and
 * text, an image URL, and the thclkurl and imgtracking string lists. Getters hand back exactly
 * what was set, with no parsing or checks. JuGaoInfo carries a list of these.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

/**
 * adct is an int while admt is a String, unlike UniformMelritixAdInfo.AdInfo, where both are ints.
 */
public class JuGaoAdInfo {
    private int adct;
    /**
     * admt is kept as text, so comparisons need String.equals. An unset value reads as null, not
     * 0.
     */
    private String admt;
    private String adm;
    private String clickurl;
    /**
     * Both lists are stored and returned by reference and are null until set. A caller that
     * iterates one before it is set gets a NullPointerException.
     */
    private List<String> thclkurl;
    private String displaytitle;
    private String displaytext;
    private String imgurl;
    private List<String> imgtracking;

    public int getAdct() {
        return adct;
    }

    public String getAdm() {
        return adm;
    }

    public String getAdmt() {
        return admt;
    }

    public String getClickurl() {
        return clickurl;
    }

    public String getDisplaytext() {
        return displaytext;
    }

    public String getDisplaytitle() {
        return displaytitle;
    }

    public List<String> getImgtracking() {
        return imgtracking;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<String> getThclkurl() {
        return thclkurl;
    }

    public void setAdct(int adct) {
        this.adct = adct;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public void setAdmt(String admt) {
        this.admt = admt;
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    public void setDisplaytext(String displaytext) {
        this.displaytext = displaytext;
    }

    public void setDisplaytitle(String displaytitle) {
        this.displaytitle = displaytitle;
    }

    public void setImgtracking(List<String> imgtracking) {
        this.imgtracking = imgtracking;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setThclkurl(List<String> thclkurl) {
        this.thclkurl = thclkurl;
    }
}
