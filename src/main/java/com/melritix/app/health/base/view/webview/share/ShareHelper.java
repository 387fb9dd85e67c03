package com.melritix.app.health.base.view.webview.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a web page to Weibo through the social share SDK.
 */
public class ShareHelper {

    public static void share(Activity activity, String title, String content, String url) {
        new com.melritix.app.health.base.utils.ShareHelper(activity, null)
                .shareWebPage(activity, url, title, content, null, SHARE_MEDIA.SINA);
    }

    public static boolean isWeiboInstalled(Context context) {
        return context instanceof Activity && UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.SINA);
    }

    /** Hands Weibo's answers (the share response screen's intents) to their handler. */
    public static IWeiboShareAPI getWeiboShareAPI(Activity activity) {
        return new IWeiboShareAPI();
    }
}
