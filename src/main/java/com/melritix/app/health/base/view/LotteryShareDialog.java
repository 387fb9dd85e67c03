package com.melritix.app.health.base.view;

import android.app.Activity;

/**
 * The share panel of the welfare and tool screens; shares as {@link ShareDialog} does.
 */
public class LotteryShareDialog extends ShareDialog {

    public LotteryShareDialog(Activity activity, String title, String content, String imgUrl, String url) {
        super(activity, title, content, imgUrl, url);
    }
}
