package com.ixrelor.imkit.listener;

import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;

import java.util.List;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Told of the connection's status, messages received, a sent message's status and the sessions. */
public interface OnIMMessageListener {
    void onStatusChanged(String status);

    void onMessage(MessageItem msg);

    void onMessageCallBack(MessageItem msg, int status);

    void onSession(List<SessionItem> list);
}
