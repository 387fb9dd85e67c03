package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.MessageItem;

import java.util.List;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The answer of a history call: the messages, latest first. */
public class HistoryMessagePOJO extends BasePOJO {
    private List<MessageItem> msg;

    public List<MessageItem> getMsg() { return msg; }
    public void setMsg(List<MessageItem> msg) { this.msg = msg; }
}
