package com.melritix.app.health.base.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.toolkit.view.BasePopupView;

/**
 * Popup windows over a screen: the window is dimmed while one shows and restored when it closes.
 */
public class PopupWindowManager {

    private static final float DIMMED = 0.5f;

    /**
     * A focusable popup holding the view, closed by a touch outside; width and height are layout
     * sizes (-1 match parent, -2 wrap content). A BasePopupView is handed its window, which it closes.
     */
    public static PopupWindow init(final Context context, View view, int animationStyle, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context instanceof Activity) {
                    WindowAlphaUtils.setBackgroundAlpha((Activity) context, 1.0f);
                }
            }
        });
        if (view instanceof BasePopupView) {
            ((BasePopupView) view).setPopupWindow(popupWindow);
        }
        return popupWindow;
    }

    /** Dims the screen behind the popup that is about to show. */
    public static void setTranslucent(Context context) {
        if (context instanceof Activity) {
            WindowAlphaUtils.setBackgroundAlpha((Activity) context, DIMMED);
        }
    }
}
