package com.melritix.toolkit.download;

import com.melritix.health.api.bean.DownloadAdInfo;
import com.melritix.third.manager.EventBusManager;

/**
 * Follows an ad app downloaded from a web page: once it is installed, the open web pages are told
 * (they report the ad-wall task's install step).
 */
public class DownloadAdTracker {

    public static void onAppInstalled(DownloadAdInfo adInfo) {
        EventBusManager.post(adInfo);
    }
}
