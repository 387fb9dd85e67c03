package com.ixrelor.imkit.rxjava;

// Written from its callers (the IM kit's own class, missing from the tree).
/** An event of the IM kit: its type (1 message, 2 session, 3 login status, 4 session list), code and content. */
public class IMEvents {
    public int type;
    public int code;
    public Object content;

    public IMEvents(int type, int code, Object content) {
        this.type = type;
        this.code = code;
        this.content = content;
    }
}
