/*
 * Opens a RouteParams target either through ARouter or in the in-app web page. Calls with no
 * params or an empty URL do nothing, and targets that need login go to the login screen first.
 * URLs on the router host go to ActivityShowManager.startRouterUri. Any other URL opens in
 * WebBridgeActivity, either from push info when that is given or from the URL with the source and
 * seq query parameters added.
 */
package com.melritix.app.health.base.arouter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.RouteParams;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.health.api.bean.Pushinfo;

public class UrlRouter {

    private static String buildRouteUrl(RouteParams params) {
        String url = params.getUrl();
        if (params.isNeedParm()) {
            // The regex escape is needed because split takes a pattern and a bare "?" is a
            // quantifier.
            String[] splits = url.split("\\?");
            int len = splits.length;
            String paramsStr = "?";
            if (!TextUtils.isEmpty(params.getSource())) {
                paramsStr = paramsStr + "hlsource=" + params.getSource();
            }
            if (!TextUtils.isEmpty(params.getSeq())) {
                if (!"?".equals(paramsStr)) {
                    paramsStr += "&";
                }
                paramsStr = paramsStr + "hlseq=" + params.getSeq();
            }
            url = splits[0] + paramsStr;
            if (len == 2) {
                // keep the original query after the added parameters
                url = url + "&" + splits[1];
            }
        }
        return url;
    }

    public static void open(Context context, RouteParams params) {
        open(context, params, null);
    }

    public static void open(Context context, RouteParams params, Pushinfo pushinfo) {
        if (params != null && !TextUtils.isEmpty(params.getUrl())) {
            // The login check runs before the router/web choice, so both kinds of target are held
            // back for logged-out users.
            if (params.isLogin() && !UserSessionHolder.getSession().isLoggedIn()) {
                ActivityShowManager.startLoginActivity(context);
                return;
            }
            if (isRouterUrl(params.getUrl())) {
                ActivityShowManager.startRouterUri(context, params, new NavCallback() {
                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        // onLost means ARouter found no route for the path, which this build
                        // reports as needing an app update.
                        ToastUtils.showShort(R.string.please_update_app);
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                    }
                });
            } else {
                // When push info is given, the web page is started from it and the built URL is
                // not used.
                if (pushinfo == null) {
                    WebBridgeActivity.startWithUrl(context, buildRouteUrl(params));
                } else {
                    WebBridgeActivity.startByPush(context, pushinfo);
                }
            }
        }
    }

    public static void open(Context context, String url) {
        RouteParams params = new RouteParams();
        params.setUrl(url);
        open(context, params, null);
    }

    /**
     * Only a prefix match on the scheme and router host; url must not be null.
     */
    public static boolean isRouterUrl(String url) {
        return url.startsWith("http://router.example") || url.startsWith("https://router.example");
    }
}
