package com.ixrelor.imkit.consts;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The commands the IM server sends in a "Cmd" message, by the name in its content. */
public enum CmdType {
    READ("read"), MARK("mark"), CANCEL_MARK("cancelMark"), REMOVE("remove"), RElATION("relation"),
    Modified("modified"), OPEN("open"), MultiOpen("multiOpen");

    private final String name;

    CmdType(String name) {
        this.name = name;
    }

    public static CmdType getCMD(String name) {
        for (CmdType type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
