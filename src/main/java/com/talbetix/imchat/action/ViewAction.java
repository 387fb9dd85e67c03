/*
 * Routes view events from the event bus to handlers. Each event must carry a View; when that
 * view's tag is a message item, the item is passed along. Codes 200 to 203 go to the message and
 * head click handlers, 204 treats the tag as a link string, 213 treats it as a more-menu model and
 * dispatches its id, and 221 opens an at-person popup. Most handlers are empty hooks for
 * subclasses, while a long press on a message shows a context menu popup.
 */
package com.talbetix.imchat.action;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.ChatListView;
import com.talbetix.imchat.chatview.PopupWindowAtPerson;
import com.talbetix.imchat.chatview.PopupWindowListViewMenu;
import com.talbetix.imchat.msgsend.ChatMoreView;
import com.talbetix.imchat.rxBus.Events;

import rx.functions.Action1;

/**
 * 控件相关Action
 */
public class ViewAction implements Action1<Events<?>> {

    protected Context context;
    protected String oppositeName;

    public static interface OnSendPictureMenuClickListener {
        void onSelectPictureMenuClick();

        void onTakePictureMenuClick();
    }

    /**
     * Stays null when the one-argument constructor is used, and menuClick then throws.
     */
    private OnSendPictureMenuClickListener mSendPictureMenuClickListener;

    public ViewAction(ChatListView chatListView) {
        this(chatListView, null);
    }

    public ViewAction(ChatListView chatListView, OnSendPictureMenuClickListener sendPictureMenuClickListener) {
        this.oppositeName = chatListView.getSessionItem().getOppositeName();
        context = chatListView.getContext();
        mSendPictureMenuClickListener = sendPictureMenuClickListener;
    }

    protected void atPerson(View v) {
        PopupWindowAtPerson popupWindow = new PopupWindowAtPerson(context, oppositeName);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    @Override
    public void call(Events<?> events) {
        // Events whose content is not a View are ignored, so the cast below cannot fail.
        if (!(events.content instanceof View)) {
            return;
        }
        View view = (View) events.getContent();
        // Stays null when the tag is not a message item, so every handler must accept a null
        // message.
        MessageItem message = null;
        if (view.getTag() instanceof MessageItem) {
            message = (MessageItem) view.getTag();
        }
        switch (events.code) {
            case 200:
                msgClick(view, message);
                break;
            case 201:
                msgLongClick(view, message);
                break;
            case 202:
                headClick(view, message);
                break;
            case 203:
                headLongClick(view, message);
                break;
            case 204:
                // Code 204 requires the view tag to be a String, and code 213 requires it to be a
                // ChatMoreModle.
                linkClick((String) view.getTag());
                break;
            case 213:
                menuClick(((ChatMoreView.ChatMoreModle) view.getTag()).id);
                break;
            case 221:
                atPerson(view);
                break;
        }
    }

    protected void msgClick(View view, MessageItem message) {
    }

    protected void headClick(View view, MessageItem message) {
    }

    protected void msgLongClick(View view, MessageItem message) {
        PopupWindowListViewMenu menu = new PopupWindowListViewMenu(context);
        menu.setOppositeName(oppositeName);
        menu.setMessageItem(message);
        menu.show(view);
    }

    protected void headLongClick(View view, MessageItem message) {
    }

    protected void linkClick(String value) {
    }

    protected void menuClick(int menuId) {
        // Any menu click without a listener throws, even for ids other than 1 and 2; with a
        // listener, those other ids are ignored.
        if(mSendPictureMenuClickListener == null) {
            throw new IllegalArgumentException("If the activity contains send picture menu, it must set OnSendPictureMenuClickListener");
        }
        switch (menuId) {
            case 1:
                mSendPictureMenuClickListener.onSelectPictureMenuClick();
                break;
            case 2:
                mSendPictureMenuClickListener.onTakePictureMenuClick();
                break;
        }
    }

}
