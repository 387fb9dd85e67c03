package com.ixrelor.imkit.entity;

import org.litepal.crud.DataSupport;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A group of the user's relations, kept by its id. */
public class RelationGroup extends DataSupport {
    private long groupId;
    private String groupName;
    private String userName;

    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
