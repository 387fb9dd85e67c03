/*
 * Holds a limit flag and an int type code; nothing here converts that int to or from the nested
 * Type enum.
 */
package com.melritix.health.api.bean;

public class FlowLimitInfo {

    public enum Type {
        NONE,
        RUI_JIE,
        OTHER
    }

    private boolean islimit; // 是否限流
    private int type;

    public int getType() {
        return type;
    }

    public boolean islimit() {
        return islimit;
    }

    public void setIslimit(boolean islimit) {
        this.islimit = islimit;
    }

    public void setType(int type) {
        this.type = type;
    }
}
