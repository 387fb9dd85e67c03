/*
 * Wraps the banner array of one position's answer. The list is null until set, and the getter and
 * setter share it without copying.
 */
package com.melritix.health.api.modules.banner.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A banner position's items.
 */
public class Banner implements Serializable {

    private List<Cat> banner;

    public List<Cat> getBanner() {
        return banner;
    }

    public void setBanner(List<Cat> banner) {
        this.banner = banner;
    }
}
