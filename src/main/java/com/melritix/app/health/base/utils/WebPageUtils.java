/*
 * Opens a document URL in WebBridgeActivity behind a fixed viewer prefix. The prefix depends on
 * which host string the target contains, gains an ssl flag when the target contains "https", and
 * has the target appended as is after furl=.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melritix.app.health.base.activity.WebBridgeActivity;

public class WebPageUtils {

    public static void openWebUrl(Context context,String targetUrl){
        openWebUrlWithTitle(context,targetUrl,null);
    }

    public static void openWebUrlWithTitle(Context context,String targetUrl,String title){
        String overrideUrl;
        // contains matches anywhere in the URL, so a host string or "https" in the path or query
        // also picks the branch.
        if (targetUrl.contains("files.cdn-one.example")) {
            if (targetUrl.contains("https")) {
                overrideUrl = "http://ow365.cn/?i=YOUR_OW365_ID_1&ssl=1&furl=";
            } else {
                overrideUrl = "http://ow365.cn/?i=YOUR_OW365_ID_1&furl=";
            }
        } else if (targetUrl.contains("media.cdn-two.example")) {
            if (targetUrl.contains("https")) {
                overrideUrl = "http://ow365.cn/?i=YOUR_OW365_ID_2&ssl=1&furl=";
            } else {
                overrideUrl = "http://ow365.cn/?i=YOUR_OW365_ID_2&furl=";
            }
        } else {
            if (targetUrl.contains("https")) {
                overrideUrl = "http://ow365.cn/?i=YOUR_OW365_ID_3&ssl=1&furl=";
            } else {
                overrideUrl = "http://ow365.cn/?i=YOUR_OW365_ID_3&furl=";
            }
        }
        // A null or empty title opens the page without one, which is the path openWebUrl always
        // takes.
        if(TextUtils.isEmpty(title)){
            WebBridgeActivity.startWithUrl(context, overrideUrl + targetUrl);
        }else{
            WebBridgeActivity.startWithUrlAndTitle(context, overrideUrl + targetUrl, title);
        }
    }
}
