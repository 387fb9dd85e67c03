/*
 * Holds one JuGao response: a return code, adid and adnum, all kept as strings, and the list of
 * JuGaoAdInfo ads.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

public class JuGaoInfo {
    private String returncode;
    private String adid;
    /**
     * adnum is text and is stored apart from ads; nothing here keeps it equal to ads.size().
     */
    private String adnum;
    private List<JuGaoAdInfo> ads;

    public String getAdid() {
        return adid;
    }

    public String getAdnum() {
        return adnum;
    }

    public List<JuGaoAdInfo> getAds() {
        return ads;
    }

    public String getReturncode() {
        return returncode;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdnum(String adnum) {
        this.adnum = adnum;
    }

    public void setAds(List<JuGaoAdInfo> ads) {
        this.ads = ads;
    }

    public void setReturncode(String returncode) {
        this.returncode = returncode;
    }
}
