package com.talbetix.imchat.widget.pullrefresh;

// Written from its callers (the chat kit's own class, missing from the tree).
/** From which end a pull refreshes. */
public enum RefreshMode {
    PULL_FROM_START, PULL_FROM_END, BOTH, DISABLED
}
