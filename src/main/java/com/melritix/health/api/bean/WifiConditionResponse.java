/*
 * Holds the server's answer on whether the current network counts as the designated wifi, plus the
 * title to show in the network prompt.
 */
package com.melritix.health.api.bean;

public class WifiConditionResponse {
    /**
     * Defaults to false when the field is missing from the response.
     */
    private boolean net_status;//是否为指定wifi标识
    private String net_title;//wifi网络层提示标题

    public String getNet_title() {
        return net_title;
    }

    public void setNet_title(String net_title) {
        this.net_title = net_title;
    }

    public boolean isNet_status() {
        return net_status;
    }

    public void setNet_status(boolean net_status) {
        this.net_status = net_status;
    }
}
