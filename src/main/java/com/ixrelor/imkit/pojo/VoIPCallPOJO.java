/*
 * Response object with a long message id and a string uid, alongside the base action, code and
 * message fields.
 */
package com.ixrelor.imkit.pojo;

public class VoIPCallPOJO extends BasePOJO {
    private long msgId;
    private String uid;

    public long getMsgId() {
        return msgId;
    }

    public String getUid() {
        return uid;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
