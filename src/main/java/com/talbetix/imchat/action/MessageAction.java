/*
 * Handles message events from the event bus. On code 102 it takes the carried message out of the
 * chat list and tells the adapter the row is gone. The send manager then produces a resend copy,
 * which is posted back on the bus with code 101. The adapter and the list are read from the chat
 * view once, at construction, and shared with it.
 */
package com.talbetix.imchat.action;

import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.ChatAdapter;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.msgsend.MsgSendManage;
import com.talbetix.imchat.rxBus.Events;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.List;

import rx.functions.Action1;

/**
 * 消息相关Action
 */
public class MessageAction implements Action1<Events<?>> {

    private ChatAdapter adapter;
    private List<MessageItem> messageItemList;

    public MessageAction(ChatListView chatListView) {
        adapter = chatListView.getAdapter();
        messageItemList = chatListView.getMessageItemList();
    }

    @Override
    public void call(Events<?> events) {
        switch (events.code) {
            case 102:
                resendMsg((MessageItem) events.getContent());
                break;
        }
    }

    protected void resendMsg(MessageItem msg) {
        // A negative position means the message is no longer in the list, so nothing is removed or
        // resent.
        int position = ChatUtil.findMsgPositionByClientId(msg, messageItemList);
        if (position >= 0) {
            messageItemList.remove(position);
            adapter.notifyItemRemoved(position);
            msg = MsgSendManage.getInstance().resendMsg(msg);
            RxBus.getInstance().send(1, 101, msg);//重新发送消息
        }
    }

}
