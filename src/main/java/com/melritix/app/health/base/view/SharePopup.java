package com.melritix.app.health.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * A bottom pop-up of share targets; a tap hands the target's number to the listener:
 * 2 QQ friends, 4 Weibo, 5 WeChat friends, 6 WeChat moments.
 */
public class SharePopup extends PopupWindow {
    private static final String[] NAMES = {"QQ好友", "微博", "微信好友", "朋友圈"};
    private static final int[] ITEMS = {2, 4, 5, 6};

    private final View anchor;
    private ShareClickListener listener;

    public SharePopup(Activity activity, View anchor) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.anchor = anchor;
        buildRow(this, activity, NAMES, i -> {
            if (listener != null) {
                listener.handleShareOnClick(ITEMS[i]);
            }
        });
    }

    /**
     * Fills a bottom pop-up with one row of share targets (SharePopupWindow's too); a tap dismisses
     * it and hands on the tapped name's index.
     */
    static void buildRow(final PopupWindow popup, Activity activity, String[] names, final IntConsumer onTap) {
        LinearLayout content = new LinearLayout(activity);
        content.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView view = new TextView(activity);
            view.setText(names[i]);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, 40, 0, 40);
            view.setOnClickListener(v -> {
                popup.dismiss();
                onTap.accept(index);
            });
            content.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        popup.setContentView(content);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
    }

    public void setShareClickListener(ShareClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface ShareClickListener {
        void handleShareOnClick(int focusItem);
    }
}
