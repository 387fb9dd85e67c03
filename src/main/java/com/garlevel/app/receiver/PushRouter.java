/*
 * Parses a push payload from JSON into a Pushinfo and opens a screen chosen by its type string.
 * Known types open the main screen, a tab of it, the lottery or pedometer screen, a web page, or a
 * route given by the Android url. Type "26" opens nothing, and any unlisted type falls to a web
 * page or the main screen.
 */
package com.garlevel.app.receiver;

import android.content.Context;

import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.base.RouteParams;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.bean.Pushinfo;
import com.garlevel.app.wxapi.MainActivity;

public class PushRouter {

    public static void dispatch(Context context, String msg) {
        // The parsed object's type must be non-null, since a switch on a null String throws
        // NullPointerException.
        Pushinfo pushinfo = JsonUtils.parseObject(msg, Pushinfo.class);
        switch (pushinfo.getType()) {
            case "13":
                MainActivity.start(context);
                break;
            //抽奖活动
            case "22":
                ActivityShowManager.startLotteryActivityFromPush(context);
                break;
            case "24":
                ActivityShowManager.startPedometerActivityFromPush(context);
                break;
            // Opens the main screen and also reports a click event under this key.
            case "25":    //启动联网方式
                MainActivity.start(context);
                UmengHelper.reportEventByKey(context,"Push_networkingway_click");

                break;
            case "26":
                break;
            case "27":
                // Opens the main screen on the tab with index 3.
                MainActivity.startWithTab(context,3);
                break;
            case "31":
                // With an empty url, type 31 opens nothing.
                if (StringUtils.isNotEmpty(pushinfo.getUrl())) {
                    WebBridgeActivity.startByPush(context, pushinfo);
                }
                break;

            //大盘跳转
            case "50":
                // This names the same object, not a copy, so setUrl replaces pushinfo's own url
                // with the Android url before routing.
                Pushinfo androidInflater=pushinfo;
                androidInflater.setUrl(pushinfo.getAndroidUrl());
                RouteParams androidRoute=new RouteParams();
                androidRoute.setUrl(pushinfo.getAndroidUrl());
                UrlRouter.open(context,androidRoute,androidInflater);
                break;


            default:
                // For an unlisted type such as "99", a url or page with wap type opens the web
                // page; a url without wap type opens the main screen.
                if ((StringUtils.isNotEmpty(pushinfo.getUrl()) || StringUtils.isNotEmpty(pushinfo.getPage())) && pushinfo.isWapType()) {
                    WebBridgeActivity.startByPush(context, pushinfo);
                } else {
                    MainActivity.start(context);
                }
                break;

        }


    }


}
