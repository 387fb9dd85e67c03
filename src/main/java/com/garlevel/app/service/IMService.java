/*
 * Adjusts how IMMessageService handles messages. Messages of type "Event" never raise a notice and
 * carry placeholder notification text. A notice counts as new only when its sender differs from
 * the last message recorded. While the service is alive, a filter listener for type 102 adds up
 * session unread counts into the launcher badge. The listener is registered in onCreate and
 * removed in onDestroy.
 */
package com.garlevel.app.service;

import android.util.Log;

import com.garlevel.app.session.UserManager2;
import com.garlevel.app.wxapi.MainActivity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.listener.BaseOnImMessageFilterListener;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.service.IMMessageService;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class IMService extends IMMessageService {

    private BaseOnImMessageFilterListener messageFilter;
    /**
     * The last distinct message recorded by onMessage; isNewNotify compares its sender with each
     * new message.
     */
    private MessageItem lastMessage;

    @Override
    public String getNotifyContent(MessageItem mi) {
        String type = mi.getType();
        if (type.equals("Event")) {
            return "replace this with your content";
        } else {
            return super.getNotifyContent(mi);
        }
    }

    @Override
    public boolean isNewNotify(MessageItem mi) {
        // Example: two messages in a row from the same login name make the second return false.
        // Before any message is recorded, this returns true.
        return lastMessage == null ||
                !mi.getFromLoginName().equals(lastMessage.getFromLoginName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is kept in a field so onDestroy removes the same object it registered.
        messageFilter = new BaseOnImMessageFilterListener() {
            @Override
            public Integer[] getFilters() {
                return new Integer[]{102};
            }

            @Override
            public void onSessionFilter(List<SessionItem> sessionItems) {
                if (sessionItems != null) {
                    int badge = 0;
                    for (SessionItem session : sessionItems) {
                        badge = badge + session.getUnread();
                    }
                    // Example: sessions with 3 and 2 unread give a badge of 5, which becomes 0
                    // when the user is logged out.
                    badge = UserManager2.getInstance().isLoggedIn() ? badge : 0;   // 未登录状态下消息数为0
                    ShortcutBadger.applyCount(IMService.this, badge);    // badge num
                }
            }

            @Override
            public void onStatusChanged(String status) {
            }
        };
        IMMessageManager.getInstance().setOnIMMessageListener(messageFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMMessageManager.getInstance().removeOnIMMessageListener(messageFilter);
    }

    @Override
    public void onMessage(MessageItem mi) {
        // Logging and recording happen only when the message differs from the last one recorded.
        if (!mi.equals(lastMessage)) {
            Log.i("onMessage", mi.getContent());
            lastMessage = mi;
        }
    }

    @Override
    public void onNotifyClick(MessageItem mi) {
        // A notification tap opens MainActivity on tab index 2.
        Log.i("onNotifyClick", mi.getContent());
        // 跳转页面
        MainActivity.startWithTab(this, 2);
    }

    @Override
    public void onStatusChanged(String status) {
        Log.i("onStatusChanged", status);
    }

    @Override
    public boolean sendNotice(MessageItem mi) {
        String type = mi.getType();
        // Event messages return false without calling super, so no notice is sent for them.
        if (type.equals("Event")) {
            return false;
        } else {
            return super.sendNotice(mi);
        }
    }
}
