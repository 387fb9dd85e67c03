/*
 * Hosts a pooled ScrollWebView that loads a URL given through intent extras and lets the page
 * drive the native title bar. When a page finishes loading, the WebViewClient runs scripts that
 * read named meta tags and pass their content to the InJavaScriptLocalObj bridge registered as
 * "local_obj". That bridge changes the title, back buttons, full-screen fade, share data and
 * back-key mode, and onPageStarted puts all of this back to defaults through resetTitleBar.
 * shouldOverrideUrlLoading handles router, login, ad-download, share and non-http URLs natively.
 * Image picking, camera capture, file choosers and Umeng share callbacks return through
 * onActivityResult and the listener methods, and report back to the page by calling JavaScript
 * functions.
 */
package com.melritix.app.health.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.event.EmptyEvent;
import com.melritix.app.health.base.event.InformationCollectionEvent;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.WeChatEvent;
import com.melritix.app.health.base.event.WebPageStartedEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.RxPermissionsBuilder;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.update.ApkDownloader;
import com.melritix.app.health.base.utils.BitmapUtils;
import com.melritix.app.health.base.utils.FileUtils2;
import com.melritix.app.health.base.utils.ImageSaveUtils;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.ShareHelper;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ScrollWebView;
import com.melritix.app.health.base.view.SimpleShareMenu;
import com.melritix.app.health.base.view.webview.BaseChromeClient;
import com.melritix.app.health.base.view.webview.LoginCallback;
import com.melritix.app.health.base.view.webview.ResultCallback;
import com.melritix.app.health.base.view.webview.WeChatLoginCallback;
import com.melritix.app.health.base.view.webview.WebViewPool;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.DownloadAdInfo;
import com.melritix.health.api.bean.H5Result;
import com.melritix.health.api.bean.Pushinfo;
import com.melritix.health.api.environment.H5HostResetManager;
import com.melritix.third.manager.EventBusManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.alibaba.android.arouter.launcher.ARouter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The activity is both the share menu's listener and the Umeng share listener, so onSelected,
 * onResult, onError and onCancel all run on this instance.
 */
public class WebBridgeActivity extends BaseNeedLoginActivity implements SimpleShareMenu.ShareMediaListener, UMShareListener {
    /**
     * Only this exact string turns full screen and the always-shown title on; any other value
     * leaves them off.
     */
    protected static String FLAG_ON = "1";
    /**
     * Static, so it is shared by every instance; initData sets it just before the first loadUrl.
     */
    public static long lastPageStartTime;
    /**
     * Intent extra keys read in initData; the login flag uses the literal "need_login_key"
     * instead, which getLayoutId and requiresLogin also read.
     */
    protected static String TITLE_EXTRA = "TITLE";
    protected static String IS_CLOSE_EXTRA = "isClose";
    protected static String QUEUE_CALL_EXTRA = "queue_call";
    protected static String URL_EXTRA = "webbridgeactivity.mUrl";
    protected static String NEED_SHARE_EXTRA = "needShare";
    protected static String SHOW_LEFT_EXTRA = "showLeft";
    /**
     * Tag that rightIcon puts on the second right image; onRight2Clicked compares against it to
     * open feedback instead of the share popup, and init clears it.
     */
    private static String FEEDBACK_TAG = "feedback";
    private static String CMBN_URL_PREFIX = "http://cmbnprm/";
    /**
     * Launch URL after H5HostResetManager rewrites it; onSelected builds the share link from this
     * value, not from the page currently shown.
     */
    private String url;
    /**
     * Taken from WebViewPool in initData and handed back in onDestroy; it stays null when initData
     * finishes early because the URL is empty.
     */
    protected ScrollWebView webView;
    /**
     * When true, the share button shows from launch, and neither the page's needShare call nor
     * init can hide it.
     */
    boolean needShareFlag = false;
    protected CommonTitle titleBar;
    protected RelativeLayout rootLayout;
    /**
     * Filled from the isClose extra; this class reads it only through isCloseFlag.
     */
    private boolean closeFlag;
    private boolean showLeftBack = true;
    private LoginCallback loginCallback;
    private ResultCallback resultCallback;
    private WeChatLoginCallback wechatCallback;
    private String shareUrl;
    private String shareSource = "";
    private String shareIcon = "";
    /**
     * Single-Uri callback of the openFileChooser overloads; onActivityResult answers it only when
     * no fileChooserCallback is pending.
     */
    private ValueCallback<Uri> openFileCallback;
    /**
     * Kept so a LoginSuccessEvent can query the collection state again for the same item.
     */
    private String collectionHosInfoId;
    /**
     * Multi-Uri callback from onShowFileChooser, answered and cleared in handleFileChooserResult.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    private InJavaScriptLocalObj jsLocalObj;
    /**
     * Ad parsed from the last download URL; once that download finishes, saveDownloadAdPackage
     * records its package name and the field is set back to null.
     */
    private DownloadAdInfo currentDownloadAd;
    /**
     * Set by shouldOverrideUrlLoading for a download-ad URL; the next onDownloadStart uses
     * ApkDownloader instead of ACTION_VIEW and clears it.
     */
    private boolean downloadAdPending;
    /**
     * Ads parsed during this session; saveCpaAdList appends them to the stored list in onStop and
     * then sets this to null.
     */
    private List<DownloadAdInfo> cpaAdList;
    /**
     * Built once on first use and reused after that.
     */
    private SimpleShareMenu sharePopup;
    private String h5Maidian = "";
    /**
     * Set by the page's backEnabled call and read by onKeyDown: "1" stops back handling, "2" skips
     * web history, and any other value goes back in web history when possible; init restores "0".
     */
    private String backEnabledValue = "0";
    private ShareHelper shareHelper;

