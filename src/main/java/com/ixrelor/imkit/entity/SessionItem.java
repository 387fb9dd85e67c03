/*
 * Stores one conversation per owner and other side as a LitePal row. The last message and the
 * drafts are kept as JSON text columns and parsed anew on every read. creatSessionItem returns the
 * stored row when SessionDao finds one, and otherwise a new item owned by the current uid.
 * Parcelling writes the object's JSON, then the two raw JSON strings, and the creator reads them
 * back in that same order.
 */
package com.ixrelor.imkit.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixrelor.imkit.db.dao.SessionDao;

import org.litepal.crud.DataSupport;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

// Written from its callers (the IM kit's own class, missing from the tree).
/**
 * A conversation as the phone keeps it for its user (userName): the other side (oppositeName, a user,
 * "...@SuperGroup" or "...@ChatRoom"), its name and avatar, the last message and its preview, unread
 * count, score (last msgId), stick and mute flags.
 */
public class SessionItem extends DataSupport implements Serializable, Parcelable {
    private String userName;
    private String oppositeName;
    private String nickName;
    private String avatar;
    private String tag;
    private String extension;
    private String content;
    private long time;
    private long modified;
    private long score;
    private int unread;
    private int stick;
    private int muteNotification;
    private boolean hasAtMe;
    private String lastMsgType;
    /** The last message as JSON. */
    private String lastMsgJson;
    /** The unsent input (Drafts) as JSON. */
    private String draftsJson;

    /** The user's session with the other side as kept, or a new one (not kept yet). */
    public static SessionItem creatSessionItem(String oppositeName) {
        // Looks the row up by the other side only; ownership comes from SessionDao.
        SessionItem item = SessionDao.getInstance().exist(oppositeName);
        if (item == null) {
            item = new SessionItem();
            // Only the owner and the other side are set; unread, score and the flags start at 0
            // and both JSON columns at null.
            item.setUserName(com.ixrelor.imkit.util.IMUtil.getInstance().getUid());
            item.setOppositeName(oppositeName);
        }
        return item;
    }

    /** Keeps the unsent input with a session already kept (null: none). */
    public void saveDrafts(Drafts drafts) {
        // Null clears the stored drafts.
        draftsJson = drafts == null ? null : JSON.toJSONString(drafts);
        // LitePal's isSaved is true once the row has an id. On a new session, the drafts stay only
        // in the field until the session itself is first saved.
        if (isSaved()) {
            save();
        }
    }

    @JSONField(serialize = false)
    public Drafts getDrafts() {
        // Returns a new object on each call; null when no drafts are stored.
        return draftsJson == null ? null : JSON.parseObject(draftsJson, Drafts.class);
    }

    @JSONField(serialize = false)
    public MessageItem getLastMsg() {
        // Parsed again on every call, so editing the returned message changes nothing until it is
        // passed back to setLastMsg.
        return lastMsgJson == null ? null : MessageItem.createMessageItem(lastMsgJson);
    }

    public void setLastMsg(MessageItem lastMsg) {
        // Stores the JSON that MessageItem's getters produce, so the last message's atMe holds its
        // computed value.
        lastMsgJson = lastMsg == null ? null : JSON.toJSONString(lastMsg);
    }

    public boolean isGroup() {
        // Unlike MessageItem.hasGroup there is no cmd check, because oppositeName is always the
        // other side.
        return SessionDao.isGroupMsg(oppositeName);
    }

    public boolean isRoom() {
        return SessionDao.isRoomMsg(oppositeName);
    }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getOppositeName() { return oppositeName; }
    public void setOppositeName(String oppositeName) { this.oppositeName = oppositeName; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public long getModified() { return modified; }
    public void setModified(long modified) { this.modified = modified; }
    public long getScore() { return score; }
    public void setScore(long score) { this.score = score; }
    public int getUnread() { return unread; }
    public void setUnread(int unread) { this.unread = unread; }
    public int getStick() { return stick; }
    public void setStick(int stick) { this.stick = stick; }
    public int getMuteNotification() { return muteNotification; }
    public void setMuteNotification(int muteNotification) { this.muteNotification = muteNotification; }
    public boolean isHasAtMe() { return hasAtMe; }
    public void setHasAtMe(boolean hasAtMe) { this.hasAtMe = hasAtMe; }
    public String getLastMsgType() { return lastMsgType; }
    public void setLastMsgType(String lastMsgType) { this.lastMsgType = lastMsgType; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fastjson writes through getters; lastMsgJson and draftsJson have none, and getLastMsg
        // and getDrafts are excluded, so the two strings must follow as separate entries.
        dest.writeString(JSON.toJSONString(this));
        dest.writeString(lastMsgJson);
        dest.writeString(draftsJson);
    }

    public static final Creator<SessionItem> CREATOR = new Creator<SessionItem>() {
        @Override
        public SessionItem createFromParcel(Parcel source) {
            // The reads must match the write order: object JSON, then last message, then drafts.
            // Swapping them would put the drafts JSON into the last-message field.
            SessionItem item = JSON.parseObject(source.readString(), SessionItem.class);
            // Set directly because these fields have no setters.
            item.lastMsgJson = source.readString();
            item.draftsJson = source.readString();
            return item;
        }

        @Override
        public SessionItem[] newArray(int size) {
            return new SessionItem[size];
        }
    };
}
