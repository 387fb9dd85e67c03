package com.ixrelor.imkit.entity;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A relation (friend) of the user as the server lists it. */
public class RelationInfo {
    private String userName;
    private String nickName;
    private String avatar;
    private String extension;
    private long modified;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public long getModified() { return modified; }
    public void setModified(long modified) { this.modified = modified; }
}
