/*
 * Holds one session from the server's list of unread sessions, as parsed from its JSON.
 */
package com.ixrelor.imkit.entity;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A session as the server lists it among the unread ones: its name, last message, count of unread and score. */
public class Session {
    private String sessionName;
    private String nickName;
    private String avatar;
    private String tag;
    private String extension;
    /**
     * Has the same type as SessionItem's unread.
     */
    private int count;
    private long score;
    private long modified;
    private int stick;
    private int muteNotification;
    /**
     * Nested as an object here, whereas SessionItem keeps its last message as JSON text through
     * setLastMsg.
     */
    private MessageItem lastMsg;

    public String getSessionName() { return sessionName; }
    public void setSessionName(String sessionName) { this.sessionName = sessionName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getScore() { return score; }
    public void setScore(long score) { this.score = score; }
    public long getModified() { return modified; }
    public void setModified(long modified) { this.modified = modified; }
    /**
     * stick and muteNotification are ints, with the same names and types as SessionItem's fields.
     */
    public int getStick() { return stick; }
    public void setStick(int stick) { this.stick = stick; }
    public int getMuteNotification() { return muteNotification; }
    public void setMuteNotification(int muteNotification) { this.muteNotification = muteNotification; }
    public MessageItem getLastMsg() { return lastMsg; }
    public void setLastMsg(MessageItem lastMsg) { this.lastMsg = lastMsg; }
}
