package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.GroupInfo;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The answer of a session's info: the user's, group's or room's GroupInfo. */
public class GroupInfoPOJO extends BasePOJO {
    private GroupInfo data;

    public GroupInfo getData() { return data; }
    public void setData(GroupInfo data) { this.data = data; }
}
