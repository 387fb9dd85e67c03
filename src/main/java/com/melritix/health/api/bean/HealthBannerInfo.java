/*
 * Groups banner entries into three lists of Cat named top, middle and bottom. Each getter returns
 * the stored list itself, not a copy, so changes a caller makes show up here. A list that was
 * never set comes back as null rather than empty.
 */
package com.melritix.health.api.bean;

import com.melritix.health.api.modules.banner.bean.Cat;

import java.util.List;

public class HealthBannerInfo {


    /**
     * order_num : 1
     * content : 10%劵，0-25的畅听卡享受升级礼包（epg界面）
     * id : 211
     */

    private List<Cat> bottom_banner;

    /**
     * order_num : 1
     * content : 10%劵，0-25的畅听卡享受升级礼包（epg界面）
     * id : 198
     */

    private List<Cat> middle_banner;

    private List<Cat> top_banner;

    public List<Cat> getBottom_banner() {
        return bottom_banner;
    }

    public List<Cat> getMiddle_banner() {
        return middle_banner;
    }

    public List<Cat> getTop_banner() {
        return top_banner;
    }

    public void setBottom_banner(List<Cat> bottom_banner) {
        this.bottom_banner = bottom_banner;
    }

    public void setMiddle_banner(List<Cat> middle_banner) {
        this.middle_banner = middle_banner;
    }

    public void setTop_banner(List<Cat> top_banner) {
        this.top_banner = top_banner;
    }
}
