/*
 * Turns package install and removal broadcasts into app notifications. The package name is taken
 * from the intent's data string. An install first checks that the package can be looked up. It
 * then notifies the app-install notifier when AppUtil knows the app, starts UserOpenAppService for
 * the current user and posts a PackageChangedEvent. A removal only notifies the notifier.
 */
package com.garlevel.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garlevel.app.utils.AppUtil;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.event.PackageChangedEvent;
import com.garlevel.app.score.service.UserOpenAppService;
import com.garlevel.app.session.UserManager2;

/**
 * <p>Title:获取app安装/卸载的广播接收器</p>
 */
public class AppInstallStateReceivers extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String dataString = intent.getDataString();

        // The data string has the form "package:<name>", so dropping the prefix leaves the bare
        // name, e.g. "package:a.b" gives "a.b".
        final String packageName = dataString.substring("package:".length(), dataString.length());

        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            PackageManager pm = context.getPackageManager();
            try {
                // Throws NameNotFoundException when the package cannot be found; the notify, the
                // service start and the event post are then all skipped.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

                // 根据包名判断是否需要通知安装
                if (AppUtil.getAppInfoByName(context, packageName) != null){
                    MelritixApplication.getAppInstallNotifier().notifyAll(packageName);
                }

                UserOpenAppService.launch(context, UserManager2.getInstance().getUserId(), packageInfo.packageName);

                EventBusManager.post(new PackageChangedEvent());
            } catch (PackageManager.NameNotFoundException e) {

                e.printStackTrace();
            }
        }

        // 应用卸载的广播
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // Removal goes straight to the notifier, without a package lookup or the user service.
            MelritixApplication.getAppInstallNotifier().notifyAll(packageName);
        }
    }
}
