/*
 * Drops a popup below its anchor view; from API 24 (Android 7.0) on, it sizes and places the popup
 * itself by absolute screen position instead of using the stock drop-down placement.
 */
package com.melritix.app.health.base.view;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.melritix.app.health.base.utils.DisplayUtils;

/**
 * 兼容android 7.0
 */
public class DropDownPopupWindow extends PopupWindow {

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int bottom = location[1]+anchor.getHeight();
            // Height runs from the anchor's bottom edge to the screen height DisplayUtils reports,
            // e.g. 2000 minus 600 gives 1400 px; the anchor's context must be an Activity or the
            // cast fails.
            setHeight(DisplayUtils.getScreenHeightWithNav((Activity) anchor.getContext())-bottom);
            showAtLocation(anchor, Gravity.NO_GRAVITY,0,bottom);
        }else {
            super.showAsDropDown(anchor);
        }
    }
}
