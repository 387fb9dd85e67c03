package com.ixrelor.imkit.manager;

import com.ixrelor.imkit.callback.MessageCallBack;
import com.ixrelor.imkit.entity.MessageItem;

// Written from its callers (the IM kit's own class, missing from the tree).
/**
 * Tells the listeners what became of a message: sent or failed (1, by its sent flag), read (2), marked
 * (3), mark cancelled (4), resent (5), an app event updated (10).
 */
public class IMMessageStatusManager extends BaseManager {

    private static IMMessageStatusManager instance;

    public static synchronized IMMessageStatusManager getInstance() {
        if (instance == null) {
            instance = new IMMessageStatusManager();
        }
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        instance = null;
    }

    public void notifyMsgSendSuccess(MessageItem item) {
        MessageCallBack.getInstance().notifyMessageStatus(item, 1);
    }

    public void notifyMsgSendFailed(MessageItem item) {
        MessageCallBack.getInstance().notifyMessageStatus(item, 1);
    }

    public void notifyMsgRead(MessageItem item) {
        MessageCallBack.getInstance().notifyMessageStatus(item, 2);
    }

    public void notifyMsgMarked(MessageItem item) {
        MessageCallBack.getInstance().notifyMessageStatus(item, 3);
    }

    public void notifyMsgCancelMark(MessageItem item) {
        MessageCallBack.getInstance().notifyMessageStatus(item, 4);
    }

    public void notifyResend(MessageItem item) {
        MessageCallBack.getInstance().notifyMessageStatus(item, 5);
    }

    public void notifyAppEventUpdate(MessageItem item) {
        MessageCallBack.getInstance().notifyMessageStatus(item, 10);
    }
}
