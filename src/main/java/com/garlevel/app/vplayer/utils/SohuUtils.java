/*
 * Reports whether the package named by SOHUPKGNAME is installed, by asking AppUtil for its app
 * info.
 */
package com.garlevel.app.vplayer.utils;

import android.content.Context;

import com.garlevel.app.utils.AppUtil;

public class SohuUtils {
    private final static String SOHUPKGNAME = "com.sohu.valsaro";

    /**判断搜狐视频是否安装**/
    public static boolean isSohuInstall(Context context) {
        return AppUtil.getAppInfoByName(context, SOHUPKGNAME) != null;
    }
}
