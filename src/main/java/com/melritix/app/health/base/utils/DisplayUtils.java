/*
 * Screen-size and display-cutout queries. hasNotch combines four vendor checks; three go through
 * reflection on classes or methods present only on some system builds and give 0 or false when
 * these are missing. getScreenHeightWithNav adds getNavigationBarHeight to the window's metrics
 * height, and that bar height is nonzero only on devices that pass the RomUtils check.
 */
package com.melritix.app.health.base.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * The width comes from the default display's metrics, and dp is pixels divided by density,
     * truncated: 1080 px at density 2.75 gives 392.
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        if (isDp) {//当为true时，表示宽度为dp
            return (int) ((dm.widthPixels) / dm.density);
        } else {//false时，表示宽度为px
            return dm.widthPixels;
        }
    }


    /**
     * 获取系统属性<br/>
     * 主要用于判断系统是不是miui
     *
     * @param propName
     * @return int值  当 属性值 为 null 或者找不到的时候为0
     */
    public static int getSystemPropertyInt(String propName, Activity activity) {
        // Devices failing the RomUtils check never read the property and get 0, the same value as
        // an absent property.
        if (RomUtils.isXiaomi()) {
            try {
                ClassLoader classLoader = activity.getClassLoader();
                // SystemProperties is loaded by name and getInt(String, int) is invoked with
                // default 0; the receiver argument is ignored for a static method.
                Class<?> SystemPropertiesClass = classLoader
                        .loadClass("android.os.SystemProperties");

                Method getIntMethod = SystemPropertiesClass.getMethod(
                        "getInt", new Class[]{String.class, Integer.TYPE});
                return (Integer) getIntMethod.invoke(SystemPropertiesClass,
                        new Object[]{new String(propName), new Integer(0)});

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
        return 0;

    }

    /**
     * 华为刘海屏判断
     */
    public static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Catching Throwable turns a missing class, a missing method or an error inside the
            // call into false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * OPPO刘海屏判断
     */
    public static boolean hasOppoNotch(Context context) {
        // Reads a declared system feature, so no reflection is needed; devices without the feature
        // return false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 通过 FtFeature 判断刘海屏
     */
    public static boolean hasFtFeatureNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The int argument is passed unchanged to isFeatureSupport.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 系统判断是否有刘海屏<br/>
     * 依次判断 miui、华为、OPPO 和 FtFeature
     */
    public static boolean hasNotch(Activity activity) {
        boolean result = false;
        // The checks short-circuit, so later probes run only while earlier ones report no notch.
        if (getSystemPropertyInt("ro.miui.notch", activity) == 1 ||
                hasHuaweiNotch(activity) || hasOppoNotch(activity) ||
                hasFtFeatureNotch(activity)) {
            result = true;
        }
        return result;
    }

    /**
     * 获取手机屏幕真实高度，包括虚拟导航栏
     */
    public static int getScreenHeightWithNav(Activity activity) {
        DisplayMetrics dpMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        // Example: a metrics height of 2210 plus a 130 px bar gives 2340.
        int screenHeight = dpMetrics.heightPixels + getNavigationBarHeight(activity);
        return screenHeight;
    }

    /**
     * 获取虚拟导航栏高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (!RomUtils.isXiaomi()) return 0;
        int result = 0;
        // Measured only below API 17 or when the force_fsg_nav_bar global setting is nonzero, as
        // the ScreenUtils full height minus the metrics height, e.g. 2340 - 2210 = 130.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                || Settings.Global.getInt(activity.getContentResolver(),"force_fsg_nav_bar", 0) != 0) {
            DisplayMetrics dpMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);

            int screenHeight = ScreenUtils.getScreenHeight();
            int heightDiff = screenHeight - dpMetrics.heightPixels;
            result = heightDiff;
        }
        return result;
    }

}
