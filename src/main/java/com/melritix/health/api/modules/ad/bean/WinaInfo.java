/*
 * Groups up to four Wina ads by slot: full, popup and banner share the WinaAdInfo type, while
 * flowinfo uses WinaFlowAdInfo.
 */
package com.melritix.health.api.modules.ad.bean;

public class WinaInfo {
    /**
     * Each slot is an independent reference that stays null until its setter runs, so any mix of
     * slots may be present.
     */
    private WinaAdInfo full;
    private WinaFlowAdInfo flowinfo;
    private WinaAdInfo popup;
    private WinaAdInfo banner;

    public WinaAdInfo getBanner() {
        return banner;
    }

    public WinaFlowAdInfo getFlowinfo() {
        return flowinfo;
    }

    public WinaAdInfo getFull() {
        return full;
    }

    public WinaAdInfo getPopup() {
        return popup;
    }

    public void setBanner(WinaAdInfo banner) {
        this.banner = banner;
    }

    public void setFlowinfo(WinaFlowAdInfo flowinfo) {
        this.flowinfo = flowinfo;
    }

    public void setFull(WinaAdInfo full) {
        this.full = full;
    }

    public void setPopup(WinaAdInfo popup) {
        this.popup = popup;
    }
}
