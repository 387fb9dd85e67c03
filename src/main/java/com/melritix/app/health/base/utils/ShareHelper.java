/*
 * Sends an image or a web-page card to a chosen platform through the share library's ShareAction.
 * The listener given to the constructor receives the result callbacks of every share, and each
 * share builds a new action on the Activity passed in.
 */
package com.melritix.app.health.base.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.base.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    private Context context;
    private UMShareListener shareListener;

    public ShareHelper(Context context, UMShareListener umShareListener) {
        this.context = context;
        this.shareListener = umShareListener;
    }

    public void shareImage(Activity activity, String imgurl, SHARE_MEDIA platform) {
        // A null or empty image address shows a short toast and builds no action.
        if (TextUtils.isEmpty(imgurl)) {
            ToastUtils.showShort(R.string.share_image_null);
            return;
        }
        UMImage umImage = new UMImage(activity, imgurl);
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform)
                .withMedia(umImage)
                .setCallback(shareListener);
        shareAction.share();
    }

    public void shareWebPage(Activity activity, String url, String title, String summary, String imgUrl, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(summary);
        // With no image address the card uses the launcher icon as its thumbnail.
        UMImage image = TextUtils.isEmpty(imgUrl) ? new UMImage(activity, R.drawable.ic_launcher) : new UMImage(activity, imgUrl);
        web.setThumb(image);
        // The page address is also sent as plain text beside the web card, and title and summary
        // reach the library as given, null included.
        ShareAction shareAction = new ShareAction(activity).setPlatform(platform)
                .withText(url)
                .withMedia(web)
                .setCallback(shareListener);
        shareAction.share();
    }
}
