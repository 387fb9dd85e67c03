/*
 * Shows a report page in a WebView. onCreate styles the status, navigation and title bars from the
 * static ReportConfig values, reads the caller's bundle and posts those values to the getReportURL
 * endpoint. On a successful JSON reply it loads the URL built by UrlBuilder. Each navigation goes
 * through PageViewClient, which downloads .pdf links with DownloadManager into a report cache
 * folder, rebuilds the entry URL for the conversationIdErroe.html page, and loads anything else in
 * the same WebView. The activity is PdfDownloader's listener, so the shared downloader calls
 * showProgress, hideProgress and openPdf back here, and onDestroy deletes the cache folder.
 */
package cn.com.norrerix.report;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norrerix.report.net.ApiRequester;
import cn.com.norrerix.report.provider.FileUriProvider;
import cn.com.norrerix.report.util.ActivityHelper;
import cn.com.norrerix.report.util.CacheDirs;
import cn.com.norrerix.report.util.DeviceInfo;
import cn.com.norrerix.report.util.NavBarHelper;
import cn.com.norrerix.report.util.PdfDownloader;
import cn.com.norrerix.report.util.PdfDownloader.QueryTask;
import cn.com.norrerix.report.util.UrlBuilder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends AppCompatActivity implements View.OnClickListener, PdfDownloader.DownloadListener {

    /**
     * Filled from the getReportURL reply and reused when a navigation to the
     * conversationIdErroe.html page forces the entry URL to be rebuilt.
     */
    String reportUrl;
    /**
     * These values are kept as fields because the network callbacks and shouldOverrideUrlLoading
     * read them after onCreate has returned.
     */
    String channelNumber;
    String provinceName;
    String cityName;
    String mobile;

    WebView webView;
    ProgressBar progressBar;

    private LinearLayout navBar;
    private ImageView navBackView;
    private TextView navTitleView;
    private ImageView navCloseView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_report);

        // tint the status and navigation bars
        int stateBarColor = ReportConfig.stateBarColor;
        NavBarHelper navBarHelper = new NavBarHelper(this);
        navBarHelper.statusBarTintEnabled = true;
        // Each tint view is shown and coloured only when NavBarHelper reports that bar as
        // available, and both bars get the same stateBarColor.
        if (navBarHelper.statusBarAvailable) {
            navBarHelper.statusBarTintView.setVisibility(View.VISIBLE);
        }
        navBarHelper.navBarTintEnabled = true;
        if (navBarHelper.navBarAvailable) {
            navBarHelper.navBarTintView.setVisibility(View.VISIBLE);
        }
        if (navBarHelper.statusBarAvailable) {
            navBarHelper.statusBarTintView.setBackgroundColor(stateBarColor);
        }
        if (navBarHelper.navBarAvailable) {
            navBarHelper.navBarTintView.setBackgroundColor(stateBarColor);
        }

        navBar = (LinearLayout) findViewById(R.id.nav_bar);
        navBackView = (ImageView) findViewById(R.id.nav_back);
        navBackView.setOnClickListener(this);
        navTitleView = (TextView) findViewById(R.id.nav_title);
        navCloseView = (ImageView) findViewById(R.id.nav_close);
        navCloseView.setOnClickListener(this);
        // The close button stays invisible until onPageFinished finds WebView history to go back
        // through.
        navCloseView.setVisibility(View.INVISIBLE);

        if (ReportConfig.navBackground != null) {
            // setBackground exists only from API 16, so older devices fall back to the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                navBar.setBackground(ReportConfig.navBackground);
            } else {
                navBar.setBackgroundDrawable(ReportConfig.navBackground);
            }
        }
        // A height of 0 means unset, so the layout's own heights are kept; any other value is
        // applied as the same pixel height to all three views.
        if (ReportConfig.navHeight != 0) {
            navTitleView.getLayoutParams().height = ReportConfig.navHeight;
            navBackView.getLayoutParams().height = ReportConfig.navHeight;
            navCloseView.getLayoutParams().height = ReportConfig.navHeight;
        }
        if (ReportConfig.navBackIcon != null) {
            navBackView.setImageDrawable(ReportConfig.navBackIcon);
        }
        if (ReportConfig.navCloseIcon != null) {
            navCloseView.setImageDrawable(ReportConfig.navCloseIcon);
        }

        navTitleView.setTextColor(ReportConfig.navTitleColor);

        webView = (WebView) findViewById(R.id.web_view);
        // PageViewClient intercepts every navigation, and TitleChromeClient keeps the nav title in
        // step with the page.
        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new TitleChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE every load goes to the network, so the report page is always fetched
        // fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        Intent intent = getIntent();
        if (intent != null) {
            // The caller's values arrive under short keys in the "data" bundle: p is mobile, c is
            // channel, pn is province and cn is city. A missing bundle leaves all fields null and
            // nothing is loaded.
            Bundle data = intent.getBundleExtra("data");
            if (data != null) {
                mobile = data.getString("p");
                // A missing mobile becomes an empty string, so neither the request map nor the
                // built URL carries null for it.
                if (TextUtils.isEmpty(mobile)) {
                    mobile = "";
                }
                channelNumber = data.getString("c");
                provinceName = data.getString("pn");
                cityName = data.getString("cn");

                // Without a channel number no request is sent and the WebView stays empty.
                if (!TextUtils.isEmpty(channelNumber)) {
                    // provinceName is not part of this request and only goes into the URL built
                    // after the reply, while cityName is sent only when it is non-empty.
                    final HashMap<String, String> map = new HashMap<>();
                    map.put("channelNumber", channelNumber);
                    map.put("source", "android");
                    map.put("mobile", mobile);     //手机号
                    map.put("imei", DeviceInfo.getImei(this));  //用户imei
                    map.put("sdkVersion", "1.0.2");    //sdk版本
                    if (!TextUtils.isEmpty(cityName)) {
                        map.put("cityName", cityName);     //城市
                    }

                    // The path is appended directly to ReportCore.apiUrl(), so that base must end
                    // with a slash.
                    ApiRequester.post(ReportCore.apiUrl() + "openapi/getReportURL.json", new Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    // OkHttp calls back on a background thread, so every view and
                                    // Toast update is posted with runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                            Toast.makeText(ReportActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, final Response response) {
                                    // The body can be read only once, and it is read here on the
                                    // callback thread. An IO error is handled like a failure.
                                    final String strInfo;
                                    try {
                                        strInfo = response.body().string();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        onFailure(call, e);
                                        return;
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // JSON errors hide the progress bar and show a
                                                // message.
                                                JSONObject dataObj = new JSONObject(strInfo);
                                                // getBoolean, getString and getJSONObject throw
                                                // JSONException when a key is missing or has the
                                                // wrong type, and that lands in the catch below.
                                                boolean success = dataObj.getBoolean("success");
                                                if (!success) {
                                                    String message = dataObj.getString("message");
                                                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                    Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    JSONObject object = dataObj.getJSONObject("data");
                                                    reportUrl = object.getString("reportUrl");

                                                    // An empty reportUrl loads nothing and leaves the
                                                    // progress bar as it is.
                                                    if (!TextUtils.isEmpty(reportUrl)) {
                                                        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiaooeoca4yRDKjq9oaKJDQ0/SpLoYXUuvgTpkevcPhvEi/13aUkbIJmsZ6FHVAoDfa7SxmZqjJ2YngJ7gJNgLMuzkTCT6fjDWCpjRPMiOlDkrqCIDzGWrHqIyDr7Sgq1dBgmxaeasRO8MtZ8SrpU4QdkdOzMU1T6xg8dvV7m0iwIDAQAB";//报告的公钥
                                                        // shouldOverrideUrlLoading repeats this same call
                                                        // with the same fields and key, so the two places
                                                        // must change together.
                                                        String url = UrlBuilder.buildUrl(reportUrl, channelNumber, mobile, provinceName, cityName, publicKey);
                                                        webView.loadUrl(url);
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                                Toast.makeText(ReportActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }, map
                    );
                }
            }
        }

        new ActivityHelper(this);

    }

    @Override
    protected void onDestroy() {
        // Removes the report cache folder that PDFs are downloaded into, so downloaded files do
        // not outlive this screen; this runs before super.onDestroy.
        PdfDownloader downloader = PdfDownloader.getInstance();
        File report = new File(CacheDirs.getCacheDir(this), "report");
        if (report.exists()) {
            downloader.deleteFile(report);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed so it steps through web history first, while close
        // leaves the screen at once.
        if (v.getId() == R.id.nav_back) {
            onBackPressed();
        } else if (v.getId() == R.id.nav_close) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: after following two links, Back returns to the earlier pages twice before the
        // activity itself closes.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the override replaces the exit transition; when both ids
        // are 0 the system default stays.
        if (ReportConfig.enterAnim != 0 || ReportConfig.exitAnim != 0) {
            overridePendingTransition(ReportConfig.enterAnim, ReportConfig.exitAnim);
        }
    }

    /**
     * These are the DownloadListener callbacks from the shared PdfDownloader, and each checks the
     * current visibility first so repeated calls change nothing.
     */
    @Override
    public final void showProgress() {
        if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void openPdf(String filePath) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        // The cached file is handed to a viewer through a Uri from FileUriProvider with the PDF
        // MIME type, and NEW_TASK starts that viewer in its own task.
        Uri uri = FileUriProvider.getUriForFile(this, new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private final class PageViewClient extends WebViewClient {

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // An empty title keeps the previous one, so a page without a title does not blank the
            // bar.
            if (!TextUtils.isEmpty(view.getTitle())) {
                navTitleView.setText(view.getTitle());
            }
            // Close is shown only while there is history; on the first page Back already leaves,
            // so close would do the same.
            navCloseView.setVisibility(view.canGoBack() ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Returns true for every URL, so the WebView never navigates on its own and each branch
         * below loads or downloads explicitly.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The match is on the end of the whole URL and is case-sensitive: "/a/r.pdf" is
            // downloaded, but "/a/r.pdf?x=1" or "/a/R.PDF" falls to the last branch and opens in
            // the WebView.
            if (url.endsWith(".pdf")) {
                // listener, filePath and the download fields are set per link on the shared
                // singleton, so the latest PDF link decides what they hold.
                PdfDownloader downloader = PdfDownloader.getInstance();
                downloader.listener = ReportActivity.this;
                Context context = ReportActivity.this;
                // Files go to the report folder under the cache dir, named by
                // PdfDownloader.getFileName; onDestroy deletes that same folder.
                File pdf = new File(new File(CacheDirs.getCacheDir(context), "report"), PdfDownloader.getFileName(url));
                downloader.filePath = pdf.getAbsolutePath();
                // A cached copy skips DownloadManager and sends message 1 straight to the
                // downloader's handler, whereas a new download sends 0 and starts polling.
                if (pdf.exists()) {
                    // already cached
                    downloader.handler.sendEmptyMessage(1);
                } else {
                    downloader.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                    request.setMimeType("application/pdf");
                    // The download destination is the same cache file whose path was just stored
                    // in filePath.
                    request.setDestinationUri(FileUriProvider.getUriForFile(context, pdf));
                    downloader.downloadId = downloader.downloadManager.enqueue(request);
                    downloader.handler.sendEmptyMessage(0);
                    // poll the download state every second
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Each download gets its own Timer; with a delay of 0 and a period of 1000 ms
                    // the QueryTask runs at once and then once a second.
                    Timer timer = new Timer();
                    downloader.queryTask = new QueryTask(downloader, query);
                    timer.schedule(downloader.queryTask, 0L, 1000L);
                }
            } else if (url.endsWith("conversationIdErroe.html")) {
                // A navigation to this page is replaced by the entry report URL, rebuilt with the
                // same fields and key as in onCreate.
                String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiaooeoca4yRDKjq9oaKJDQ0/SpLoYXUuvgTpkevcPhvEi/13aUkbIJmsZ6FHVAoDfa7SxmZqjJ2YngJ7gJNgLMuzkTCT6fjDWCpjRPMiOlDkrqCIDzGWrHqIyDr7Sgq1dBgmxaeasRO8MtZ8SrpU4QdkdOzMU1T6xg8dvV7m0iwIDAQAB";//报告的公钥
                url = UrlBuilder.buildUrl(reportUrl, channelNumber, mobile, provinceName, cityName, publicKey);
                view.loadUrl(url);
            } else {
                // Any other link opens inside the same WebView.
                view.loadUrl(url);
            }
            return true;
        }
    }

    private final class TitleChromeClient extends WebChromeClient {

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // Titles can arrive before onPageFinished; empty ones are ignored so the bar keeps its
            // last text.
            if (!TextUtils.isEmpty(title)) {
                navTitleView.setText(title);
            }

        }
    }
}