    /**
     * Push type from QUEUE_CALL_EXTRA; "6", "7" and "8" choose fixed titles in initData.
     */
    private String callType;
    private String intentTitle;
    /**
     * Copy of the launch title; onPageFinished falls back to the web page title only when this is
     * empty.
     */
    private String originalTitle;
    private Subscription wechatTimeoutSubscription;
    /**
     * Starts true so the first visited-history update clears history and canGoBack begins false on
     * the first page; setClearHistory can arm it again.
     */
    private boolean clearHistoryFlag = true;
    /**
     * Null until a WeChatEvent arrives; setWechatCallback resets it, and the onRestart timer
     * treats null as meaning no answer came.
     */
    private Object wechatAuthResult;
    /**
     * Temp file path from takePhoto; a request-code 17 result uploads it, and each upload callback
     * sets it back to null.
     */
    String pendingImagePath;

    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        // Both callback styles share request code 10000; the multi-Uri callback handled here is
        // answered once and then dropped.
        if (requestCode == 10000 && fileChooserCallback != null) {
            Uri[] results = null;
            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK && data != null) {
                // When the intent carries both clip data and a data string, the single parsed data
                // string replaces the clip array, so two clip items plus a data string give one
                // Uri.
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // Clip data carries several picked items, one Uri per item in order.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // results stays null on cancel or when there is no data, and the WebView reads a null
            // value as a cancelled choice.
            fileChooserCallback.onReceiveValue(results);
            fileChooserCallback = null;
        }
    }


    /**
     * No URL extra is added, so a new instance finishes at once in initData; REORDER_TO_FRONT
     * instead brings an existing instance forward, and onNewIntent leaves its page as it was.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, WebBridgeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(i);
    }

    /**
     * Used from a push, so NEW_TASK allows a context that is not an Activity; with no network it
     * opens NetworkErrorActivity instead and returns.
     */
    public static void startByPush(Context context, Pushinfo pushinfo) {
        if (!NetworkUtils2.isNetworkConnected(context)) {
            NetworkErrorActivity.start(context);
            return;
        }
        Intent i = new Intent(context, WebBridgeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The push type is stored as the queue-call type, which initData maps to fixed titles for
        // "6", "7" and "8".
        i.putExtra(QUEUE_CALL_EXTRA, pushinfo.getType());
        i.putExtra("need_login_key", false);
        // Type "4" loads the push's page field and every other type loads its url field.
        if (pushinfo.getType().equals("4")) {
            i.putExtra(URL_EXTRA, pushinfo.getPage());
        } else {
            i.putExtra(URL_EXTRA, pushinfo.getUrl());
        }
        context.startActivity(i);
    }

    public static void startWithUrl(Context context, String mUrl) {
        // Request code -1 makes startActivityForResult act like startActivity, so no result comes
        // back.
        startWithUrlTitleLogin(context, mUrl, "", false, -1);
    }

    public static void startWithUrlForResult(Context context, String mUrl, int requestCode) {
        startWithUrlTitleLogin(context, mUrl, "", false, requestCode);
    }

    public static void startWithUrlAndTitle(Context context, String mUrl, String title) {
        startWithUrlTitleLogin(context, mUrl, title, false, -1);
    }

    public static void startWithUrlTitleLogin(Context context, String mUrl, String title, boolean needLogin,
                                              int requestCode) {
        // Keeps the left back button shown and passes isClose as false.
        startWithOptions(context, mUrl, title, needLogin, true, false, requestCode);
    }

    public static void startWithOptions(Context context, String mUrl, String title, boolean needLogin,
                                              boolean showLeft,boolean isClose, int requestCode) {
        // With no network, release builds go to NetworkErrorActivity and stop here, while
        // debuggable builds still open the page.
        if (!NetworkUtils2.isNetworkConnected(context)) {
            if (!AppUtils.isAppDebug()) {
                NetworkErrorActivity.start(context);
                return;
            }
        }
        Intent intent = new Intent(context, WebBridgeActivity.class);
        intent.putExtra(URL_EXTRA, mUrl);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra("need_login_key", needLogin);
        intent.putExtra(SHOW_LEFT_EXTRA,showLeft);
        intent.putExtra(IS_CLOSE_EXTRA,isClose);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    // The names the older screens call.
    public static void show(Context context, String mUrl) {
        startWithUrl(context, mUrl);
    }

    public static void showWithTitle(Context context, String mUrl, String title) {
        startWithUrlAndTitle(context, mUrl, title);
    }

    public static void showWithTitle(Context context, String mUrl, String title, boolean needLogin) {
        startWithUrlTitleLogin(context, mUrl, title, needLogin, -1);
    }

    public static void showWithTitle(Context context, String mUrl, String title, boolean needLogin, int requestCode) {
        startWithUrlTitleLogin(context, mUrl, title, needLogin, requestCode);
    }

    /**
     * Starts with plain startActivity and no network check; the showLeft and isClose extras are
     * missing, so initData uses its defaults of true and false.
     */
    public static void showWithShare(Context context, String mUrl, String title, boolean needLogin, boolean needShare) {
        Intent intent = new Intent(context, WebBridgeActivity.class);
        intent.putExtra(URL_EXTRA, mUrl);
        intent.putExtra(TITLE_EXTRA, title);
        intent.putExtra("need_login_key", needLogin);
        intent.putExtra(NEED_SHARE_EXTRA, needShare);
        context.startActivity(intent);
    }

    public static void startWithLoginFlag(Context context, String mUrl, boolean isHome) {
        // isHome is stored in the isClose extra, and login is never required on this path.
        startWithOptions(context, mUrl, "", false, true, isHome, -1);
    }

    /**
     * Chrome client built on BaseChromeClient with a module name and an injected class, which may
     * be null when loadHostJsScopeClass cannot find it.
     */
    public class CustomChromeClient extends BaseChromeClient {

        public CustomChromeClient(String module, Class<?> injectedCls) {
            super(module, injectedCls);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // A prompt whose message contains "setH5Title" is parsed as H5Result, and its first
            // argument becomes the title; the prompt then still goes to the base class.
            if (StringUtils.isNotEmpty(message) && message.contains("setH5Title")) {
                H5Result h5Result = JsonUtils.parseObject(message, H5Result.class);
                if (h5Result.getArgs() != null && !h5Result.getArgs().isEmpty()) {
                    titleBar.setTitleText((CharSequence) h5Result.getArgs().get(0));
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // On the first page with a launch title, that title is kept; once there is back
            // history, or when no launch title was given, the page title is used.
            if (webView.canGoBack() || TextUtils.isEmpty(intentTitle)) {
                updateTitleFromWebView();
            } else {
                titleBar.setTitleText(intentTitle);
            }
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this class must answer the callback; handleFileChooserResult
            // does so through request code 10000.
            fileChooserCallback = filePathCallback;
            openImageChooser();
            return true;
        }

        /**
         * These overloads take the older single-Uri callback and open the same image chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileCallback = uploadMsg;
            openImageChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileCallback = uploadMsg;
            openImageChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileCallback = uploadMsg;
            openImageChooser();
        }
    }

    /**
     * Opens only images, and every file-chooser path shares request code 10000, which
     * onActivityResult matches to pick the callback.
     */
    private void openImageChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
    }


    /**
     * Blue marks an item already collected, and tapping it removes it; gray taps add the item, or
     * open login when no user is logged in.
     */
    private void updateCollectionButton(boolean isCollectioned, final String hosInfoId) {
        if (isCollectioned) {
            titleBar.setRightTextColor(R.color.blue);
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeCollection(hosInfoId);
                }
            });
        } else {
            titleBar.setRightTextColor(R.color.gray);
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSessionHolder.getSession().isLoggedIn()) {
                        addCollection(hosInfoId);
                    } else {
                        ActivityShowManager.startLoginActivity(WebBridgeActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Fail and error responses are ignored, so the button keeps its last state; only a non-null
     * Boolean success updates it.
     */
    private void queryCollectionState(final String hosInfoId) {
        ApiManager.getInitialize().requestInformationCollectionState(hosInfoId, new JsonListener<Boolean>() {
            @Override
            public void onFail(JSONObject response) {
            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Object extra) {
                if (extra != null) {
                    Boolean b = (Boolean) extra;
                    updateCollectionButton(b, hosInfoId);
                }
            }
        });
    }


    private String takePhoto(final Context context) {
        // The random UUID gives each capture its own file under the image directory.
        final String tempImgPath = FileUtils2.getImagePath() + UUID.randomUUID().toString() + ".jpg";
        new RxPermissionsBuilder(this).setCallback(new RxPermissionsBuilder.Callback() {
            @Override
            public void hasPermissions(boolean hasPermission) {
                if (hasPermission) {
                    // Request code 17 is matched in handleActivityResult, which uploads the file
                    // at this same path.
                    IntentManager.startCameraActivity(context, new File(tempImgPath), 17);
                } else {
                    ToastUtils.showShort(R.string.please_grant_camera_permission);
                }
            }
        }).request(Manifest.permission.CAMERA);
        // The path is returned at once, before the permission answer, so the caller stores it even
        // if the camera is never opened.
        return tempImgPath;
    }

    private void addCollection(final String hosInfoId) {
        // Reports a Umeng event before the request; on success the button switches to collected
        // and an EmptyEvent is posted.
        UmengHelper.reportEventByKey(this, "collectaritcle");
        ApiManager.getInitialize().requestInformationCollectionAdd(hosInfoId, new JsonListener<String>() {
            @Override
            public void onFail(JSONObject response) {
            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Object extra) {
                updateCollectionButton(true, hosInfoId);
                EventBusManager.post(new EmptyEvent());
            }
        });
    }

    private void setStatusBarPadding(boolean needSetPadding) {
        // In full-screen mode the title bar is pushed down by the status bar height so its content
        // sits below the transparent status bar.
        if (needSetPadding && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        } else {
            titleBar.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Holds the activity weakly so the scroll listener kept by the web view does not keep a
     * destroyed activity alive.
     */
    public static class MyScrollInterface implements ScrollWebView.OnCustomScrollListener {
        private final WeakReference<WebBridgeActivity> mWeakReferenceActivity;

        public MyScrollInterface(WebBridgeActivity activity) {
            mWeakReferenceActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSChanged(int l, int t, int oldl, int oldt) {
            WebBridgeActivity activity = mWeakReferenceActivity.get();
            if (null == activity || null == activity.jsLocalObj) {
                return;
            }
            InJavaScriptLocalObj js = activity.jsLocalObj;

            // alpha is the scroll offset divided by 100dp, capped at 1: at 3x density, 100dp is
            // 300px, so t=150 gives 0.5 and a background alpha of 127, and t=450 gives 1.0 and
            // 255.
            float alpha = (float) t / ConvertUtils.dp2px(100);
            alpha = alpha > 1.0F ? 1.0F : alpha;
            float bgAlpha = alpha * 255;
            bgAlpha = bgAlpha > 255.0F ? 255.0F : bgAlpha;

            if (!js.mIsShowTitleWithFullScreen) {//不用一直显示，标题渐渐显示
                activity.titleBar.getTitleTextView().setAlpha(alpha);
            }

            // -2 means the page set no title color; when one is set, the left view and title turn
            // black past half fade, against a background that is almost white.
            if (js.mTitleColor != -2) {
                if (alpha > 0.5f) {
                    activity.titleBar.setLeftViewColor(R.color.hm_text_black);
                    activity.titleBar.setTitleTextColor(R.color.hm_text_black);
                } else {
                    activity.titleBar.setLeftViewColor(js.mTitleColor, false);
                    activity.titleBar.setTitleTextColor(js.mTitleColor, false);
                }
            }

            // The title background fades from transparent to opaque white as the page scrolls
            // down.
            activity.titleBar.setBackgroundColor(Color.argb((int) bgAlpha, 255, 255, 255));
        }
    }

    public static class InJavaScriptLocalObj {

        private final WeakReference<WebBridgeActivity> mWeakReference;
        private boolean mIsShowLeftBack;
        private boolean mIsShowRightBack;
        /**
         * -2 means no page color was given; MyScrollInterface tests for this value.
         */
        private int mTitleColor = -2;
        private boolean mIsFullScreen;
        private boolean mIsShowTitleWithFullScreen;
        private String RIGHT_ICON_FEEDBACK = "1";

        public InJavaScriptLocalObj(WebBridgeActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);

        }

        /**
         * Called only inside the UI-thread runnable of showFullscreen, so the listener is attached
         * on the main thread.
         */
        private void addScrollListener() {

            WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            if (activity.webView != null) {
                activity.webView.setOnCustomScroolChangeListener(new MyScrollInterface(activity));
            }

        }

        private void showBack() {
            WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            final WebBridgeActivity uiActivity = activity;
            uiActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The left button hides only when both flags are false; either flag alone
                    // keeps it visible.
                    if (mIsShowLeftBack || mIsShowRightBack) {
                        uiActivity.titleBar.setLefttVisibility(View.VISIBLE);
                    } else {//其中一个隐藏则两个都隐藏
                        uiActivity.titleBar.setLefttVisibility(View.GONE);
                    }
                }
            });
        }

        /**
         * 隐藏标题底线
         *
         * @param hideTitleLine 是否隐藏底线
         */
        @JavascriptInterface
        public void hideTitleLine(final String hideTitleLine) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "1" hides the line under the title; any other value shows it.
                    activity.titleBar.setDisplayShowHorizontalLineEnabled(!"1".equals(hideTitleLine));
                }
            });
        }

        /**
         * 友盟统计
         *
         * @param umengRemark 事件key
         */
        @JavascriptInterface
        public void UmengH5(String umengRemark) {
            WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // Stores the page's event key and reports it to Umeng.
            activity.h5Maidian = umengRemark;
            activity.sendUmengEvent(umengRemark);
        }

        /**
         * 标题右侧按钮
         *
         * @param showRightBack 是否显示标题右侧按钮
         */
        @JavascriptInterface
        public void showRightBack(String showRightBack) {
            WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // Only "1" sets the right-side flag; showBack() then recomputes the left button from
            // both flags.
            mIsShowRightBack = "1".equals(showRightBack);
            showBack();
        }

        /**
         * 标题右侧按钮2
         *
         * @param needShare 是否显示分享按钮
         */
        @JavascriptInterface
        public void needShare(final String needShare) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.needShareFlag) {/** 如果前面activity传入分享参数对该页面加分享 不需要请求callJs **/
                        // "1" shows the share button and any other value hides it.
                        activity.titleBar.setRight2Visibility("1".equals(needShare) ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }

        /**
         * 是否全面屏模式
         *
         * @param fullScreen 全面屏模式
         */
        @JavascriptInterface
        public void showFullscreen(String fullScreen) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // Values other than FLAG_ON do not undo full screen here; init undoes it when the next
            // page starts.
            mIsFullScreen = FLAG_ON.equals(fullScreen);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsFullScreen) {
                        Log.d("jj", "run: ");
                        // Full screen hides the title text, makes the status bar and title bar
                        // transparent, moves the web view up under them and attaches the scroll
                        // listener that fades them back in.
                        activity.titleBar.getTitleTextView().setAlpha(0f);
                        activity.titleBar.setLeftViewDrawable(R.drawable.icon_close_frame);
                        StatusBarUtils.setStatusBarTransparent(activity);
                        activity.setWebViewTopMargin(true);
                        activity.setStatusBarPadding(true);
                        activity.titleBar.setBackgroundColor(Color.TRANSPARENT);
                        addScrollListener();
                    }
                }
            });

        }

        /**
         * 标题左边按钮
         *
         * @param showBack 标题左边按钮
         */
        @JavascriptInterface
        public void showBack(String showBack) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // Inverted flag: "1" clears the left flag and any other value sets it, and the right
            // flag can still keep the button visible.
            mIsShowLeftBack = !"1".equals(showBack);
            showBack();
        }

        /**
         * 标题文本颜色 f7830a色
         *
         * @param color 标题文本颜色 f7830a
         */
        @JavascriptInterface
        public void titleTextColor(String color) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // The value must be one Color.parseColor accepts, such as "#f7830a"; the color is
            // stored before the UI update so MyScrollInterface can reuse it below half fade.
            mTitleColor = Color.parseColor(color);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.titleBar.setLeftViewColor(mTitleColor, false);
                    activity.titleBar.setTitleTextColor(mTitleColor, false);
                }
            });
        }

        /**
         * 标题文本
         */
        @JavascriptInterface
        public void alwaysShowTitle(String alwaysShowTitle) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // Only applied right away in full screen; onPageFinished calls showFullscreen before
            // this method on the same JavaScript thread, so mIsFullScreen is already set.
            mIsShowTitleWithFullScreen = FLAG_ON.equals(alwaysShowTitle);

            if (mIsFullScreen) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.titleBar.getTitleTextView().setAlpha(mIsShowTitleWithFullScreen ? 1f : 0f);
                    }
                });
            }
        }

        /**
         * 标题右边文字
         *
         * @param titleRight 标题右边文字
         */
        @JavascriptInterface
        public void titleRightText(final String titleRight) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty value hides the right text; otherwise the text is shown and a tap
                    // calls the page's rightclick() function.
                    if (TextUtils.isEmpty(titleRight)) {
                        activity.titleBar.setRightestVisibility(false);
                    } else {
                        activity.titleBar.setRightestText(titleRight);
                        activity.titleBar.setRightTextVisibility(View.VISIBLE);
                        activity.titleBar.setOnRightestClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.webView.loadUrl("javascript:rightclick()");
                            }
                        });
                    }
                }
            });
        }

        /**
         * 标题右边内容
         *
         * @param titleRight 标题右边内容
         */
        @JavascriptInterface
        public void rightContent(final String titleRight) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same handling as titleRightText, driven by a different meta tag;
                    // onPageStarted hides the right text again on each navigation.
                    if (TextUtils.isEmpty(titleRight)) {
                        activity.titleBar.setRightestVisibility(false);
                    } else {
                        activity.titleBar.setRightestText(titleRight);
                        activity.titleBar.setRightTextVisibility(View.VISIBLE);
                        activity.titleBar.setOnRightestClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.webView.loadUrl("javascript:rightclick()");
                            }
                        });
                    }
                }
            });
        }

        /**
         * 标题icon
         *
         * @param content 标题icon
         */
        @JavascriptInterface
        public void rightIcon(final String content) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any call shows the second right image and tags it for feedback, so its tap
                    // opens feedback instead of sharing; only "1" also swaps in the feedback
                    // drawable.
                    activity.titleBar.setRight2Visibility(View.VISIBLE);
                    activity.titleBar.getRightImageView2().setTag(FEEDBACK_TAG);
                    if (RIGHT_ICON_FEEDBACK.equals(content)) {
                        activity.titleBar.setRightImageView2Resource(R.drawable.icon_feedback_entrance);
                    }
                }
            });
        }

        /**
         * 是否启用系统导航
         *
         * @param enabled 1不启用 0 或2启用
         */
        @JavascriptInterface
        public void backEnabled(final String enabled) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // The raw value is stored without checks; onKeyDown reads it when the back key is
            // pressed.
            activity.backEnabledValue = enabled;
        }

        /**
         * 分享文案
         *
         * @param shareContent 分享文案
         */
        @JavascriptInterface
        public void showSource(String shareContent) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // The page description becomes the share content passed to shareContent.
            activity.shareSource = shareContent;
        }

        /**
         * 分享缩略图
         *
         * @param shareUrl 分享缩略图
         */
        @JavascriptInterface
        public void shareIcon(String shareUrl) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // The page image URL becomes the last share argument in onSelected.
            activity.shareIcon = shareUrl;
        }

        /**
         * Not annotated, so the page cannot call it; resetTitleBar calls it on every page start to
         * return all bridge state and title-bar changes to defaults before the new page's meta
         * tags apply again.
         */
        public void init() {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) return;
            mIsShowLeftBack = false;
            mIsShowRightBack = false;
            mTitleColor = -2;
            mIsFullScreen = false;
            activity.setWebViewTopMargin(false);
            activity.setStatusBarPadding(false);
            activity.backEnabledValue = "0";
            mIsShowTitleWithFullScreen = false;
            activity.titleBar.getTitleTextView().setAlpha(1f);
            activity.titleBar.setBackgroundColor(Color.WHITE);
            activity.titleBar.getRightImageView2().setTag(null);
            // Puts back the gray status bar that showFullscreen made transparent.
            StatusBarUtils.setStatusBarColor(activity, activity.getResources().getColor(R.color.hm_gray));
            activity.webView.setOnCustomScroolChangeListener(null);
            if (!activity.needShareFlag) {
                activity.titleBar.setRight2Visibility(View.GONE);
            }
        }


    }


    /**
     * Holds the activity weakly, like the other web view listeners.
     */
    public static class MyDownloadListener implements DownloadListener {
        private final WeakReference<WebBridgeActivity> mWeakReference;

        public MyDownloadListener(WebBridgeActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            final WebBridgeActivity activity = mWeakReference.get();
            if (null == activity) {
                return;
            }
            // Only the first download after an ad URL goes through ApkDownloader; the flag is
            // cleared right after starting it.
            if (activity.downloadAdPending) {
                new ApkDownloader(activity, url, new ApkDownloader.DownloadListener2() {

                    @Override
                    public void onDownloadStart() {

                    }

                    @Override
                    public void onDownloadFinish() {
                        // When the download finishes, the package is recorded, the current ad is
                        // cleared and the stored CPA list is replaced by this session's list.
                        activity.saveDownloadAdPackage();
                        activity.currentDownloadAd = null;
                        if (activity.cpaAdList != null) {
                            SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_CPA_AD_LIST, activity.cpaAdList);
                        }

                    }

                });
                activity.downloadAdPending = false;
            } else {
                // Any other download is handed to the system as an ACTION_VIEW of the URL.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            }
        }

    }

    /**
     * Returns null when the class is not on the classpath, and that null goes on to
     * CustomChromeClient.
     */
    private Class loadHostJsScopeClass() {
        // 加载 HostJsScope 类
        Class clazz = null;
        try {
            clazz = Class.forName("com.garlevel.app.net.webviewbridge.HostJsScope");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    private void setWebViewTopMargin(boolean isGone) {
        if (null == webView) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // true removes the top margin so the page sits under the title bar; false keeps it below
        // by the title height.
        params.topMargin = isGone ? 0 : getResources().getDimensionPixelOffset(R.dimen.common_title_height);
        webView.setLayoutParams(params);
    }

    /**
     * Appends the session list to the stored one and then clears it, so the next onStop does not
     * add the same ads again: stored [A] plus session [B] gives [A, B].
     */
    private void saveCpaAdList() {
        if (cpaAdList != null) {
            List<DownloadAdInfo> tempList = (List<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_CPA_AD_LIST);
            if (tempList == null) {
                tempList = new ArrayList<DownloadAdInfo>();
            }
            tempList.addAll(cpaAdList);
            SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_CPA_AD_LIST, tempList);
            cpaAdList = null;
        }
    }

    private void saveDownloadAdPackage() {
        if (currentDownloadAd != null) {
            // Only the package name is copied into the saved record, so the stored set holds
            // package names and not task ids.
            DownloadAdInfo adInfo = new DownloadAdInfo();
            adInfo.setPackageName(currentDownloadAd.getPackageName());
            Set<DownloadAdInfo> adSet = (Set<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_AD_SET);
            if (adSet == null) {
                adSet = new HashSet<>();
            }
            adSet.add(adInfo);
            SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_AD_SET, adSet);
        }
    }

    private void showSharePopup() {
        // The dismiss listener is set only once, at creation, and brings the window back to full
        // brightness whenever the popup closes.
        if (sharePopup == null) {
            sharePopup = new SimpleShareMenu(this, webView);
            sharePopup.setShareListener(this);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowAlphaUtils.setBackgroundAlpha(WebBridgeActivity.this, 1.0F);
                }
            });
        }
        sharePopup.show();
        // 弹出分享菜单时使背景变暗
        WindowAlphaUtils.setBackgroundAlpha(this, 0.5F);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Lets the layout resize for the soft keyboard, which matters once full-screen mode makes
        // the status bar transparent.
        KeyboardUtils.fixAndroidBug5497(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        url = getIntent().getStringExtra(WebBridgeActivity.URL_EXTRA);
        needShareFlag = getIntent().getBooleanExtra(WebBridgeActivity.NEED_SHARE_EXTRA, false);
        showLeftBack = getIntent().getBooleanExtra(WebBridgeActivity.SHOW_LEFT_EXTRA, true);
        closeFlag = getIntent().getBooleanExtra(IS_CLOSE_EXTRA, false);
        // Registration comes before the empty-URL check, so even an activity that finishes at once
        // is registered; onDestroy unregisters it.
        EventBusManager.register(this);
        // With no URL there is nothing to show, so the activity ends before any view is set up.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        titleBar = (CommonTitle) findViewById(R.id.web_activity_titlebar);
        // needShareFlag shows the share button from the start; otherwise the page can turn it on
        // later through needShare.
        if (needShareFlag) {
            titleBar.setRight2Visibility(View.VISIBLE);
        } else {
            titleBar.setRight2Visibility(View.GONE);
        }

        if (showLeftBack) {
            titleBar.setLefttVisibility(View.VISIBLE);
        } else {
            titleBar.setLefttVisibility(View.GONE);
        }
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View v, View textView) {
                finish();
            }

            @Override
            public void onRightClicked(View v, View textView) {

            }

            // A button tagged by rightIcon opens the feedback route; any other tap opens the share
            // popup.
            @Override
            public void onRight2Clicked(View v, View textView) {
                if (FEEDBACK_TAG.equals(textView.getTag())) {
                    ActivityShowManager.startRouterPath(WebBridgeActivity.this, "/app/feedback");
                } else {
                    showSharePopup();
                }
            }
        });
        callType = getIntent().getStringExtra(WebBridgeActivity.QUEUE_CALL_EXTRA);
        intentTitle = getIntent().getStringExtra(WebBridgeActivity.TITLE_EXTRA);
        originalTitle = intentTitle;
        // A queue-call type overrides the launch title: "6", "7" and "8" get fixed titles, and
        // other types leave the title empty.
        if (!StringUtils.isEmpty(callType)) {
            if (callType.equals("6")) {
                titleBar.setTitleText("排队叫号");
            } else if (callType.equals("7")) {
                titleBar.setTitleText("取报告单");
            } else if (callType.equals("8")) {
                titleBar.setTitleText("费用清单");
            }
        } else if (StringUtils.isNotEmpty(intentTitle)) {
            titleBar.setTitleText(intentTitle);
        }

        /**
         * 实例化WebView
         */
        webView = WebViewPool.getInstance().obtain(WebBridgeActivity.this);
        // Index 0 puts the web view first in the RelativeLayout drawing order, so the title bar
        // draws over it when full screen removes the top margin.
        rootLayout.addView(webView, 0);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each navigation hides the right text and resets all bridge and title state, so
                // values from one page do not carry over; the new page's tags apply again in
                // onPageFinished.
                titleBar.setRightestVisibility(false);
                titleBar.getRightTextView().setVisibility(View.GONE);
                EventBusManager.post(new WebPageStartedEvent());//页面开始加载
                resetTitleBar();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each tag is read by its own script, so a missing meta tag throws only inside
                // that script, its bridge method is not called, and the others still run.
                if (WebBridgeActivity.this.webView != null) {
                    // Order matters: showFullscreen runs before alwaysShowTitle so the latter sees
                    // the full-screen flag, and showRightBack runs after showBack so the final
                    // visibility uses both flags.
                    webView.loadUrl("javascript:window.local_obj.UmengH5(document.getElementsByName(\"h5_maidian\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.needShare(document.getElementsByName(\"h5_needshare\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.showSource(document.getElementsByName(\"description\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.shareIcon(document.getElementsByName(\"share_img\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.titleRightText(document.getElementsByName(\"h5_righttext\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.rightContent(document.getElementsByName(\"h5_rightcont\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.showBack(document.getElementsByName(\"h5_showback\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.showRightBack(document.getElementsByName(\"h5_rightclosebtn\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.backEnabled(document.getElementsByName(\"h5_back_enabled\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.hideTitleLine(document.getElementsByName(\"h5_hideline\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.showFullscreen(document.getElementsByName(\"h5_showfullscreen\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.titleTextColor(document.getElementsByName(\"h5_titlecolor\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.rightIcon(document.getElementsByName(\"h5_rightIcon\")[0].content);");
                    webView.loadUrl("javascript:window.local_obj.alwaysShowTitle(document.getElementsByName(\"h5_alwaysshowtitle\")[0].content);");
                }

                // Without a launch title, the finished page's own title is shown.
                if (TextUtils.isEmpty(originalTitle)) {
                    updateTitleFromWebView();
                }
                // Setting the same params again asks for a new layout pass.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                webView.setLayoutParams(params);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // History is cleared once per arming, so back navigation cannot go past the first
                // page loaded.
                if (clearHistoryFlag) {
                    clearHistoryFlag = false;
                    view.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Router URLs go to ARouter and are never loaded in the web view.
                if (url.startsWith("http://router.app.example") || url.startsWith("https://router.app.example")) {
                    Uri uri = Uri.parse(url);
                    ARouter.getInstance().build(uri).navigation();
                    return true;
                } else if (url.contains("http://api.app.example/?")) {
                    try {
                        String decodeUrl = URLDecoder.decode(url, "utf-8");
                        Uri uri = Uri.parse(decodeUrl);
                        String action = uri.getQueryParameter("action");

                        if (!TextUtils.isEmpty(action) && action.equals("login")) {
                            Map<String, String> map = new HashMap<>();

                            if (decodeUrl.indexOf("{") != -1 && decodeUrl.indexOf("}") != -1) {
                                String oauth = decodeUrl.substring(decodeUrl.indexOf("{") + 1, decodeUrl.indexOf("}"));
                                oauth = oauth.replace("\"", "");
                                String[] args = oauth.split(",");
                                for (String keyValuePair : args) {
                                    String[] entry = keyValuePair.split(":", 2);
                                    if (entry.length == 1) {
                                        map.put(entry[0], "");
                                    } else if (entry.length == 2) {
                                        map.put(entry[0], entry[1]);
                                    }
                                }
                            }

                            UserSessionHolder.getSession().initWithParams(WebBridgeActivity.this, map);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("http://downloads.example/")) {
                    // The next download is marked to go through ApkDownloader and to record ad
                    // data.
                    downloadAdPending = true;
                    String adInfoString = url.substring(25);
                    // 解析task_id 和 packageName
                    Pattern pattern = Pattern.compile("&task_id=\\d+&packageName=(.+)*$");
                    Matcher matcher = pattern.matcher(adInfoString);
                    if (matcher.find()) {
                        if (cpaAdList == null) {
                            cpaAdList = new ArrayList<>();
                        }
                        DownloadAdInfo adInfo = new DownloadAdInfo();
                        String adString = matcher.group();
                        String[] infos = adString.split("&");
                        for (String info : infos) {
                            String[] param = info.split("=");
                            if (param.length == 2) {
                                if ("task_id".equals(param[0])) {
                                    adInfo.setTaskId(param[1]);
                                } else if ("packageName".equals(param[0])) {
                                    adInfo.setPackageName(param[1]);
                                }
                            }
                        }
                        // 保存匹配到的广告任务
                        currentDownloadAd = adInfo;
                        cpaAdList.add(adInfo);
                        // The matched part is removed, and the rest is loaded in the web view:
                        // "X&task_id=12&packageName=p" records taskId 12 and package p, and then
                        // loads "X".
                        adInfoString = adInfoString.replace(adString, "");
                    }
                    view.loadUrl(adInfoString);
                    return true;
                } else if (url.contains("http://service.weibo.com/share/share.php")
                        || url.contains("sinaweibo://browser")
                        || url.contains("http://service.weibo.com/share/mobile.php")) {
                    // Only the share.php form is loaded in the web view, and only when the
                    // SHARE_MEDIA.SINA client is not installed; every other case is swallowed with
                    // true.
                    if (!UMShareAPI.get(WebBridgeActivity.this).isInstall(WebBridgeActivity.this, SHARE_MEDIA.SINA)
                            && !url.contains("sinaweibo://browser")
                            && !url.contains("http://service.weibo.com/share/mobile.php")) {
                        view.loadUrl(url);
                    }
                    return true;
                } else if (url.startsWith("http")) {
                    // Returning false lets the web view load ordinary http and https pages itself.
                    return false;
                } else {
                    try {
                        // Other schemes open in an external app; a failure, such as no app
                        // handling the scheme, is caught and printed so the page keeps running.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        IntentManager.startActivity(getActivityContext(), intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        });
        WebBridgeActivity.CustomChromeClient customChromeClient = new CustomChromeClient("HostApp", loadHostJsScopeClass());
        webView.setWebChromeClient(customChromeClient);
        // The host is rewritten before loading, and the start time is recorded just before
        // loadUrl.
        url = H5HostResetManager.resetH5Url(url);
        lastPageStartTime = System.currentTimeMillis();//加载页面的时间
        webView.loadUrl(url);

        jsLocalObj = new InJavaScriptLocalObj(this);
        // The name "local_obj" must match window.local_obj in the onPageFinished scripts.
        webView.addJavascriptInterface(jsLocalObj, "local_obj");

        webView.setDownloadListener(new MyDownloadListener(this));
        shareHelper = new ShareHelper(this, WebBridgeActivity.this);
    }


    public void setLoginCallback(LoginCallback callback) {
        this.loginCallback = callback;
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setWechatCallback(WeChatLoginCallback callback) {
        // Clears any older answer so the onRestart timeout check starts fresh.
        this.wechatAuthResult = null;
        this.wechatCallback = callback;
    }

    @Override
    public void onSelected(SHARE_MEDIA share_media) {

        // The share marker is joined with "&" when the URL already has a query and with "?"
        // otherwise: "page?x=1" becomes "page?x=1&melritix_share=1".
        if (url.contains("?")) {
            shareUrl = url + "&melritix_share=1";
        } else {
            shareUrl = url + "?melritix_share=1";
        }
        // shareUrl, the current title text, shareSource and shareIcon are passed in that order and
        // reach ShareHelper.shareWebPage unchanged.
        shareContent(shareUrl, TextUtils.isEmpty(titleBar.getTitleTextView().getText()) ? "" : titleBar.getTitleTextView().getText().toString(), shareSource, shareIcon, share_media);
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public void shareUrl(String url, SHARE_MEDIA share_media) {
        // Shares the image at the given URL through ShareHelper, with this activity as the target.
        shareHelper.shareImage(this, url, share_media);
    }

    public void shareContent(String title, String content, String sourceUmengText, String url, SHARE_MEDIA share_media) {
        shareHelper.shareWebPage(this, title, content, sourceUmengText, url, share_media);
    }

    private void sendUmengEvent(String umengEventId) {
        UmengHelper.reportEventByKey(getActivityContext(), umengEventId);
    }

    private void resetTitleBar() {
        // The bridge state is reset first, and then the title bar goes back to a visible black
        // back button, black title and no underline.
        jsLocalObj.init();
        titleBar.setLefttVisibility(View.VISIBLE);
        titleBar.setLeftViewColor(R.color.hm_text_black);
        titleBar.setTitleTextColor(R.color.hm_text_black);
        titleBar.setLeftInit();
        webView.setOnCustomScroolChangeListener(null);
        titleBar.setDisplayShowHorizontalLineEnabled(false);
    }

    public void showImageDialog(final Context context) {
        // Shown on the UI thread, so the dialog can be opened from a non-UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setItems(R.array.get_image,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 picks from the gallery and item 1 takes a photo; any
                                // other index does nothing.
                                switch (which) {
                                    case 0:
                                        pickImage(context);
                                        break;
                                    case 1:
                                        // The camera file path is kept until the request-code 17
                                        // result arrives.
                                        pendingImagePath = takePhoto(context);
                                        break;
                                }
                            }
                        }).show();
            }
        });
    }

    private void pickImage(final Context context) {
        new RxPermissionsBuilder(this).setCallback(new RxPermissionsBuilder.Callback() {
            @Override
            public void hasPermissions(boolean hasPermission) {
                if (hasPermission) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 16 is matched in handleActivityResult, which reads the file
                    // path from the returned content URI.
                    startActivityForResult(intent, 16);
                } else {
                    ToastUtils.showShort(R.string.camera_permission);
                }
            }
        }).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void uploadImage(String path) {

        Bitmap bitmap;
        // Decoded with sampling near 480x480, scaled to 480x480, then compressed to about 400 KB
        // and decoded again before saving with the source file's suffix.
        bitmap = BitmapUtils.decodeSampledBitmap(path, 480, 480);
        bitmap = ImageUtils.compressByScale(bitmap, 480, 480);
        bitmap = ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(bitmap, 400 * 1024L));
        path = ImageSaveUtils.saveBitmap(bitmap, ImageSaveUtils.getImageSuffix(path));

        // The uploaded bytes are PNG data of the compressed bitmap, and the name is the file name
        // of the saved copy.
        byte[] image = BitmapUtils.bitmapToPngBytes(bitmap);
        // The page is told the upload has started before the request is sent.
        webView.loadUrl("javascript:startUploadFile()");
        ApiManager.getInitialize(1).requestUploadImg(path.substring(path.lastIndexOf("/") + 1), image, new JsonListener<String>() {
            @Override
            public void onFail(JSONObject response) {
                webView.loadUrl("javascript:chooseFileFail()");
                pendingImagePath = null;
            }

            @Override
            public void onError(VolleyError error) {
                webView.loadUrl("javascript:chooseFileFail()");
                pendingImagePath = null;
            }

            @Override
            public void onSuccess(Object extra) {
                String jsonArray = (String) extra;
                // The server's string is placed in single quotes inside the chooseFileSuc call;
                // every outcome clears pendingImagePath.
                webView.loadUrl("javascript:chooseFileSuc('" + jsonArray + "')");
                pendingImagePath = null;
            }
        });
    }

    private void updateTitleFromWebView() {
        if (null == webView) {
            return;
        }
        String webTitle = webView.getTitle();
        // A title contained in the current URL is treated as no title and clears the text: URL
        // "host/page.html" with title "page.html" shows an empty title.
        if (!TextUtils.isEmpty(webTitle) && !webView.getUrl().contains(webTitle)) {
            titleBar.setTitleText(webTitle);
        } else {
            titleBar.setTitleText("");
        }
    }


    public void handleActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The camera result is read without checking data, since the photo is written to
            // pendingImagePath instead of coming back in the intent.
            case 17:
                if (pendingImagePath != null) {
                    uploadImage(pendingImagePath);
                }
        }
        // Request 16 needs the returned intent to find the picked image.
        if (data == null) {
            return;
        }
        String selectImgPath;
        switch (requestCode) {
            case 16:
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Looks up the picked image's file path in the DATA column; when the query returns
                // no cursor, nothing is uploaded.
                Cursor cursor = getContentResolver().query(
                        BitmapUtils.resolveImageUri(context, data),
                        filePathColumn, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    selectImgPath = cursor.getString(columnIndex);
                    cursor.close();
                    uploadImage(selectImgPath);
                }
                break;
        }
    }


    public void setClearHistory(boolean clearHistoryFlag) {
        this.clearHistoryFlag = clearHistoryFlag;
    }

    @Override
    public int getLayoutId() {
        boolean needLogin = getIntent().getBooleanExtra("need_login_key", false);
        // Writes the flag back as an explicit boolean, so a missing extra becomes false.
        getIntent().putExtra("need_login_key", needLogin);
        return R.layout.activity_web_bridge;
    }

    @Override
    public boolean requiresLogin() {
        // Login is required only when the launch intent set the flag.
        return getIntent().getBooleanExtra("need_login_key", false);
    }

    public boolean isCloseFlag() {
        return closeFlag;
    }

    public void finishWithResult() {
        // Only sets the result; the activity stays open until something calls finish.
        setResult(RESULT_OK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng gets the result first so share results reach the share SDK before this class
        // handles its own codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Handles camera and gallery codes 17 and 16; code 10000 passes through it and is handled
        // below.
        handleActivityResult(this, requestCode, resultCode, data);

        if (requestCode == 10000) {
            // With no pending chooser callback, the method returns here; 10000 is not one of the
            // codes checked later.
            if (null == openFileCallback && null == fileChooserCallback) return;
            // Used only for the single-Uri callback: null on cancel or missing data, otherwise the
            // intent's data Uri.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();

            if (fileChooserCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (openFileCallback != null) {
                openFileCallback.onReceiveValue(result);
                openFileCallback = null;
            }
        }

        if (resultCode == RESULT_OK) {
            // A RESULT_OK for code 68 closes this screen with RESULT_OK; codes 10 and 20 run
            // resultCallback when one is set.
            if (requestCode == 68) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (requestCode == 10
                    || requestCode == 20) {
                if (resultCode == RESULT_OK) {
                    if (resultCallback != null) {
                        resultCallback.call();
                    }
                }
            }
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        ToastUtils.showShort(R.string.share_success);
        // A success toast is shown and the page's shareSucCallBack() is called with no argument.
        webView.loadUrl("javascript:shareSucCallBack()");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Shows the error's own message when it has one, and the generic share failure text
        // otherwise.
        if (TextUtils.isEmpty(throwable.getMessage())) {
            ToastUtils.showShort(R.string.share_failed);
        } else {
            ToastUtils.showShort(throwable.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showShort(R.string.share_cancel);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScrollWebView webView = this.webView;
        // The web view goes back to the pool, and EventBus, Umeng share resources, the loading
        // view and the timeout timer are released.
        WebViewPool.getInstance().recycle(this.webView);
        EventBusManager.unregister(this);

        UMShareAPI.get(this).release();
        if (isLoadingShowing()) {
            hideLoading();
        }

        if (wechatTimeoutSubscription != null) {
            wechatTimeoutSubscription.unsubscribe();
        }
    }

    /**
     * The right title text becomes the collection icon at size 20, and the item's collected state
     * is queried.
     */
    public void onEventMainThread(InformationCollectionEvent event) {//资讯详情跳转传了id
        collectionHosInfoId = event.getInformation();
        titleBar.setRightText(getString(R.string.icon_collection));
        titleBar.setRightTextSize(20f);
        queryCollectionState(event.getInformation());
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // With a user and a loginCallback, the callback gets the user and the collection state is
        // queried again; otherwise the web view goes back one page if it can.
        if (UserSessionHolder.getSession().getUser() != null && loginCallback != null) {
            loginCallback.call(UserSessionHolder.getSession().getUser());
            if (!TextUtils.isEmpty(collectionHosInfoId)) {//登陆完成后请求收藏的状态
                queryCollectionState(collectionHosInfoId);
            }
        } else if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void onEventMainThread(WeChatEvent event) {
        // The result is stored before the callback runs, so the onRestart timer sees an answer;
        // the pending timer is then cancelled.
        wechatAuthResult = event.getData();
        // 通知微信登录结果
        if (wechatCallback != null) {
            wechatCallback.call(event.getData());
        }
        if (wechatTimeoutSubscription != null) {
            wechatTimeoutSubscription.unsubscribe();
        }
    }

    private void removeCollection(final String mhosInfoId) {
        // Reports a Umeng event; on success the button switches to not collected and an EmptyEvent
        // is posted.
        UmengHelper.reportEventByKey(this, "cancelcollectaritcle");
        ApiManager.getInitialize().requestInformationCollectionDel(mhosInfoId, new JsonListener<String>() {
            @Override
            public void onFail(JSONObject response) {
            }

            @Override
            public void onError(VolleyError error) {
            }

            @Override
            public void onSuccess(Object extra) {
                updateCollectionButton(false, mhosInfoId);
                EventBusManager.post(new EmptyEvent());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != webView) {
            // Tells the page it is visible again through its back_html() function.
            webView.loadUrl("javascript:back_html()");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != webView) {
            // The page's stop_html() function runs, and this session's ad list is then saved.
            webView.loadUrl("javascript:stop_html()");
        }
        saveCpaAdList();
    }


    public void onEventMainThread(final DownloadAdInfo downloadAdInfo) {
        if (downloadAdInfo == null) {
            return;
        }
        // Removes the stored CPA entry equal to the event's ad and writes the shortened list back;
        // the list is unchanged when no entry matches.
        List<DownloadAdInfo> tempList = (List<DownloadAdInfo>) SPManager.getInitialize().readObject(SPManager.DOWNLOAD_CPA_AD_LIST);
        if (tempList != null && tempList.contains(downloadAdInfo)) {
            DownloadAdInfo adInfo = tempList.get(tempList.indexOf(downloadAdInfo));
            AppUtils.isAppInstalled(downloadAdInfo.getPackageName());
            tempList.remove(adInfo);
            SPManager.getInitialize().saveObject(SPManager.DOWNLOAD_CPA_AD_LIST, tempList);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // "2" skips web history and goes straight to the default back handling in super.
            if ("2".equals(backEnabledValue)) {

            } else if ("1".equals(backEnabledValue)) {
                // Returns false without calling super, so this key press does not start the
                // activity's default back handling.
                return false;
            } else if (webView != null && webView.canGoBack()) {
                // With no page setting, back moves through web history first and reaches super
                // only on the first page.
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent does not change the loaded URL, so an instance brought forward by start()
        // keeps its page.
        super.onNewIntent(intent);

    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the foreground while loading shows and a wechatCallback is set starts a
        // 4-second wait for the WeChatEvent.
        if (isLoadingShowing() && wechatCallback != null) {
            // 启动4 秒倒计时，判断登录是否回调
            wechatTimeoutSubscription = Observable.timer(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            // If loading still shows and no result came, a failure toast appears,
                            // loading hides and the callback gets null; a WeChatEvent or onDestroy
                            // cancels this timer.
                            if (isLoadingShowing() && wechatAuthResult == null) {// 如果依旧在等待加载且`wechatAuthResult`未返回者
                                ToastUtils2.showStateToast(WebBridgeActivity.this, R.drawable.icon_wechat_failed, R.string.auth_wechat_failed);
                                hideLoading();
                                wechatCallback.call(null);// 如果需要继续进行,让调用者继续执行
                            }
                        }
                    });
        }

    }
}
