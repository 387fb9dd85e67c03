/*
 * Abstract LinearLayout base that holds one PopupWindow reference, stored through setPopupWindow
 * and read back through getPopupWindow, so subclass code can reach that window; the field stays
 * null until set.
 */
package com.melritix.toolkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 封装了的PopupWindow BasePopupView View
 */
public abstract class BasePopupView extends LinearLayout {

    public BasePopupView(Context context) {
        super(context);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private PopupWindow popupWindow;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
