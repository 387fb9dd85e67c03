package com.ixrelor.imkit.consts;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The state of the IM connection, kept by its code. */
public enum ConnectStatus {
    STARTED(1), CONNECTING(2), CONNECTED(3), END(4);

    private final int code;

    ConnectStatus(int code) {
        this.code = code;
    }

    /** The status of a kept code; null for none (0). */
    public static ConnectStatus getConnectStatus(int code) {
        for (ConnectStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }

    public static int getConnectCode(ConnectStatus status) {
        return status.code;
    }
}
