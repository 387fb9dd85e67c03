/*
 * Holds the fields parsed out of a message's info JSON, as a plain bean that is also Serializable.
 * MessageItem.getInfoEntity builds it with fastjson, which fills each field from its setter. Keys
 * missing from the JSON leave strings and lists null and modified at 0, so callers must null-check
 * the lists.
 */
package com.ixrelor.imkit.entity;

import java.io.Serializable;
import java.util.List;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A message's "info": who sent it under which name, its session's name and tag, @ and read users, a card's title and picture. */
public class MessageInfoEntity implements Serializable {
    private String nickName;
    private String userName;
    private String sessionName;
    private String tag;
    private String extension;
    /**
     * Stays 0 when the info JSON has no modified key.
     */
    private long modified;
    private String alertContent;
    /**
     * MessageItem.isAtMe tests this list for the current user's uid, but only on received
     * messages, and only after checking that the list is not null.
     */
    private List<String> alertUsers;
    private List<String> atUsers;
    private List<String> readUsers;
    private String title;
    private String picUrl;

    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getSessionName() { return sessionName; }
    public void setSessionName(String sessionName) { this.sessionName = sessionName; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public long getModified() { return modified; }
    public void setModified(long modified) { this.modified = modified; }
    public String getAlertContent() { return alertContent; }
    public void setAlertContent(String alertContent) { this.alertContent = alertContent; }
    public List<String> getAlertUsers() { return alertUsers; }
    public void setAlertUsers(List<String> alertUsers) { this.alertUsers = alertUsers; }
    public List<String> getAtUsers() { return atUsers; }
    public void setAtUsers(List<String> atUsers) { this.atUsers = atUsers; }
    public List<String> getReadUsers() { return readUsers; }
    public void setReadUsers(List<String> readUsers) { this.readUsers = readUsers; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}
