package com.ixrelor.imkit.entity;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The content of a "ReSend" message: the message it replaces (its ids) with the new type and content. */
public class ResendEntity {
    private long msgId;
    private long clientMsgId;
    private String type;
    private String content;

    public long getMsgId() { return msgId; }
    public void setMsgId(long msgId) { this.msgId = msgId; }
    public long getClientMsgId() { return clientMsgId; }
    public void setClientMsgId(long clientMsgId) { this.clientMsgId = clientMsgId; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
