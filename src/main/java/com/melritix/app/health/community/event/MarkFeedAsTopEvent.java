/*
 * Pairs a Tiezi with a free-text remark String. Both are fixed at construction and exposed only
 * through their two getters.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;

/**
 * 将主题贴设置为置顶
 */
public class MarkFeedAsTopEvent {
    private Tiezi tiezi;
    private String remark;// 说明

    public MarkFeedAsTopEvent(Tiezi tiezi, String remark) {
        this.tiezi = tiezi;
        this.remark = remark;
    }

    public Tiezi getTiezi() {
        return tiezi;
    }

    public String getRemark() {
        return remark;
    }
}
