/*
 * Plays two listener roles. As the menu's listener, its onSelected receives the picked platform.
 * As the share listener passed to ShareHelper, it receives that share's outcome and turns success,
 * error and cancel into short toasts. The page data is fixed at construction and is the same for
 * every platform.
 */
package com.melritix.app.health.base.view;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share panel of a screen: shows the bottom share sheet over the anchor; the picked platform
 * shares the page (title, text, picture, link) and the outcome is told in a toast.
 */
public class ShareDialog implements SimpleShareMenu.ShareMediaListener, UMShareListener {

    private final Activity activity;
    private final String title;
    private final String content;
    private final String imgUrl;
    private final String url;
    /**
     * Built on the first show and then reused, so only the anchor given to that first show reaches
     * the menu.
     */
    private SimpleShareMenu menu;

    public ShareDialog(Activity activity, String title, String content, String imgUrl, String url) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.url = url;
    }

    public void show(View anchor) {
        if (menu == null) {
            menu = new SimpleShareMenu(activity, anchor);
            menu.setShareListener(this);
        }
        menu.show();
    }

    @Override
    public void onSelected(SHARE_MEDIA target) {
        // A new ShareHelper is made for each pick. Passing this is what routes that share's
        // outcome to onResult, onError and onCancel below.
        new ShareHelper(activity, this).shareWebPage(activity, url, title, content, imgUrl, target);
    }

    /**
     * Nothing is shown when a share starts; only the three end states toast.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showShort(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showShort(R.string.share_failed);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showShort(R.string.share_cancel);
    }
}
