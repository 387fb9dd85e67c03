package com.melritix.app.health.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * A bottom pop-up offering WeChat, WeChat moments and QQ; the chosen one shares the web page
 * through ShareHelper.
 */
public class SharePopupWindow extends PopupWindow {
    private static final String[] NAMES = {"微信好友", "朋友圈", "QQ"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};

    public SharePopupWindow(final Activity activity, final String title, final String description,
                            final String imgUrl, final String url) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < NAMES.length; i++) {
            final SHARE_MEDIA platform = PLATFORMS[i];
            TextView item = new TextView(activity);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 40, 0, 40);
            item.setOnClickListener(v -> {
                dismiss();
                new ShareHelper(activity, null).shareWebPage(activity, url, title, description, imgUrl, platform);
            });
            content.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(content);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
