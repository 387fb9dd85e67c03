package com.melritix.app.health.base.view.webview.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page to Weibo through the social share SDK.
 */
public class ShareHelper {

    public static void share(Activity activity, String title, String content, String url) {
        new com.melritix.app.health.base.utils.ShareHelper(activity, null)
                .shareWebPage(activity, url, title, content, null, SHARE_MEDIA.SINA);
    }
}
