/*
 * Web page activity for ad landing pages that hands any download the page starts to ApkDownloader,
 * together with report URLs. show falls back to a network error screen when offline; otherwise it
 * starts this activity with the URL, the share flag and the optional start and finish report lists
 * as extras. initData reads those lists back and installs a download listener that passes the
 * download URL and the lists' report URLs on, then closes the page.
 */
package com.melritix.health.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.DownloadListener;

import com.melritix.app.health.base.activity.NetworkErrorActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.update.ApkDownloader;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.api.bean.AdReportInfo;
import com.melritix.app.health.base.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class AdWebBridgeActivity extends WebBridgeActivity {

    /**
     * Intent extra keys for the report lists; show writes them and initData reads them back.
     */
    private static final String INTENT_DOWNLOAD_FINISH_LOG_LIST =
            "intent_download_finish_log_list";
    private static final String INTENT_DOWNLOAD_START_LOG_LIST = "intent_download_start_log_list";

    private List<AdReportInfo> mDownloadFinishList;
    private List<AdReportInfo> mDownloadStartList;

    public static void show(Context context, String url) {
        show(context, url, false);
    }

    public static void show(Context context, String url, boolean needShare) {
        show(context, url, needShare, null, null);
    }

    /**
     * The lists are ArrayLists so they can travel as Serializable extras; either may be null.
     */
    public static void show(Context context, String url, boolean needShare, ArrayList<AdReportInfo>
            downloadStartList, ArrayList<AdReportInfo> downloadFinishList) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkErrorActivity.start(context);
        } else {
            IntentManager
                    .startActivity(context, new Intent(context, AdWebBridgeActivity.class)
                                    .putExtra(URL_EXTRA, url)
                                    .putExtra(NEED_SHARE_EXTRA, needShare)
                                    .putExtra(INTENT_DOWNLOAD_START_LOG_LIST, downloadStartList)
                                    .putExtra(INTENT_DOWNLOAD_FINISH_LOG_LIST, downloadFinishList)
                            , 0);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Without a web view from the base setup there is nothing to attach a download listener
        // to.
        if (webView == null) {
            return;
        }
        mDownloadStartList = (List<AdReportInfo>) getIntent().getSerializableExtra
                (INTENT_DOWNLOAD_START_LOG_LIST);
        mDownloadFinishList = (List<AdReportInfo>) getIntent().getSerializableExtra
                (INTENT_DOWNLOAD_FINISH_LOG_LIST);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Each stays null when its source list is null or empty, and only the report URLs
                // are passed on, not their delays.
                List<String> downloadStartList = null;
                List<String> downloadFinishList = null;
                if (!ListUtils.isEmpty(mDownloadStartList)) {
                    downloadStartList = new ArrayList<>();
                    for (AdReportInfo adReportInfo : mDownloadStartList) {
                        downloadStartList.add(adReportInfo.getUrl());
                    }
                }
                if (!ListUtils.isEmpty(mDownloadFinishList)) {
                    downloadFinishList = new ArrayList<>();
                    for (AdReportInfo adReportInfo : mDownloadFinishList) {
                        downloadFinishList.add(adReportInfo.getUrl());
                    }
                }
                new ApkDownloader(getContext(), url, downloadStartList, downloadFinishList);
                // Closes the page after handing off the download, so the landing page does not
                // stay open once the download starts.
                finish();
            }
        });
    }
}
