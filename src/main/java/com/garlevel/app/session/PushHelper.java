/*
 * Controls one push topic through MiPushClient from a stored switch. Only the exact string "1"
 * subscribes; any other value unsubscribes, so one call both turns pushes on and turns them off.
 */
package com.garlevel.app.session;

import android.content.Context;

import com.melritix.app.health.base.manager.SPManager;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushHelper {

    /**
     * 按每日通知开关订阅或退订推送主题
     */
    public static void toggleJPush(Context context) {
        String toggle = SPManager.getEveryDayNotifySwitch("1");
        if (toggle.equals("1")) {
            MiPushClient.subscribe(context, "open_jpush", null);
        }
        else {
            MiPushClient.unsubscribe(context, "open_jpush", null);
        }
    }
}
