/*
 * Decides whether the activity's screen shows an on-screen navigation bar, using one of three
 * checks chosen by ROM and API level.
 */
package com.melritix.app.health.base.utils;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.blankj.utilcode.util.RomUtils;

public class NavBarUtils {

    /**
     * 检查底部navigationbar
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        if (RomUtils.isXiaomi()) {//小米单独处理
            // Where RomUtils.isXiaomi is true, the global setting "force_fsg_nav_bar" decides, and
            // a value of 0 or a missing setting means a bar is present.
            hasNavigationBar = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) == 0;
        } else {
            //大于等于android4.2
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                Point realPoint = new Point();
                display.getSize(point);
                display.getRealSize(realPoint);
                // From API 17 the usable height is compared with the real display height, e.g.
                // 2160 real against 2030 usable means a bar. A bar that takes width instead of
                // height leaves y unchanged and reads as no bar.
                hasNavigationBar = realPoint.y != point.y;
            } else {
                boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
                boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
                // Below API 17, a device with neither a hardware back key nor a permanent menu key
                // is taken to have a bar.
                hasNavigationBar = !hasMenuKey && !hasBackKey;
            }
        }

        return hasNavigationBar;
    }
}
