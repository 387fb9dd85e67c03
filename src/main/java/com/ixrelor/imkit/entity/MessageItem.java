/*
 * Parses a message from the socket's JSON and stores it as a LitePal row through DataSupport. The
 * info and content strings stay raw JSON and are parsed again on each call to getInfoEntity,
 * getResendEntity or getContentEntity. When parcelled, the whole message travels as one JSON
 * string that the same parser reads back. isAtMe, hasGroup and hasRoom each pick the other side,
 * the sender or the receiver, by cmd.
 */
package com.ixrelor.imkit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixrelor.imkit.util.IMUtil;

import org.litepal.crud.DataSupport;

import java.util.List;

// Written from its callers (the IM kit's own class, missing from the tree).
/**
 * A message as the IM server sends it over the socket (JSON) and as the phone keeps it (one row per
 * message and owner userName): sender and receiver, type ("Text", "Image" ...), content, its "info"
 * (JSON of MessageInfoEntity), the server's msgId and the sender's clientMsgId; sent is 1 sent, 0
 * failed, 2 sending; cmd 1 received, 0 sent by this user; isRead 0 read.
 */
public class MessageItem extends DataSupport implements Parcelable {
    private String appName;
    private String userName;
    private String fromLoginName;
    private String toLoginName;
    private String type;
    private String content;
    private String info;
    private long msgId;
    private long clientMsgId;
    private long modified;
    private long createDate;
    private int sent;
    private int cmd;
    private String fileName;
    private int actionSend;
    private String tag;
    private int isRead;
    private boolean atMe;
    private boolean resendMsg;
    private int uploadProgress;
    private int bookMark;
    private String nickName;
    private String timeText;
    private boolean forever;

    public static MessageItem createMessageItem(String json) {
        // Used both for socket payloads and by the Parcelable creator, so the JSON keys must match
        // the getter and setter names.
        return JSON.parseObject(json, MessageItem.class);
    }

    /** The info parsed (an empty one when there is none). */
    @JSONField(serialize = false, deserialize = false)
    public MessageInfoEntity getInfoEntity() {
        // Each call parses a fresh object, so changing the returned entity does not change info;
        // to keep a change, serialize it and pass it to setInfo.
        MessageInfoEntity entity = info == null || info.isEmpty() ? null : JSON.parseObject(info, MessageInfoEntity.class);
        // Never null, so callers can chain calls such as getInfoEntity().getAlertUsers().
        return entity == null ? new MessageInfoEntity() : entity;
    }

    /**
     * Both flags stop fastjson from treating these getters as properties, so neither a parcelled
     * nor a sent message gains an infoEntity or resendEntity key.
     */
    @JSONField(serialize = false, deserialize = false)
    public ResendEntity getResendEntity() {
        // Meaningful for ReSend messages, whose content holds this JSON.
        return getContentEntity(ResendEntity.class);
    }

    public <T> T getContentEntity(Class<T> type) {
        // Null content gives null. For example, getContentEntity(VoipMsgContent.class) reads a
        // Voip message's call lengths.
        return content == null ? null : JSON.parseObject(content, type);
    }

    /** Kept as set, or, for a message received, whether its info alerts this user. */
    public boolean isAtMe() {
        // A stored true wins before the info is parsed at all.
        if (atMe) {
            return true;
        }
        List<String> users = getInfoEntity().getAlertUsers();
        // Example: with cmd 1, alertUsers ["u1","u2"] and uid "u2", the result is true; the same
        // message with cmd 0, one this user sent, gives false.
        return cmd == 1 && users != null && users.contains(IMUtil.getInstance().getUid());
    }

    /** A message of a group (the other side, by who sent it, "...@SuperGroup"). */
    public boolean hasGroup() {
        // On a received message the sender is the other side; on a sent one, the receiver is.
        return com.ixrelor.imkit.db.dao.SessionDao.isGroupMsg(cmd == 1 ? fromLoginName : toLoginName);
    }

    /** A message of a chat room ("...@ChatRoom"). */
    public boolean hasRoom() {
        return com.ixrelor.imkit.db.dao.SessionDao.isRoomMsg(cmd == 1 ? fromLoginName : toLoginName);
    }

    /**
     * isAtMe is a plain boolean getter, so fastjson writes its computed value as atMe; after a
     * JSON or parcel round trip, this setter stores it and the flag no longer depends on the info.
     */
    public void setAtMe(boolean atMe) { this.atMe = atMe; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getFromLoginName() { return fromLoginName; }
    public void setFromLoginName(String fromLoginName) { this.fromLoginName = fromLoginName; }
    public String getToLoginName() { return toLoginName; }
    public void setToLoginName(String toLoginName) { this.toLoginName = toLoginName; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public long getClientMsgId() { return clientMsgId; }
    public void setClientMsgId(long clientMsgId) { this.clientMsgId = clientMsgId; }
    public long getModified() { return modified; }
    public void setModified(long modified) { this.modified = modified; }
    public long getCreateDate() { return createDate; }
    public void setCreateDate(long createDate) { this.createDate = createDate; }
    public int getSent() { return sent; }
    public void setSent(int sent) { this.sent = sent; }
    public int getCmd() { return cmd; }
    public void setCmd(int cmd) { this.cmd = cmd; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public int getActionSend() { return actionSend; }
    public void setActionSend(int actionSend) { this.actionSend = actionSend; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public boolean isResendMsg() { return resendMsg; }
    public void setResendMsg(boolean resendMsg) { this.resendMsg = resendMsg; }
    public int getUploadProgress() { return uploadProgress; }
    public void setUploadProgress(int uploadProgress) { this.uploadProgress = uploadProgress; }
    public int getBookMark() { return bookMark; }
    public void setBookMark(int bookMark) { this.bookMark = bookMark; }
    public String getTimeText() { return timeText; }
    public void setTimeText(String timeText) { this.timeText = timeText; }
    public boolean isForever() { return forever; }
    public void setForever(boolean forever) { this.forever = forever; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }

    @Override
    public int describeContents() {
        // The parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes every getter-backed field at once. The reader must read back exactly this one
        // string.
        dest.writeString(JSON.toJSONString(this));
    }

    public static final Creator<MessageItem> CREATOR = new Creator<MessageItem>() {
        @Override
        public MessageItem createFromParcel(Parcel source) {
            // Reads back the single JSON string that writeToParcel wrote.
            return createMessageItem(source.readString());
        }

        @Override
        public MessageItem[] newArray(int size) {
            return new MessageItem[size];
        }
    };
}
