package com.ixrelor.imkit.network;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Receives the answer of an IM HTTP call (as its JSON text) with the call's task id. */
public interface OnResponseListener {
    boolean isDisable();

    void onResponse(Object response, String taskId, boolean success);
}
