/*
 * Carries one Tiezi, set once in the constructor and read back through getTiezi; there is no
 * setter.
 */
package com.melritix.app.health.community.event;

import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;

/**
 * 取消标记主题贴的event
 */
public class CancleMarkAsTopEvent {
    private Tiezi tiezi;

    public CancleMarkAsTopEvent(Tiezi tiezi) {
        this.tiezi = tiezi;
    }

    public Tiezi getTiezi() {
        return tiezi;
    }
}
