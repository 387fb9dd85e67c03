package com.melritix.app.health.base.view.webview.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melritix.app.health.base.view.webview.share.ShareHelper;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * Hands an intent that comes back from a web page's share to the handler of its answer (Weibo's share response).
 */
public class WebViewRouter {

    private static final WebViewRouter INSTANCE = new WebViewRouter();

    public static WebViewRouter getInstance(Context context) {
        return INSTANCE;
    }

    public void handleIntent(Intent intent, IWeiboHandler.Response response) {
        ShareHelper.getWeiboShareAPI(response instanceof Activity ? (Activity) response : null)
                .handleWeiboResponse(intent, response);
    }
}
