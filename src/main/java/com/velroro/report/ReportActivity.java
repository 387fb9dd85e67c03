/*
 * Shows a remote report page in a WebView built through AgentWeb, under a navigation bar styled
 * from ReportConfig. On a fresh start it posts user and device parameters from the launching
 * Intent through ApiClient, then builds the web view from the returned report URL and token. After
 * recreation it rebuilds the view from the saved token, URL stack and user info instead. The
 * shared UrlHistory stack drives both back navigation and the close button, because the WebView's
 * own history is cleared on every visit. Requests to the report host carry token headers, and .pdf
 * links are downloaded with a progress dialog and handed to an ACTION_VIEW intent.
 */
package com.velroro.report;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velroro.report.agentweb.AgentWeb;
import com.velroro.report.agentweb.DefaultWebClient;
import com.velroro.report.api.ApiClient;
import com.velroro.report.dialog.DownloadDialog;
import com.velroro.report.dialog.LoadingDialog;
import com.velroro.report.progress.ProgressListener;
import com.velroro.report.progress.ProgressManager;
import com.velroro.report.progress.body.ProgressInfo;
import com.velroro.report.util.AndroidBug5497Workaround;
import com.velroro.report.util.DeviceUtil;
import com.velroro.report.util.DownloadCallback;
import com.velroro.report.util.DownloadManager;
import com.velroro.report.util.SignatureUtil;
import com.velroro.report.util.StatusBarUtil;
import com.velroro.report.util.TokenUtil;
import com.velroro.report.util.UrlHistory;
import com.velroro.report.util.UserInfo;
import com.velroro.report.web.ReportChromeClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportActivity extends AppCompatActivity implements View.OnClickListener {

    private FrameLayout containerLayout;
    private LinearLayout navBar;
    private ImageView navBackView;
    private ImageView navCloseView;

    private TextView navTitleView;

    /**
     * Exists only while the report-address request is pending; both callback paths dismiss it and
     * set it to null on the UI thread.
     */
    private Dialog loadingDialog;
    /**
     * Package-visible so the download listener can reach it; created on the first .pdf link and
     * reused for later downloads.
     */
    DownloadDialog downloadDialog;

    private AgentWeb agentWeb;

    /**
     * Report token from the server reply; saved in onSaveInstanceState and passed to
     * TokenUtil.buildHeaders for requests that go to the report host.
     */
    private String token;

    /**
     * Host of the first report URL, which decides which URLs get token headers and which webApi
     * calls are proxied. It is volatile because shouldInterceptRequest reads it on a WebView
     * worker thread while the UI thread sets it.
     */
    private volatile String reportHost;

    /**
     * Handles the reply to the report-address POST. Every dialog, toast and view change is posted
     * with runOnUiThread, because the callback does not run on the main thread.
     */
    private Callback requestCallback = new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    Toast.makeText(ReportActivity.this, "", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onResponse(Call call, final Response response) {
            // The body is read here on the callback thread; reading it on the main thread throws.
            final String responseBody;
            try {
                responseBody = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed body read goes through onFailure, so the loading dialog is closed the
                // same way as for a network failure.
                onFailure(call, e);
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    try {
                        // Expects success and message on failure, or data.reportUrl and
                        // data.reportToken on success. A missing key throws JSONException, which
                        // is printed, leaving the dialog closed and no page built.
                        final JSONObject reportObject = new JSONObject(responseBody);
                        if (!reportObject.getBoolean("success")) {
                            String msg = reportObject.getString("message");
                            Toast.makeText(ReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject dataObject = reportObject.getJSONObject("data");
                            String reportUrl = dataObject.getString("reportUrl");

                            token = dataObject.getString("reportToken");
                            Log.e("reportInfo", "url=" + reportUrl);

                            // An empty URL builds no web view and pushes nothing, so agentWeb
                            // stays null and the container stays blank.
                            if (!TextUtils.isEmpty(reportUrl)) {
                                Map<String, String> headers = TokenUtil.buildHeaders(token);
                                // User info is appended before the host is taken, so reportHost
                                // and the first history entry both come from the final URL.
                                reportUrl = UserInfo.getInstance().appendUserInfo(reportUrl);
                                reportHost = Uri.parse(reportUrl).getHost();
                                // The web view is built only here or in the recreation branch of
                                // onCreate; until then agentWeb is null, which onBackPressed and
                                // the lifecycle methods check for.
                                agentWeb = AgentWeb.a(ReportActivity.this)
                                        .a(containerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT))
                                        .a(Color.parseColor(""))
                                        .a(new ReportChromeClient())
                                        .a(new ReportWebViewClient())
                                        .a(AgentWeb.SecurityType.STRICT_CHECK)
                                        .a(DefaultWebClient.OpenOtherPageWays.ASK)
                                        .b()
                                        .a("", headers.get(""))
                                        .a("", headers.get(""))
                                        .a("", headers.get(""))
                                        .a("", headers.get(""))
                                        .a()
                                        .a()
                                        .a(reportUrl);
                                // Seeds the shared stack with the first page; back navigation
                                // never pops this bottom entry, because it only acts while the
                                // stack holds more than one URL.
                                UrlHistory.getInstance().push(reportUrl);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * Consumes both the down and up events of the back key and acts only on the up, so one press
     * calls onBackPressed once and the system's own key handling never runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截返回键
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (KeyEvent.ACTION_UP == event.getAction()) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The transition is overridden after super.finish so it applies to this closing; when both ids
     * are zero it is skipped and the default animation is used.
     */
    @Override
    public void finish() {
        super.finish();
        if (ReportConfig.enterAnim != 0 || ReportConfig.exitAnim != 0) {
            overridePendingTransition(ReportConfig.enterAnim, ReportConfig.exitAnim);
        }
    }

    /**
     * Goes back through UrlHistory, since ReportWebViewClient clears the WebView's own history on
     * every visit. With a stack of A, B, C, one press pops C and reloads B with headers chosen for
     * B's host. At a single entry A the activity closes normally, and so does one whose web view
     * was never built.
     */
    @Override
    public void onBackPressed() {
        if (agentWeb != null) {
            UrlHistory urlHistory = UrlHistory.getInstance();
            WebView webView = agentWeb.d().b();
            boolean canGoBack = urlHistory.history.size() > 1;
            if (canGoBack) {
                urlHistory.history.pop();
                String reportUrl = urlHistory.getCurrentUrl();
                // Headers are recomputed for the target, so returning to a page on another host
                // sends no token.
                webView.loadUrl(reportUrl, headersFor(reportUrl));
            }
            if (canGoBack) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Back follows the same history path as the hardware key, while close finishes at once
     * whatever the history depth.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_back) {
            onBackPressed();
        } else if (v.getId() == R.id.nav_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_report);

        // 设置状态栏颜色
        StatusBarUtil.setColor(this, ReportConfig.stateBarColor);

        containerLayout = findViewById(R.id.fl_container);
        navBar = findViewById(R.id.nav_bar);
        navBackView = findViewById(R.id.nav_back);
        navTitleView = findViewById(R.id.nav_title);
        navCloseView = findViewById(R.id.nav_close);

        navBackView.setOnClickListener(this);
        navCloseView.setOnClickListener(this);
        // Close starts hidden; onPageFinished shows it once the stack holds more than one page.
        navCloseView.setVisibility(View.INVISIBLE);

        if (ReportConfig.navBackground != null) {
            // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                navBar.setBackground(ReportConfig.navBackground);
            } else {
                navBar.setBackgroundDrawable(ReportConfig.navBackground);
            }
        }

        // Zero means no custom height; otherwise the title, back and close views all get the same
        // raw height in pixels.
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

        // 防止软键盘遮挡页面内容
        AndroidBug5497Workaround.assistActivity(this);

        // Recreation path: static singletons do not survive process death, so the state written by
        // onSaveInstanceState is put back into them. The web view is then rebuilt on the top of
        // the restored stack without a new server request.
        if (savedInstanceState != null) {
            token = savedInstanceState.getString("token");

            UrlHistory urlHistory = UrlHistory.getInstance();
            if (savedInstanceState != null) {
                // Replaces the whole shared stack with the saved one through an unchecked cast; a
                // missing key gives null, which the following check allows for.
                urlHistory.history = (Stack<String>) savedInstanceState.getSerializable("urlHistory");
            }
            if (urlHistory.history != null && !urlHistory.history.isEmpty()) {
                // The host comes from the bottom entry, the first report URL, matching what the
                // fresh path stores.
                reportHost = Uri.parse(urlHistory.history.firstElement()).getHost();
            }

            UserInfo userInfo = UserInfo.getInstance();
            // onSaveInstanceState stores channel, mobile, province and city under those keys in
            // this same Bundle.
            userInfo.restore(savedInstanceState);

            Map<String, String> headers = TokenUtil.buildHeaders(token);
            // Same builder chain as the fresh path, but it loads the top of the restored stack and
            // pushes nothing, so the stack keeps its saved depth.
            agentWeb = AgentWeb.a(this)
                    .a(containerLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT))
                    .a(Color.parseColor(""))
                    .a(new ReportChromeClient())
                    .a(new ReportWebViewClient())
                    .a(AgentWeb.SecurityType.STRICT_CHECK)
                    .a(DefaultWebClient.OpenOtherPageWays.ASK)
                    .b()
                    .a("", headers.get(""))
                    .a("", headers.get(""))
                    .a("", headers.get(""))
                    .a("", headers.get(""))
                    .a()
                    .a()
                    .a(UrlHistory.getInstance().getCurrentUrl());
        } else {
            // 请求Url获取报表地址
            Intent intent = getIntent();
            // Without an Intent or extras no request is sent and no dialog is shown, so the screen
            // stays empty.
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    UserInfo userInfo = UserInfo.getInstance();
                    // The launching extras fill the shared UserInfo, which supplies channel,
                    // mobile and city for this request and later for saved state.
                    userInfo.restore(bundle);
                    Map<String, String> params = new HashMap<>();
                    params.put("channelNumber", userInfo.channel);
                    params.put("source", "android");
                    params.put("mobile", userInfo.mobile);
                    // 包名
                    params.put("appId", getApplicationInfo().packageName);
                    // 签名
                    ArrayList<String> signArray = SignatureUtil
                            .getSignatures(ReportActivity.this, "");
                    // Only the first returned signature is sent; an empty list leaves the key out.
                    if (!signArray.isEmpty()) {
                        params.put("sgin", signArray.get(0));
                    }
                    params.put("imei", DeviceUtil.getImei(this));
                    params.put("sdkVersion", "1.3.1");
                    // City is sent only when it is non-empty; province is never part of this
                    // request.
                    if (!TextUtils.isEmpty(userInfo.city)) {
                        params.put("cityName", userInfo.city);
                    }

                    // The dialog is assigned after the post. The callback posts its UI work with
                    // runOnUiThread from another thread, which queues it behind this onCreate, so
                    // the dialog it dismisses is the one shown here.
                    ApiClient.post(requestCallback, params);

                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.show();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only forwarded once the web view exists; before a report URL arrives agentWeb is null.
        if (agentWeb != null) {
            agentWeb.b().c();
        }
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) {
            agentWeb.b().b();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.b().a();
        }
        super.onResume();
    }

    /**
     * Saves everything the recreation branch of onCreate reads back: the token, the whole URL
     * stack, and user info under its own keys.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("token", token);

        UrlHistory urlHistory = UrlHistory.getInstance();
        outState.putSerializable("urlHistory", urlHistory.history);

        UserInfo userInfo = UserInfo.getInstance();
        outState.putString("channel", userInfo.channel);
        outState.putString("mobile", userInfo.mobile);
        outState.putString("province", userInfo.province);
        outState.putString("city", userInfo.city);
        super.onSaveInstanceState(outState);
    }

    /**
     * Token headers go only to URLs whose host equals reportHost, compared case-insensitively, so
     * a host that differs only in letter case still gets the token. Other hosts, a null URL, or a
     * host not yet known get an empty map.
     */
    private Map<String, String> headersFor(String url) {
        String host = reportHost;
        if (host != null && url != null && host.equalsIgnoreCase(Uri.parse(url).getHost())) {
            return TokenUtil.buildHeaders(token);
        }
        return new HashMap<>();
    }

    /**
     * Keeps navigation under UrlHistory's control, proxies authenticated API calls, and routes
     * .pdf links to the downloader.
     */
    private final class ReportWebViewClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Wiping the WebView's history after each visit leaves UrlHistory as the only record
            // of visited pages.
            super.doUpdateVisitedHistory(view, url, isReload);
            view.clearHistory();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The title changes only when the page has one, so a page without a title keeps the
            // previous text.
            if (!TextUtils.isEmpty(view.getTitle())) {
                navTitleView.setText(view.getTitle());
            }
            // Close appears at two or more stacked pages, the same depth at which back stays
            // inside the report.
            boolean canGoBack = UrlHistory.getInstance().history.size() > 1;
            navCloseView.setVisibility(canGoBack ? View.VISIBLE : View.INVISIBLE);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The default implementation passes the request's URL to the String overload below, so
            // interception happens there on all API levels.
            return super.shouldInterceptRequest(view, request);
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This runs on a WebView worker thread, so the blocking ApiClient.get below does not
            // stall the UI.
            WebResourceResponse response = null;
            try {
                // 对需要认证头的请求作拦截
                if (url != null && url.contains("webApi") && reportHost != null
                        && reportHost.equalsIgnoreCase(Uri.parse(url).getHost())) {
                    Response apiResponse = ApiClient.get(url, headersFor(url));
                    response = new WebResourceResponse(
                            apiResponse.header("content-type"),
                            "UTF-8",
                            apiResponse.body().byteStream());
                } else {
                    response = super.shouldInterceptRequest(view, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                response = super.shouldInterceptRequest(view, url);
            }
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The default implementation passes the request's URL to the String overload below, so
            // all link handling happens there.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Matched case-sensitively on the whole URL string, so a URL with a query after .pdf
            // is loaded as a page instead.
            if (url.endsWith(".pdf")) {
                try {
                    final ReportActivity activity = ReportActivity.this;
                    DownloadManager manager = DownloadManager.getInstance();
                    // Registered with ProgressManager under this URL; it updates the download
                    // dialog and opens the file when done.
                    ProgressListener listener = new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {
                            if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
                                DownloadDialog dialog = activity.downloadDialog;
                                // The same int is shown as text with a percent sign and as the
                                // progress bar position.
                                int percent = progressInfo.e();
                                dialog.percentView.setText(percent + "%");
                                dialog.progressBar.setProgress(percent);
                            }
                            if (progressInfo.d()) {
                                // 隐藏下载弹框，调用系统应用打开下载的文件
                                activity.downloadDialog.dismiss();

                                // The local file is found again from the URL, the same mapping the
                                // cancel handler uses to mark it for deletion.
                                File file = DownloadManager.getInstance().getDownloadFile(activity, url);
                                Intent intent = new Intent().setAction(Intent.ACTION_VIEW);

                                // 根据文件后缀确定MIME类型
                                String fileName = file.getName();
                                // The extension is the text after the last dot, lower-cased: a.PDF
                                // gives pdf, and a name with no dot is compared as a whole.
                                String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())
                                        .toLowerCase();
                                String type;
                                if (extension.equals("pdf")) {
                                    type = "application/pdf";
                                } else if (extension.equals("") || extension.equals("") || extension.equals("mid")
                                        || extension.equals("") || extension.equals("ogg") || extension.equals("wav")) {
                                    type = "audio/*";
                                } else if (extension.equals("") || extension.equals("")) {
                                    type = "video/*";
                                } else if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png")
                                        || extension.equals("jpeg") || extension.equals("bmp")) {
                                    type = "image/*";
                                } else if (extension.equals("apk")) {
                                    type = "application/vnd.android.package-archive";
                                } else if (extension.equals("") || extension.equals("")) {
                                    type = "application/vnd.ms-powerpoint";
                                } else if (extension.equals("") || extension.equals("doc")) {
                                    type = "application/vnd.ms-word";
                                } else if (extension.equals("") || extension.equals("")) {
                                    type = "application/vnd.ms-excel";
                                } else {
                                    type = "*/*";
                                }

                                // From API 24 a file URI in an Intent throws
                                // FileUriExposedException. The file is therefore shared through
                                // the FileProvider whose authority is the package name plus
                                // .ReportFileProvider, with read permission granted to the
                                // receiving app.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Uri contentUri = FileProvider.getUriForFile(activity,
                                            activity.getPackageName() + ".ReportFileProvider",
                                            file);
                                    intent.setDataAndType(contentUri, type);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    intent.setDataAndType(Uri.fromFile(file), type);
                                }
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onError(long progress, Exception e) {
                            // 隐藏下载弹框，toast提示发生异常
                            if (activity.downloadDialog != null && activity.downloadDialog.isShowing()) {
                                activity.downloadDialog.dismiss();
                            }
                            // The toast is posted to the UI thread, while the dialog dismissal
                            // above runs on whatever thread calls onError.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    };
                    // The call is enqueued, then stored in manager.calls under its URL so the
                    // dialog's cancel handler can find it, and only then is the listener
                    // registered.
                    DownloadCallback callback = new DownloadCallback(manager, listener, url, activity);
                    Request request = new Request.Builder().a(url).build();
                    Call downloadCall = manager.client.newCall(request);
                    downloadCall.enqueue(callback);
                    manager.calls.put(url, downloadCall);
                    ProgressManager.getInstance().addResponseListener(url, listener);

                    // The dialog and its cancel listener are created on the first download and
                    // reused afterwards.
                    if (activity.downloadDialog == null) {
                        activity.downloadDialog = new DownloadDialog(activity);
                        activity.downloadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                DownloadManager downloadManager = DownloadManager.getInstance();
                                // A URL with no stored call does nothing. Otherwise the call is
                                // cancelled if still active, and the file is only marked for
                                // deletion when the JVM exits, not deleted now.
                                if (downloadManager.calls.containsKey(url)) {
                                    Call call = downloadManager.calls.get(url);
                                    if (!call.c()) {
                                        call.b();
                                    }
                                    DownloadManager.getDownloadFile(activity, url).deleteOnExit();
                                    downloadManager.calls.remove(url);
                                }
                            }
                        });
                    }
                    activity.downloadDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Headers follow the target host, so leaving the report host drops the token;
                // every such URL, foreign hosts included, is pushed onto UrlHistory.
                Map<String, String> headers = headersFor(url);
                view.loadUrl(url, headers);

                UrlHistory.getInstance().push(url);
            }
            return true;
        }

    }

}
