// Stand-in for the live-TV SDK (com.zaldaro, not served): a channel the tuner box carries.
package com.zaldaro;

public class ChannelInfo {
    private final String serviceId;
    private final int channelId;

    public ChannelInfo(String serviceId, int channelId) {
        this.serviceId = serviceId;
        this.channelId = channelId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public int getChannelId() {
        return channelId;
    }
}
