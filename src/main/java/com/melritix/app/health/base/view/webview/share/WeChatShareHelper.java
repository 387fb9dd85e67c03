package com.melritix.app.health.base.view.webview.share;

import android.app.Activity;
import android.content.Context;

import com.melritix.app.health.base.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page to a WeChat friend, or to the WeChat moments when timeline is true, through
 * the app's share SDK.
 */
public class WeChatShareHelper {

    public static void share(Context context, String title, String summary, String url, boolean timeline) {
        share(context, title, summary, null, url, timeline);
    }

    public static void share(Context context, String title, String summary, String thumbUrl, String url, boolean timeline) {
        new ShareHelper(context, null).shareWebPage((Activity) context, url, title, summary, thumbUrl,
                timeline ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
    }
}
