/*
 * Static helpers that share a link through the Tencent QQ SDK. A single Tencent client is created
 * lazily from QQAPP_ID and the first Context passed in, then reused. Both share methods build a
 * parameter Bundle and hand it, with the caller's IUiListener, to that client. Either method
 * returns without doing anything when any of its four strings is null, so the listener is not
 * called in that case.
 */
package com.garlevel.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQHelper {
    public static final String QQAPP_ID = "YOUR_QQ_APP_ID";
    /**
     * Shared by every caller. getTencent fills it on first use and returns the existing client
     * afterwards.
     */
    public static Tencent mTencent;

    public static Tencent getTencent(Context context) {
        if (mTencent == null)
            mTencent = Tencent.createInstance(QQAPP_ID, context);
        return mTencent;
    }

    /**
     * 分享到QQ好友
     *
     * @param context
     * @param title      分享标题
     * @param summaryTxt 分享内容
     * @param weburl     分享的url
     * @param url        分享的图片url
     */
    public static void shareToQQFriend(Activity context, final String title, final String summaryTxt, final String weburl, String url, IUiListener iUiListener) {
        if (title == null || summaryTxt == null || weburl == null || url == null) {
            return;
        }
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", weburl);
        params.putString("summary", summaryTxt);
        // The friend share passes the image URL as a single string under imageUrl. shareToQQSpace
        // uses the same key with a list instead.
        params.putString("imageUrl", url);
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        getTencent(context).shareToQQ(context, params, iUiListener);
    }

    /**
     * 分享到QQ空间
     *
     * @param context
     * @param title      分享标题
     * @param summaryTxt 分享内容
     * @param weburl     分享的url
     * @param url        分享的图片url
     */
    public static void shareToQQSpace(Activity context, final String title, final String summaryTxt, String weburl, String url, IUiListener iUiListener) {
        if (title == null || summaryTxt == null || weburl == null || url == null) {
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summaryTxt);
        params.putString("targetUrl", weburl);
        // The space share takes a list of image URLs, so the one url is wrapped in a one-element
        // list.
        ArrayList<String> imageUrl = new ArrayList<String>();
        imageUrl.add(url);
        params.putStringArrayList("imageUrl", imageUrl);
        getTencent(context).shareToQzone(context, params, iUiListener);
    }
}
