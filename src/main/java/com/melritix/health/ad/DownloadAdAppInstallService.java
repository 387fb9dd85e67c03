/*
 * Watches for package installs and replacements and, when the installed package matches a
 * downloaded ad saved through SPManager, sends that ad's install-complete report URLs, notifies
 * DownloadAdTracker and removes the ad from the saved set. start() launches the service. onCreate
 * registers the receiver and schedules stopSelf 300000 ms (five minutes) later, and onDestroy
 * unregisters the receiver, so installs are caught only while the service is alive. The saved set
 * is read and written back through SPManager on each matching broadcast.
 */
package com.melritix.health.ad;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.ApiImpl;
import com.melritix.health.api.bean.AdReportInfo;
import com.melritix.health.api.bean.DownloadAdInfo;
import com.melritix.toolkit.download.DownloadAdTracker;

import java.util.Set;

/**
 * 应用下载安装统计Service
 */
public class DownloadAdAppInstallService extends IntentService {

    public DownloadAdAppInstallService() {
        super("download_ad_app_install_service");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DownloadAdAppInstallService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // The package data scheme is needed because these broadcasts carry the package in a
        // package: URI; without it the filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(mDownloadReceiver, filter);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        }, 300000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDownloadReceiver);
    }

    /**
     * Returning START_STICKY without calling super means IntentService does not queue the intent,
     * so onHandleIntent is not reached; all the work happens in the receiver.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getDataString();
            String action = intent.getAction();
            // Strips the scheme prefix, so package:a.b.c gives a.b.c.
            String packageName = data.substring("package:".length(), data.length());
            if(Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)){
                Set<DownloadAdInfo> downloadAdInfoSet = (Set<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_AD_SET);
                if(downloadAdInfoSet != null){
                    DownloadAdInfo adInfo = new DownloadAdInfo();
                    adInfo.setPackageName(packageName);
                    for (DownloadAdInfo downloadAdInfo : downloadAdInfoSet) {
                        // The match is decided by DownloadAdInfo.equals against a probe that holds
                        // only the package name.
                        if(downloadAdInfo.equals(adInfo)){
                            requestLog(downloadAdInfo);
                            DownloadAdTracker.onAppInstalled(adInfo);
                            downloadAdInfoSet.remove(downloadAdInfo);
                            SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_AD_SET, downloadAdInfoSet);
                            // Breaking right after remove keeps the for-each from advancing over
                            // the set it has just changed.
                            break;
                        }
                    }
                }
            }
        }
    };

    private void requestLog(DownloadAdInfo downloadAdInfo) {
        // A null ad or an empty install-complete list sends nothing; otherwise each listed URL is
        // requested once, with no response handling.
        if (downloadAdInfo != null && !ListUtils.isEmpty(downloadAdInfo.getInstallCompleteList())) {
            for (AdReportInfo reportInfo : downloadAdInfo.getInstallCompleteList()) {
                ApiImpl.getInitialize(reportInfo.getUrl()).requestUrl(null);
            }
        }
    }
}
