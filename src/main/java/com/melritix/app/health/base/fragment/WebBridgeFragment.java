/*
 * Hosts a web page in a WebView and connects it to native features: sharing, image upload, article
 * collection, app-download tracking and title-bar control. initView configures the WebView, a
 * WebViewClient that intercepts special URLs, a JsBridge exposed to page scripts as local_obj, and
 * a HostChromeClient for file choosers, prompts and titles. After each page finishes, meta tags
 * are read back into JsBridge, which updates title-bar buttons and the share fields that
 * shareCurrentPage later uses. Results flow back to the page by loading javascript: URLs. EventBus
 * registration and the refresh receiver are set up in initView and released in onDestroy.
 */
package com.melritix.app.health.base.fragment;

import com.garlevel.app.wxapi.QQHelper;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.event.HealthInformationCollectionStateEvent;
import com.melritix.app.health.base.event.InformationCollectionEvent;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.ShareEvent;
import com.melritix.app.health.base.event.WebPageStartedEvent;
import com.melritix.app.health.base.event.WebUrlLoadNotifyEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.update.ApkDownloader;
import com.melritix.app.health.base.utils.BitmapUtils;
import com.melritix.app.health.base.utils.ImageSaveUtils;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserInfoManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.SharePopup;
import com.melritix.app.health.base.view.webview.BaseChromeClient;
import com.melritix.app.health.base.view.webview.LoginCallback;
import com.melritix.app.health.base.view.webview.share.ShareHelper;
import com.melritix.app.health.base.view.webview.share.WeChatShareHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.DownloadAdInfo;
import com.melritix.health.api.bean.H5Result;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WebBridgeFragment extends BaseFragment implements SharePopup.ShareClickListener {

    /**
     * Created in initView and passed both to the QQ share helper and to
     * Tencent.onActivityResultData, so QQ share results reach the same listener.
     */
    ShareListener shareListener;


    /**
     * Receives QQ share results; on success it shows a toast and tells the page through
     * shareSucCallBack().
     */
    public class ShareListener implements IUiListener {
        Context context;

        ShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCancel() {

        }

        /**
         * Parses the result as JSON and treats only a "ret" value of the string "0" as success; a
         * missing key or unparsable text throws and is only logged, so no toast or page callback
         * happens.
         */
        @Override
        public void onComplete(Object o) {

            try {
                JSONObject object = new JSONObject(o.toString());
                if (object.getString("ret").equals("0")) {
                    ToastUtils2.show(context, context.getString(R.string.share_success));
                    webView.loadUrl("javascript:shareSucCallBack()");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Any error code other than -6 shows the failure toast; -6 is skipped silently.
         */
        @Override
        public void onError(UiError uiError) {
            if (uiError.errorCode != -6) {
                ToastUtils2.show(context, context.getString(R.string.share_failed));
            }
        }

    }

    /**
     * Set to null in onDestroy, which is why the asynchronous callbacks below check it before
     * loading script.
     */
    protected WebView webView;
    protected CommonTitle titleBar;

    /**
     * Start URL read from the fragment arguments; handleShareOnClick falls back to it when the
     * WebView has no current URL.
     */
    private String url;
    protected static String TITLE_KEY = "TITLE";
    protected static String QUEUE_CALL_KEY = "queue_call";

    protected static String WEB_URL_KEY = "webbridgeactivity.mUrl";
    protected static String NEED_SHARE_KEY = "needShare";

    private static String BASE_URL = "http://cmbnprm/";

    private Context context;
    private String defaultTitle;

    /**
     * Pending callback from the older single-URI openFileChooser variants; only one is held at a
     * time and it is cleared after it receives a value.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending callback from onShowFileChooser; handleFileChooserResult answers it and clears it.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
    /**
     * Ads whose APK download began in this fragment; onDownloadFinish writes it to storage, and
     * onStop merges it into the stored list and then drops it.
     */
    private List<DownloadAdInfo> cpaAdList;
    /**
     * Set when an intercepted download URL is loaded, so that the next download start is handled
     * by ApkDownloader rather than an external viewer.
     */
    private boolean downloadingApk;
    /**
     * Ad of the download in progress; onDownloadFinish reads it for reporting and saving before
     * clearing it.
     */
    private DownloadAdInfo currentAdInfo;
    private boolean pageStarted;
    /**
     * When true, the next history update clears the WebView back stack once, leaving the current
     * page as the only entry.
     */
    private boolean clearHistoryPending;
    private String shareUrl;
    private int shareType;
    private LoginCallback loginCallback;
    private RefreshReceiver refreshReceiver;
    private String umengTag="";
    /**
     * While true, onPageStarted and needShare leave the share button (right2) in whatever state it
     * already has.
     */
    boolean shareButtonLocked = false; //控制右边按钮是否可见
    private String shareSource = ""; //分享的来源
    private String shareIconUrl = ""; //分享图标

    /**
     * Builds the Uri array for a Lollipop-style file chooser. For other request codes, or when no
     * array callback is pending, it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == this.FILE_CHOOSER_RESULT_CODE5) {
            if (uploadCallbackArray == null) return;
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    // With multiple selection, every ClipData item becomes one entry, e.g. three
                    // picked images give an array of length 3.
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // If the intent also carries a data string, it replaces the ClipData array
                    // with a one-element array.
                    if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                }
            }
            // The callback is answered and then cleared, so a later chooser request starts with a
            // fresh callback.
            uploadCallbackArray.onReceiveValue(results);
            uploadCallbackArray = null;
        }
        return;
    }

    private static final String DEFAULT_HOST = "HostApp";
    /**
     * Request codes 16 and 17 are handled by handleImagePick and 10000 by the file-chooser path.
     * All three arrive through onActivityResult.
     */
    final static int FILE_CHOOSER_RESULT_CODE = 16;
    final static int FILE_CHOOSER_RESULT_CODE1 = 17;
    final static int FILE_CHOOSER_RESULT_CODE5 = 10000;

    /**
     * Uses the current title-bar text as the share title (empty if none) and the page-provided
     * shareSource as the description. shareType selects the target: 2 is QZone, 4 is the generic
     * ShareHelper, and 5 and 6 both go to WeChat, differing only in the timeline flag. Any other
     * value shares nothing.
     */
    public void shareCurrentPage() {
        String text = "";
        if (!TextUtils.isEmpty(titleBar.getTitleTextView().getText())) {
            text = titleBar.getTitleTextView().getText().toString();
        }
        if (shareType == 2) {
            shareToQZone(shareUrl, text, shareSource, shareIconUrl);
        } else if (shareType == 4) {
            ShareHelper.share(getActivity(), text, shareSource, shareUrl);
        } else if (shareType == 5) {
            shareToWeChat(shareUrl, text, shareSource, shareIconUrl, false);
        } else if (shareType == 6) {
            shareToWeChat(shareUrl, text, shareSource, shareIconUrl, true);
        }

    }

    public void shareToQZone(String shareUrl, String title, String text, String iconUrl) {
        QQHelper.shareToQQSpace(getActivity(), title, text, shareUrl, iconUrl, shareListener);
    }

    /**
     * The timeline flag is passed straight to WeChatShareHelper. Here text is the description and
     * thumbUrl comes from the page's share_img meta tag.
     */
    public void shareToWeChat(String shareUrl, String title, String text, String thumbUrl, boolean timeline) {
        WeChatShareHelper.share(context, title, text, thumbUrl, shareUrl, timeline);
    }

    //调系统图片库
    private void openImageChooser() {
        // Requests any openable image through a system chooser. The result comes back to
        // onActivityResult under code 10000.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE5);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_bridge;
    }

    /**
     * The null check keeps a second call from registering a second receiver. A registration
     * failure is swallowed, and refreshReceiver then remains set.
     */
    private void registerRefreshReceiver() {
        try {
            if (refreshReceiver == null) {
                refreshReceiver = new RefreshReceiver();
                context.registerReceiver(refreshReceiver, new IntentFilter(RefreshReceiver.INTENT_FILTER_ACTION_REFRESH));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the field after unregistering, so a repeated call does nothing. An exception leaves
     * the field non-null.
     */
    private void unregisterRefreshReceiver() {
        try {
            if (refreshReceiver != null) {
                context.unregisterReceiver(refreshReceiver);
                refreshReceiver = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles only RESULT_OK. Code 17 re-uploads pendingUploadPath when it is set. Code 16
     * resolves the returned image to a file path through the MediaStore DATA column and uploads
     * that file.
     */
    public void handleImagePick(Context context, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FILE_CHOOSER_RESULT_CODE1 && pendingUploadPath != null) {
                uploadImage(pendingUploadPath);
            }
            if (data != null && requestCode == FILE_CHOOSER_RESULT_CODE) {
                String[] proj = {MediaStore.Images.Media.DATA};
                // The resolver comes from the fragment's own context, while the Uri is resolved
                // with the context passed in as a parameter.
                Cursor cursor = this.context.getContentResolver().query(BitmapUtils.resolveImageUri(context, data),
                        proj, null, null, null);
                if (cursor != null) {
                    // Reads only the first row. A null cursor skips the upload, and the page is
                    // not notified.
                    cursor.moveToFirst();
                    int column_index = cursor.getColumnIndex(proj[0]);
                    String imgPath = cursor.getString(column_index);
                    cursor.close();
                    uploadImage(imgPath);
                }
            }
        }
    }

    /**
     * Path of an image awaiting upload for request code 17. Each upload outcome resets it to null,
     * so a later result does not upload it again.
     */
    String pendingUploadPath;

    /**
     * Uploads one image and reports progress to the page. It calls startUploadFile() first, then
     * chooseFileSuc('<server string>') on success or chooseFileFail() on either failure kind.
     */
    private void uploadImage(String imgPath) {
        // Decodes a downsampled bitmap limited to ImageSaveUtils.maxSize on each side, which keeps
        // large photos small before encoding.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imgPath, ImageSaveUtils.maxSize, ImageSaveUtils.maxSize);
        // The saved copy is used only to derive the upload file name after the last slash. The
        // uploaded bytes are PNG-encoded whatever the saved suffix.
        final String path = ImageSaveUtils.saveBitmap(bitmap, ImageSaveUtils.getImageSuffix(imgPath));
        byte[] imgData = BitmapUtils.bitmapToPngBytes(bitmap);
        webView.loadUrl("javascript:startUploadFile()");
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        ApiManager.getInitialize(1).requestUploadImg(fileName, imgData, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
                webView.loadUrl("javascript:chooseFileFail()");
                pendingUploadPath = null;
            }

            @Override
            public void onSuccess(Object data) {
                String s = (String) data;
                // The server string is inserted inside single quotes in the script, so the page
                // receives it as a string argument.
                webView.loadUrl("javascript:chooseFileSuc('" + s + "')");
                pendingUploadPath = null;
            }

            @Override
            public void onFail(JSONObject errorObject) {
                webView.loadUrl("javascript:chooseFileFail()");
                pendingUploadPath = null;
            }
        });
    }

    @Override
    public void initView() {
        // Assumes the arguments bundle exists and holds the URL under WEB_URL_KEY.
        this.url = getArguments().getString(WEB_URL_KEY);
        // Registration lets the onEventMainThread handlers below receive events. onDestroy
        // unregisters.
        EventBusManager.register(this);
        titleBar = (CommonTitle) getRootView().findViewById(R.id.web_activity_titlebar);
        // The title bar starts hidden. The page-driven setters later change only its buttons and
        // title text.
        titleBar.setVisibility(View.GONE);
        webView = (WebView) getRootView().findViewById(R.id.web_bridge_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //添加UA字段
        String ua = webSettings.getUserAgentString();
        // Appends a version-formatted suffix to the default user agent so the server can identify
        // the app and its version.
        webSettings.setUserAgentString(ua + getString(R.string.format_webview_useragent, AppUtils.getAppVersionName()));
        webSettings.setSupportZoom(true);
        //设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //关闭密码保存
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                // Runs after super so the history entry exists when it is cleared. The flag is
                // reset first, so this happens only once.
                if (clearHistoryPending) {
                    clearHistoryPending = false;
                    view.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null) {
                    // Each script reads one named meta tag and passes its content to the matching
                    // JsBridge method. If a tag is absent, that script throws in JavaScript and
                    // the call is skipped. Because each loadUrl is a separate script, the other
                    // tags are still read.
                    webView.loadUrl("javascript:window.local_obj.UmengH5(document.getElementsByName(\"h5_maidian\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.needShare(document.getElementsByName(\"h5_needshare\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName(\"description\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.shareIcon(document.getElementsByName(\"share_img\")[0].content);");
                    //更改右按钮
                    webView.loadUrl("javascript:window.local_obj.titleRightText(document.getElementsByName(\"h5_righttext\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.showBack(document.getElementsByName(\"h5_showback\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.backEnabled(document.getElementsByName(\"h5_back_enabled\")[0].content);");
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap icon) {
                // Hides the right-hand buttons for every new page until onPageFinished reads the
                // new page's meta tags and sets them again.
                super.onPageStarted(webView, url, icon);
                //webview加载一个新的页面后加载网页解析完成前让右边按钮不可见
                titleBar.setRightestVisibility(false);
                titleBar.getRightTextView().setVisibility(View.GONE);
                // The share button stays as it is while shareButtonLocked is true.
                if (!shareButtonLocked) {
                    titleBar.setRight2Visibility(View.GONE);
                }
                //发送相关事件
                EventBusManager.post(new WebPageStartedEvent());
                titleBar.setLefttVisibility(View.VISIBLE);
                // backEnabled from the page's meta tag can set this back to false later.
                pageStarted = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Router URLs on either scheme are handed to ARouter, and the WebView does not
                // load them.
                if (url.startsWith("http://router.app.example") || url.startsWith("https://router.app.example")) {
                    Uri uri = Uri.parse(url);
                    ARouter.getInstance().build(uri).navigation();
                    return true;
                } else if (url.contains("http://api.login.example/?")) {
                    // 解析登录参数
                    try {
                        // The whole URL is decoded before parsing, so an encoded JSON body becomes
                        // readable text.
                        String utf8UrlString = URLDecoder.decode(url, "utf-8");

                        Uri parse = Uri.parse(utf8UrlString);
                        String action = parse.getQueryParameter("action");
                        if (!TextUtils.isEmpty(action)) {
                            if (action.equals("login")) {
                                Map<String, String> map = new HashMap<>();
                                // Takes the text between the first "{" and the first "}", strips
                                // quotes and splits it into pairs. For example
                                // {"uid":"7","nick":""} gives uid→7 and nick→"". A piece with no
                                // colon is stored with an empty value.
                                if (utf8UrlString.indexOf("{") != -1 && utf8UrlString.indexOf("}") != -1) {
                                    String substring = utf8UrlString.substring(utf8UrlString.indexOf("{") + 1, utf8UrlString.indexOf("}"));
                                    substring = substring.replace("\"", "");
                                    String[] split = substring.split(",");
                                    for (String s : split) {
                                        // The limit of 2 splits only at the first colon, so a
                                        // value such as a:b:c keeps "b:c" whole.
                                        String[] sSplit = s.split(":", 2);
                                        if (1 == sSplit.length) {
                                            map.put(sSplit[0], "");
                                        } else if (2 == sSplit.length) {
                                            map.put(sSplit[0], sSplit[1]);
                                        }
                                    }
                                }
                                // Runs with an empty map when the URL has no braces.
                                UserInfoManager.getInstance().login(context, map);
                            } else if (action.equals("jiuyi")) {
                                // Opens the detail screen only for a non-empty station_id. Either
                                // way the URL is consumed.
                                String stationID = parse.getQueryParameter("station_id");
                                if (stationID != null && !stationID.equals("")) {
                                    ActivityShowManager.startMedicalGuideDetail(context, stationID);
                                }
                                return true;
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Every URL on the login host is consumed, including unknown actions and
                    // decoding failures.
                    return true;
                } else if (url.contains("http://downloadapk.example/")) {
                    // Marks the next download as an ad APK for the DownloadListener below.
                    downloadingApk = true;
                    url = url.substring("http://downloadapk.example/".length());
                    // Matches the tracking suffix at the end of the URL. For
                    // "X&task_id=42&packageName=a.b" the group is "&task_id=42&packageName=a.b".
                    Pattern pattern = Pattern.compile("&task_id=\\d+&packageName=(.+)*$");
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        if (cpaAdList == null) {
                            cpaAdList = new ArrayList<>();
                        }
                        DownloadAdInfo downloadAdInfo = new DownloadAdInfo();
                        String group = matcher.group();
                        // Splitting on "&" yields an empty first piece, which is skipped because
                        // it has fewer than two parts. Then task_id=42 and packageName=a.b fill
                        // the ad info.
                        String[] kvs = group.split("&");
                        for (String kv : kvs) {
                            String[] kv_split = kv.split("=");
                            if (kv_split.length == 2) {
                                if ("task_id".equals(kv_split[0])) {
                                    downloadAdInfo.setTaskId(kv_split[1]);
                                } else if ("packageName".equals(kv_split[0])) {
                                    downloadAdInfo.setPackageName(kv_split[1]);
                                }
                            }
                        }
                        currentAdInfo = downloadAdInfo;
                        cpaAdList.add(downloadAdInfo);
                        // Removing the suffix leaves "X", so the real download URL loads without
                        // the tracking parameters.
                        url = url.replace(group, "");
                    }
                    // Loads the prefix-stripped URL even when the suffix did not match, and in
                    // that case no ad info is recorded.
                    view.loadUrl(url);
                    return true;
                } else if (url.contains("http://service.weibo.com/share/share.php")
                        || url.contains("sinaweibo://browser")
                        || url.contains("http://service.weibo.com/share/mobile.php")) {

                    // 没有微博客户端时，普通分享页交给webview加载
                    if (!ShareHelper.isWeiboInstalled(context) && !url.contains("sinaweibo://browser")
                            && !url.contains("http://service.weibo.com/share/mobile.php")) {
                        // Only a plain web share page is loaded, and only when no Weibo client is
                        // installed. The client scheme and the mobile share page are consumed
                        // without loading.
                        view.loadUrl(url);
                    }
                    return true;
                } else if (!url.startsWith("http")) {
                    try {
                        // Non-http schemes open in whatever app handles them. A failure, such as
                        // no handler, is only logged, and the URL is still consumed.
                        IntentManager.startActivity(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // Every other http(s) URL loads normally in the WebView.
                return false;
            }
        });
        // The bridge scope class may be null when it cannot be loaded; it is passed to
        // BaseChromeClient as it is.
        HostChromeClient webChromeClient = new HostChromeClient(DEFAULT_HOST, loadHostJsScopeClass());
        webView.setWebChromeClient(webChromeClient);

        //屏蔽缓存
        webView.clearCache(true);

        // The WebView clients are set before this load, so the first page already goes through the
        // URL interception.
        webView.loadUrl(url);
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Only a download that follows an intercepted ad URL goes to ApkDownloader. Any
                // other download is handed to an external viewer through ACTION_VIEW.
                if (downloadingApk) {
                    new ApkDownloader(getContext(), url, new ApkDownloader.DownloadListener2() {
                        @Override
                        public void onDownloadStart() {

                        }

                        @Override
                        public void onDownloadFinish() {
                            // Reporting and saving both read currentAdInfo, so they must run
                            // before it is cleared on the next line.
                            reportDownloadAd();
                            saveDownloadedApkInfo();
                            currentAdInfo = null;
                            if (cpaAdList != null) {
                                // Writes this fragment's list under the stored key, replacing what
                                // was stored there.
                                SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_CPA_AD_LIST, cpaAdList);
                            }
                        }
                    });
                    // Reset as soon as the download starts rather than when it finishes, so only
                    // one download per intercepted URL counts as an ad.
                    downloadingApk = false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            }
        });
        // Uses the context stored in onAttach.
        shareListener = new ShareListener(context);
        registerRefreshReceiver();
    }

    /**
     * Loads the host scope class by name. A ClassNotFoundException is logged and the method
     * returns null.
     */
    private Class loadHostJsScopeClass() {
        Class hostJsScopeClass = null;
        try {
            hostJsScopeClass = Class.forName("com.garlevel.app.net.webviewbridge.HostJsScope");

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return hostJsScopeClass;
    }

    /**
     * Listens for the refresh broadcast. A refreshType extra of 1 tells the page that a share
     * succeeded; a missing extra defaults to 0 and does nothing.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        private static final String INTENT_FILTER_ACTION_REFRESH = "IntentFilterAction_refresh";

        public RefreshReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            byte tag = intent.getByteExtra("refreshType", (byte) 0);
            if (tag == 1) {
                //做了分享之后，让js发送分享成功后的消息
                webView.loadUrl("javascript:shareSucCallBack()");
            }
        }
    }

    /**
     * Picks the page's current URL, or the start URL if none, and adds a share marker parameter.
     * It uses "&" when the URL already has a query and "?" otherwise, so "page?id=3" gets "&…" and
     * "page" gets "?…".
     */
    @Override
    public void handleShareOnClick(int shareType) {
        this.shareType = shareType;
        String currentUrl = webView != null && webView.getUrl() != null ? webView.getUrl() : url;
        shareUrl = currentUrl + (currentUrl.contains("?") ? "&melritix_share=1" : "?melritix_share=1");
        shareCurrentPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK sees every result first, so QQ share outcomes reach shareListener whatever
        // the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        super.onActivityResult(requestCode, resultCode, data);
        // Handles image-pick codes 16 and 17 before the file-chooser code is checked.
        handleImagePick(context, requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE5) {
            // Returns early when no chooser callback is pending, e.g. when the result for 10000
            // came after the callback was already answered.
            if (null == uploadCallback && null == uploadCallbackArray) return;
            // Null on cancel or missing data, so the older callback is still answered and the page
            // can make new requests.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uploadCallbackArray != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the receiver, share listener, toasts and API callbacks, all of which run
        // after attach.
        this.context = context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the WebView is destroyed, so a late broadcast cannot
        // reach a destroyed view.
        unregisterRefreshReceiver();
        if (webView != null) {
            webView.destroy();
            // Nulling the field lets the null checks in asynchronous callbacks skip work after
            // destruction.
            webView = null;
        }
        EventBusManager.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            // Tells the page it is visible again through its back_html() function.
            webView.loadUrl("javascript:back_html()");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.loadUrl("javascript:stop_html()");
        }
        // Saves ads gathered during this visit whenever the fragment stops.
        appendCpaAdList();
    }

    /**
     * Merges the in-memory ads into the stored list and then drops them. This keeps the next stop
     * from appending the same entries again.
     */
    private void appendCpaAdList() {
        if (cpaAdList != null) {
            List<DownloadAdInfo> savedList = (List<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_CPA_AD_LIST);
            if (savedList == null) savedList = new ArrayList<>();
            savedList.addAll(cpaAdList);
            SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_CPA_AD_LIST, savedList);
            cpaAdList = null;
        }
    }


    /**
     * Turns the right text into the collection icon and then fetches the article's state to set
     * its colour and click action.
     */
    public void onEventMainThread(InformationCollectionEvent event) {
        titleBar.setRightText(getString(R.string.icon_collection));
        titleBar.setRightTextSize(20f);
        queryCollectionState(event.getInformation());
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // Passes the logged-in user to a pending loginCallback. Otherwise it goes back one page
        // when history allows.
        if (UserInfoManager.getInstance().getUser() != null && loginCallback != null) {
            loginCallback.call(UserInfoManager.getInstance().getUser());
        } else if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void onEventMainThread(ShareEvent event) {
        if (event.success) {
            webView.loadUrl("javascript:shareSucCallBack()");
        }
    }

    /**
     * Loads any non-empty URL sent through the event bus into this WebView.
     */
    public void onEventMainThread(WebUrlLoadNotifyEvent event) {
        if (!TextUtils.isEmpty(event.getUrl())) {
            webView.loadUrl(event.getUrl());
        }
    }

    /**
     * Looks up the stored ad equal to the incoming one, matched with equals. It reports an install
     * if the package is now present and removes the entry whether or not it was installed, so each
     * stored ad is checked once.
     */
    public void onEventMainThread(DownloadAdInfo downloadAdInfo) {
        if (downloadAdInfo != null) {
            List<DownloadAdInfo> adList = (List<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_CPA_AD_LIST);

            if (adList != null && adList.contains(downloadAdInfo)) {
                DownloadAdInfo savedAdInfo = adList.get(adList.indexOf(downloadAdInfo));
                if (AppUtils.isAppInstalled(downloadAdInfo.getPackageName())) {
                    reportApkInstalled(savedAdInfo);
                }

                adList.remove(savedAdInfo);
                SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_CPA_AD_LIST, adList);
            }
        }
    }

    private void reportDownloadAd() {
        if (currentAdInfo != null) {
            // Reports the download step with the value 4 for the current ad's task. On success the
            // page is told through downloadApkSuccess().
            ApiManager.getInitialize().requestDoAdWallTask("1", UserInfoManager.getInstance().getUserId(), UserInfoManager.getInstance().getToken(),
                    currentAdInfo.getTaskId(), 4, new JsonListener<String>() {
                        @Override
                        public void onError(VolleyError error) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // A response can arrive after onDestroy, hence the null check.
                            if (webView != null) {
                                webView.loadUrl("javascript:downloadApkSuccess()");
                            }
                        }

                        @Override
                        public void onFail(JSONObject errorObject) {
                        }
                    });
        }
    }

    /**
     * Reports the install step with the value 5. On success the page receives the task id through
     * onEventUserInstalledApk.
     */
    private void reportApkInstalled(final DownloadAdInfo downloadAdInfo) {
        ApiManager.getInitialize().requestDoAdWallTask("1", UserInfoManager.getInstance().getUserId(), UserInfoManager.getInstance().getToken(),
                downloadAdInfo.getTaskId(), 5, new JsonListener<String>() {
                    @Override
                    public void onError(VolleyError error) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                        if (webView != null) {
                            webView.loadUrl("javascript:onEventUserInstalledApk('" + downloadAdInfo.getTaskId() + "')");
                        }
                    }

                    @Override
                    public void onFail(JSONObject errorObject) {
                    }
                });
    }

    /**
     * Only a non-null Boolean response updates the title bar. Errors and failures leave it
     * unchanged.
     */
    private void queryCollectionState(final String articleId) {
        ApiManager.getInitialize().requestInformationCollectionState(articleId, new JsonListener<Boolean>() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    setCollectionState((Boolean) data, articleId);
                }

            }

            @Override
            public void onFail(JSONObject errorObject) {
            }
        });
    }

    /**
     * Makes the right text a toggle: blue means collected and a tap removes it, gray means not
     * collected and a tap adds it. Each call replaces the previous click listener.
     */
    private void setCollectionState(boolean SCState, final String articleId) {
        if (SCState) {
            titleBar.setRightTextColor(R.color.blue);
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCollect(articleId);
                }
            });
        } else {
            titleBar.setRightTextColor(R.color.gray);
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectArticle(articleId);
                }
            });
        }
    }

    /**
     * Logs the event, then on success marks the article collected, notifies other screens and
     * completes the collection health task. On failure nothing changes.
     */
    private void collectArticle(final String articleId) {
        UmengHelper.reportEventByKey(context, "collectaritcle");
        ApiManager.getInitialize().requestInformationCollectionAdd(articleId, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Object data) {
                setCollectionState(true, articleId);
                EventBusManager.post(new HealthInformationCollectionStateEvent());
                com.garlevel.health.utils.HealthTaskHelper.finishHealthTask(context, HealthTaskDetail.TASK_ID_COLLECTION);
            }

            @Override
            public void onFail(JSONObject errorObject) {
            }
        });
    }

    /**
     * Mirrors collectArticle but sets the state to not collected, and it completes no health task.
     */
    private void cancelCollect(final String articleId) {
        UmengHelper.reportEventByKey(context, "cancelcollectaritcle");
        ApiManager.getInitialize().requestInformationCollectionDel(articleId, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Object data) {
                setCollectionState(false, articleId);
                EventBusManager.post(new HealthInformationCollectionStateEvent());
            }

            @Override
            public void onFail(JSONObject errorObject) {
            }
        });
    }


    /**
     * Adds an entry holding only the package name to the stored set. Whether repeated downloads
     * collapse into one entry depends on DownloadAdInfo's equals and hashCode.
     */
    private void saveDownloadedApkInfo() {
        if (currentAdInfo != null) {
            DownloadAdInfo adInfo = new DownloadAdInfo();
            adInfo.setPackageName(currentAdInfo.getPackageName());
            Set<DownloadAdInfo> adSet = (Set<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_AD_SET);
            if (adSet == null) adSet = new HashSet<>();
            adSet.add(adInfo);
            SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_AD_SET, adSet);
            LogUtils.d("save apk info " + adInfo.getPackageName());
        }
    }


    /**
     * Exposed to page scripts as local_obj. These methods run on a WebView background thread, so
     * changes to views are posted with runOnUiThread, while plain field updates are made directly.
     */
    final class JsBridge {

        // 值为1时显示分享按钮，否则隐藏
        @JavascriptInterface
        public void needShare(final String needShare) {
            // getActivity() is assumed non-null when the page calls in.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!shareButtonLocked) {
                        if ("1".equals(needShare)) {
                            titleBar.setRight2Visibility(View.VISIBLE);
                        } else {
                            titleBar.setRight2Visibility(View.GONE);
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void backEnabled(String backEnabled) {//1表示H5表示要进行返回操作
            // Any value other than "1", including null from an empty tag, sets pageStarted to
            // true.
            if ("1".equals(backEnabled)) {
                pageStarted = false;
            } else {
                pageStarted = true;
            }
        }

        @JavascriptInterface
        public void titleRightText(final String text) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty value hides the rightmost button. Otherwise its text is set and a
                    // tap calls the page's rightclick().
                    if (TextUtils.isEmpty(text)) {
                        titleBar.setRightestVisibility(false);
                    } else {
                        titleBar.setRightestText(text);
                        titleBar.setRightTextVisibility(View.VISIBLE);
                        titleBar.setOnRightestClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                webView.loadUrl("javascript:rightclick()");
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void shareIcon(String icon) {//分享时的icon
            // Stored for shareCurrentPage. A page without the share_img tag keeps the previous
            // page's value.
            shareIconUrl = icon;
        }

        @JavascriptInterface
        public void showSource(String source) {//分享时的来源
            // Like shareIconUrl, this keeps the previous value when the description tag is absent.
            shareSource = source;
        }

        @JavascriptInterface
        public void showBack(final String isShowBack) {//1：隐藏返回 0：显示返回
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "1" hides the back button; any other value shows it.
                    if ("1".equals(isShowBack)) {
                        titleBar.setLefttVisibility(View.GONE);
                    } else {
                        titleBar.setLefttVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void UmengH5(String name) {//友盟统计
            // Stores the tag and sends it as a Umeng event key for each page that has the
            // h5_maidian tag.
            umengTag=name;
            umengEvent(name);
        }

    }

    private void umengEvent(String name) {
        UmengHelper.reportEventByKey(getContext(), name);
    }

    /**
     * Handles file choosers, title prompts and page titles, and passes the rest to
     * BaseChromeClient.
     */
    public class HostChromeClient extends BaseChromeClient {
        public HostChromeClient(String bridgeName, Class<?> hostJsScopeClass) {
            super(bridgeName, hostJsScopeClass);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Replaces any earlier pending callback. Returning true tells the WebView this
            // callback will be answered, through onActivityResult.
            uploadCallbackArray = filePathCallback;
            openImageChooser();
            return true;
        }

        /**
         * Older WebView versions call these openFileChooser variants. All three store the
         * single-URI callback and open the same image chooser, ignoring the accept type and
         * capture hints.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            uploadCallback = filePathCallback;
            openImageChooser();
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
            uploadCallback = filePathCallback;
            openImageChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            uploadCallback = filePathCallback;
            openImageChooser();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult
                result) {
            if (StringUtils.isNotEmpty(message)) {
                // A prompt whose text contains setH5Title is parsed as an H5Result, and its first
                // argument becomes the title. The prompt is still passed to super afterwards.
                if (message.contains("setH5Title")) {
                    H5Result h5Result = JsonUtils.fromJson(message, H5Result.class);
                    if (h5Result.getArgs() != null && !h5Result.getArgs().isEmpty()) {
                        titleBar.setTitleText((CharSequence) h5Result.getArgs().get(0));
                    }
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Pages reached by navigation show their own title. The first page shows defaultTitle
            // when one is set.
            if (webView.canGoBack()) {
                titleBar.setTitleText(title);
            } else {
                if (TextUtils.isEmpty(defaultTitle)) {
                    titleBar.setTitleText(title);
                } else {
                    titleBar.setTitleText(defaultTitle);
                }

            }

        }

    }
}
