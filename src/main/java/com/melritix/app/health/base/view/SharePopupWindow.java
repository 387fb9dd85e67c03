/*
 * Builds its row through SharePopup.buildRow, so a tap dismisses the pop-up and passes on the
 * tapped name's index. That index picks the platform from PLATFORMS, and the page is shared
 * through a new ShareHelper whose listener is null, so no outcome is reported here.
 */
package com.melritix.app.health.base.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melritix.app.health.base.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A bottom pop-up offering WeChat, WeChat moments and QQ; the chosen one shares the web page
 * through ShareHelper.
 */
public class SharePopupWindow extends PopupWindow {
    /**
     * NAMES and PLATFORMS are matched by index and must keep the same length and order.
     */
    private static final String[] NAMES = {"微信好友", "朋友圈", "QQ"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};

    public SharePopupWindow(final Activity activity, final String title, final String description,
                            final String imgUrl, final String url) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SharePopup.buildRow(this, activity, NAMES, i ->
                new ShareHelper(activity, null).shareWebPage(activity, url, title, description, imgUrl, PLATFORMS[i]));
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
