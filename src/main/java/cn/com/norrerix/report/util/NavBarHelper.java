/*
 * Adds two hidden tint views to the window's decor view, one at the top with the status bar's
 * height and one at the bottom with the navigation bar's. It also records whether each bar is
 * available. The tint flags and views are public for callers to switch on and colour; nothing here
 * makes the views visible or sets their colour.
 */
package cn.com.norrerix.report.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tint views behind a translucent status bar and navigation bar. A bar is available only when the
 * window draws under it (translucent flag set) and it has a height.
 */
public class NavBarHelper {

    /**
     * Both tint flags start false and are only ever set by callers.
     */
    public boolean statusBarTintEnabled;
    public boolean navBarTintEnabled;
    public final boolean statusBarAvailable;
    public final boolean navBarAvailable;
    public final View statusBarTintView;
    public final View navBarTintView;

    public NavBarHelper(Activity activity) {
        Window window = activity.getWindow();
        int flags = window.getAttributes().flags;
        int statusHeight = dimen(activity.getResources(), "status_bar_height");
        int navHeight = dimen(activity.getResources(), "navigation_bar_height");
        // Both conditions must hold. With FLAG_TRANSLUCENT_STATUS set and a 63 px status bar this
        // is true; without the flag it is false whatever the height.
        statusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0 && statusHeight > 0;
        navBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0 && navHeight > 0;
        ViewGroup decor = (ViewGroup) window.getDecorView();
        // The views are added even when a bar is unavailable. A bar whose dimen is missing gets a
        // view of height 0.
        statusBarTintView = addTint(decor, statusHeight, Gravity.TOP);
        navBarTintView = addTint(decor, navHeight, Gravity.BOTTOM);
    }

    private static View addTint(ViewGroup decor, int height, int gravity) {
        View v = new View(decor.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, gravity);
        v.setVisibility(View.GONE);
        decor.addView(v, lp);
        return v;
    }

    private static int dimen(Resources res, String name) {
        // getIdentifier returns 0 when the platform has no dimen of that name. The height is then
        // 0, which also makes that bar unavailable.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
