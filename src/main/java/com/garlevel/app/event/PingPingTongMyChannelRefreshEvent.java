/*
 * Refresh event whose type tells subscribers to reload data or only refresh state.
 */
package com.garlevel.app.event;

/**
 * 拼拼通我的频道刷新Event
 */

public class PingPingTongMyChannelRefreshEvent {

    public static enum RRFRESHTV{
        LOADDATA,
        REFRESHSTATE
    }

    /**
     * Field initializers run first, so the argument, even null, replaces the default.
     */
    public PingPingTongMyChannelRefreshEvent(PingPingTongMyChannelRefreshEvent.RRFRESHTV tv) {
        this.type = tv;
    }

    public RRFRESHTV type = RRFRESHTV.REFRESHSTATE;

}
