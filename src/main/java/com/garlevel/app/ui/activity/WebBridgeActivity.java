/*
 * Hosts a web page in a WebView, taking the URL, title, login flag and share flag from intent
 * extras set by the static launchers, which show NetworkErrorActivity instead when the device is
 * offline. initView loads the URL with JavaScript and DOM storage on and registers with the login
 * watcher, EventBus and a refresh broadcast. It also installs a WebViewClient that turns the login
 * intercept address into a jump to LoginActivity and sends links on other hosts to outside apps.
 * The title comes from a push type, the title extra or the page itself through CustomChromeClient.
 * Share clicks build a marked URL for the QQ, WeChat or Weibo helpers, and a success reported by
 * the receiver, the event bus or the QQ listener calls the page's shareSucCallBack script;
 * onDestroy undoes each registration.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.melritix.health.api.bean.H5Result;
import com.melritix.health.api.bean.Pushinfo;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.event.ShareEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.net.webviewbridge.HostJsScope;
import com.melritix.app.health.base.view.webview.BaseChromeClient;
import com.garlevel.app.net.webviewbridge.LoginListener;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.user.LoginWatchedImp;
import com.garlevel.app.user.LoginWatcher;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.utils.Log;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.wxapi.QQHelper;
import com.melritix.app.health.base.view.webview.share.ShareHelper;
import com.melritix.app.health.base.view.webview.share.WeChatShareHelper;
import com.melritix.app.health.base.view.SharePopup;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页桥接处理. 注:此Activity启动统一使用WebBridgeActivity.showWith***()
 * 
 */
public class WebBridgeActivity extends BaseNeedLoginActivity implements
        LoginWatcher ,SharePopup.ShareClickListener{

    private static String TAG = WebBridgeActivity.class.getSimpleName();
    private static String INTENT_TITLE = "TITLE";
	private static String INTENT_PUSH_TYPE="queue_call";
    private static String INTENT_URL = "webbridgeactivity.url";
    private static String INTENT_NEEDSHARE = "needShare";
    /**
     * Any navigation whose URL contains this string is treated as a login request from the page
     * and is not loaded.
     */
    private static String REGISTRATION_NEEDLOGIN_INTERCEPT = "http://api.vendor.example/?action=login";
    /**
     * Start URL from the intent; its host decides in loadOrOpen whether a link stays in this
     * WebView, and handleShareOnClick builds the shared link from it.
     */
    private String url;
    private WebView wv;
    /**
     * Set from outside through setLoginListener; update() hands it the logged-in user.
     */
    private LoginListener loginListener;
    private CommonTitle mTitleBar;
    private RefreshReceiver mRefreshReceiver;

    /**
     * Push type extra; when non-empty it picks a fixed title over the title extra.
     */
    private String mPushType;

    /**
     * Read in initView before updateTitlebar, which shows the right title-bar button only when
     * this is true.
     */
    boolean needShare = false;
    /**
     * Created on the first share click and reused afterwards.
     */
    private SharePopup mSharePop;
    private String mTitleText;

    /**
     * 启动webview<br>
     * <ul>
     * context
     * </ul>
     * <ul>
     * 启动的网页的title由网页中加载得到 返回键直接关闭WebBridgeActivity
     * </ul>
     */
    public static void show(Context context, String url) {
        // Goes through the five-argument showWithTitle, which casts context to Activity, so an
        // Activity context is needed when online.
        showWithTitle(context, url, "", false, 0);
    }

    /**
     * Uses FLAG_ACTIVITY_NEW_TASK and plain startActivity, so any context works here, and login is
     * turned off for push pages.
     */
    public static void showForPush(Context context, Pushinfo pushinfo) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkErrorActivity.show(context);
        } else {
            Intent intent = new Intent(context, WebBridgeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(INTENT_PUSH_TYPE, pushinfo.getType());
            intent.putExtra("need_login_key", false);
            // For push type "4" the page field is loaded; every other type loads the url field.
            if (pushinfo.getType().equals("4")) {
                intent.putExtra(INTENT_URL, pushinfo.getPage());
            }else {
                intent.putExtra(INTENT_URL, pushinfo.getUrl());
            }
            context.startActivity(intent);
        }
    }

    /**
     * 启动webview<br>
     * <ul>
     * context
     * </ul>
     * <ul>
     * title返回键直接关闭WebBridgeActivity
     * </ul>
     */
    public static void showWithTitle(Context context, String url, String title) {
        showWithTitle(context, url, title, false, 0);
    }

    /**
     * 将WebBridgeActivity推上前台，此时前台可能是任意Activity.
     */
    public static void reorderToFront(Context context) {
    	// REORDER_TO_FRONT brings an existing instance in the task forward; no URL extra is set,
    	// so a newly created instance would find an empty URL and finish in initView.
    	Intent lIntent = new Intent(context, WebBridgeActivity.class);
    	lIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	context.startActivity(lIntent);
    }
    
    /**
     * 启动webview<br>
     * <ul>
     * context,url
     * </ul>
     * <ul>
     * title<br>
     * 返回键直接关闭WebBridgeActivity
     * </ul>
     */
    public static void showWithShare(Context context, String url,
                                     String title, boolean isNeedLogin, boolean needShare) {
        // Same launch as showWithTitle with request code 0, plus the share flag that controls the
        // title-bar share button.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkErrorActivity.show(context);
        } else {
            Intent intent = new Intent(context, WebBridgeActivity.class);
            intent.putExtra(INTENT_URL, url);
            intent.putExtra(INTENT_TITLE, title);
            intent.putExtra("need_login_key", isNeedLogin);
            intent.putExtra(INTENT_NEEDSHARE, needShare);
            ((Activity) context).startActivityForResult(intent ,0);
        }
    }

    /**
     * 启动webview<br>
     * <ul>
     * context,url
     * </ul>
     * <ul>
     * title<br>
     * 返回键直接关闭WebBridgeActivity
     * </ul>
     */
    public static void showWithTitle(Context context, String url,
                                     String title, boolean isNeedLogin) {
        showWithTitle(context, url, title, isNeedLogin, 0);
    }

    public static void showWithTitle(Context context, String url,
                                     String title, String catId) {
        // A category click is reported to the statistics API only for a non-empty catId other than
        // "0"; the page is launched either way.
        if (!TextUtils.isEmpty(catId) && !"0".equals(catId)) {
            ApiManager.getInitialize().requestStatisticsCatClick(
                    DeviceUtils.getMac(), catId, APUtils.getApSn(), "1", null);
        }
        showWithTitle(context, url, title, false, 0);
    }

    /**
     * 启动webview<br>
     * <ul>
     * context,url
     * </ul>
     * <ul>
     * title<br>
     * 返回键直接关闭WebBridgeActivity
     * </ul>
     * <ul>
     * 当isNeedLogin为false时，返回 的Activity.RESULT_OK，
     * 需要登录时,requestCode确定的返回码
     * </ul>
     */
    public static void showWithTitle(Context context, String url,
                                     String title, boolean isNeedLogin, int requestCode) {
        // When offline only the error screen is shown and this activity is not started.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            NetworkErrorActivity.show(context);
        } else {
            Intent intent = new Intent(context, WebBridgeActivity.class);
            intent.putExtra(INTENT_URL, url);
            intent.putExtra(INTENT_TITLE, title);
            intent.putExtra("need_login_key", isNeedLogin);
            ((Activity) context).startActivityForResult(intent ,requestCode);
        }
    }

    @Override
    public int initContentResID() {
        // Reads the login flag with default false and writes it back, so the extra is present as
        // an explicit boolean from here on.
        boolean isNeedLogin = getIntent().getBooleanExtra("need_login_key",
                false);
        getIntent().putExtra("need_login_key", isNeedLogin);
        return R.layout.activity_web_bridge;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(INTENT_URL);
        needShare = getIntent().getBooleanExtra(INTENT_NEEDSHARE, false);
        // EventBus registration happens before the URL check, so it also occurs for the empty-URL
        // finish; onDestroy unregisters in both cases.
        EventBusManager.register(this);
        // With no URL there is nothing to show, so the activity closes at once and wv stays null.
        if (StringUtil.isEmpty(url)) {
            finish();
        } else {
            Log.d(INTENT_URL, url);
            LoginWatchedImp.getInstance().addWatcher(this);
            setContentView(R.layout.activity_web_bridge);
            updateTitlebar();
            wv = (WebView) findViewById(R.id.web_bridge_webview);
            WebSettings ws = wv.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setSupportZoom(true);
            // Together with clearCache(true) below, this makes pages load without the WebView
            // cache.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setAppCacheEnabled(true);
            ws.setAllowFileAccess(true);
            ws.setDatabaseEnabled(true);
            ws.setDomStorageEnabled(true);
            wv.setWebViewClient(new WebViewClient() {
                // Always returns true, so the WebView never navigates on its own; each link is
                // either routed through loadOrOpen, turned into a login, or dropped.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // 需要登录时拦截
                    if (url.contains(REGISTRATION_NEEDLOGIN_INTERCEPT)) {

                        // 拦截login参数
                        try {
                            // Decodes the URL and splits the text between the first "{" and the
                            // first "}" into key/value pairs after removing quotes; for example
                            // {"a":"1","b"} yields a=1 and b="". Pairs with more than one colon
                            // are skipped.
                            String s = URLDecoder.decode(url, "utf-8");
                            Map<String, String> map = new HashMap<String, String>();
                            if (s.indexOf("{") != -1 && s.indexOf("}") != -1) {
                                String[] paramsArray = s.substring(s.indexOf("{") + 1, s.indexOf("}")).replace("\"","").split(",");
                                for (String paramsString : paramsArray) {
                                    String[] keyValue = paramsString.split(":");
                                    if (keyValue.length == 1) {
                                        map.put(keyValue[0], "");
                                    } else if (keyValue.length == 2) {
                                        map.put(keyValue[0], keyValue[1]);
                                    }
                                }
                            }
                            // After starting the login screen this page is closed, so the web flow
                            // does not continue here.
                            LoginActivity.show((Activity) getContext());
                            finish();
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else if (url.contains("http://service.weibo.com/share/share.php")
                                || url.contains("sinaweibo://browser")
                                || url.contains("http://service.weibo.com/share/mobile.php")) {
                        // Weibo links are followed only when the Weibo app is not installed and
                        // the link is the plain share page; the app-scheme and mobile-share links
                        // are dropped.
                        if (!ShareHelper.isWeiboInstalled(
                                    WebBridgeActivity.this)
                                && !url.contains("sinaweibo://browser")
                                && !url.contains("http://service.weibo.com/share/mobile.php")) {
                            loadOrOpen(view, url);
                        }
                    }else {
                        loadOrOpen(view, url);
                    }
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Runs the page-defined close_yd_AD script after every finished load.
                    wv.loadUrl("javascript:close_yd_AD()");
                }
            });

            CustomChromeClient lCustomChromeClient = new CustomChromeClient(
                    "HostApp", HostJsScope.class);
            wv.setWebChromeClient(lCustomChromeClient);

            wv.clearCache(true);
            wv.loadUrl(url);
            // Download links are handed to the system as ACTION_VIEW intents instead of being
            // fetched in the WebView.
            wv.setDownloadListener(new DownloadListener() {
                
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                        long contentLength) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            });
            // Must exist before any QQ share call and before onActivityResult passes it to
            // Tencent.onActivityResultData.
            mQQShareListener = new QQShareListener(this);
            setReceiver();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Back steps through WebView history first and closes through goFinish only when none is left;
     * returning true stops the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv != null && wv.canGoBack()) {
                wv.goBack();
            } else {
                goFinish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Called by the login watcher: a user with a listener set is forwarded to it, otherwise the
     * WebView steps back one page if it can.
     */
    @Override
    public void update(User user) {
        if (user != null && loginListener != null) {
            loginListener.call(user);
        } else {
            if (wv.canGoBack()) {
                wv.goBack();
            }
        }
    }

    /**
     * Both the back key and the title-bar left button end here, so the caller always gets
     * RESULT_OK for the request code it used.
     */
    private void goFinish() {
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Hosts are compared without case, so a link on the start URL's host (even in other letter
     * case) loads in place; other hosts, or schemes without a host, go to an outside app. If the
     * start URL has no host every link goes outside, and a failure to find an app is only printed.
     */
    private void loadOrOpen(WebView view, String target) {
        String base = Uri.parse(url).getHost();
        if (base != null && base.equalsIgnoreCase(Uri.parse(target).getHost())) {
            view.loadUrl(target);
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateTitlebar() {
        // Called from initView after setContentView, and needShare is already read by then.
        mTitleBar = (CommonTitle) findViewById(R.id.web_activity_titlebar);
        if (needShare) {
            mTitleBar.setRightVisibility(View.VISIBLE);
        } else {
            mTitleBar.setRightVisibility(View.GONE);
        }
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            
            @Override
            public void onRightClicked(View parent, View v) {
                handleOnShareOnClick();
            }
            
            @Override
            public void onRight2Clicked(View parent, View v) {
                
            }
            
            @Override
            public void onLeftClicked(View parent, View v) {
                goFinish();
            }
        });
        mPushType = getIntent().getStringExtra(INTENT_PUSH_TYPE);
        mTitleText = getIntent().getStringExtra(INTENT_TITLE);
        // A push type takes precedence over the title extra; an unknown push type sets no title
        // here, leaving it to the page's own title.
        if (!StringUtil.isEmpty(mPushType)) {
            if (mPushType.equals(Pushinfo.TYPE6)) {
                mTitleBar.setTitleText("排队叫号");
            } else if (mPushType.equals(Pushinfo.TYPE7)) {
                mTitleBar.setTitleText("取报告单");
            } else if (mPushType.equals(Pushinfo.TYPE8)) {
                mTitleBar.setTitleText("费用清单");
            }
        } else if (StringUtil.isNotEmpty(mTitleText)) {
            mTitleBar.setTitleText(mTitleText);
        }
    }
    
    /**分享到微信*/
    public void shareToWeixin(String url ,String title, String description, boolean toSpace){
        WeChatShareHelper.share(this, title, description, url,  toSpace);
    }
    
    /**分享到手Q*/
    public void shareToQQFriend(String url ,String title, String description) {
        // Uses the shared QQ listener so the result reaches QQShareListener through
        // onActivityResult.
        QQHelper.shareToQQFriend(this, title, description, url, "http://img.vendor.example/logo/logo.png", mQQShareListener);
    }
    
    /**
     * The popup is anchored on the WebView and built only once.
     */
    private void handleOnShareOnClick() {
        if (mSharePop == null) {
            mSharePop = new SharePopup(this, wv);
            mSharePop.setShareClickListener(this);
        }
        mSharePop.show();
    }

    /**
     * Adds melritix_share=1 with "&" when the URL already has a query and "?" otherwise, e.g.
     * "p?id=3" becomes "p?id=3&melritix_share=1". Codes 2, 4, 5 and 6 pick a target; any other
     * code shares nothing.
     */
    @Override
    public void handleShareOnClick(int i) {
        String newUrl;
        if (url.contains("?")) {
            newUrl = url + "&melritix_share=1";
        }else {
            newUrl = url + "?melritix_share=1";
        }
        if (i == 2) {//手Q好友
            QQHelper.shareToQQFriend(this, mTitleText, "", newUrl, "http://img.vendor.example/logo/logo.png", mQQShareListener);
        }else if (i == 4) {//微博
            ShareHelper.share(this, mTitleText, mTitleText, newUrl);
        }else if (i == 5) {//微信好友
            shareToWeixin(newUrl, mTitleText, "", false);
        }else if (i == 6) {//微信朋友圈
            shareToWeixin(newUrl, mTitleText, mTitleText, true);
        }
    }
    
    /**
     * Called by EventBus on the main thread for each ShareEvent; only successful results notify
     * the page.
     */
    public void onEventMainThread(ShareEvent event){
        if (event.result) {
            wv.loadUrl("javascript:shareSucCallBack()");
        }
    }

    /**
     * Passes the injected name and class to BaseChromeClient and adds logging and title handling
     * on top.
     */
    public class CustomChromeClient extends BaseChromeClient {
        public CustomChromeClient(String injectedName, Class<?> injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {

            Log.d(TAG, "onJsAlert");
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(TAG, "onProgressChanged");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Each title the page reports replaces the current title, including one set from a
            // push type or the title extra.
            mTitleBar.setTitleText(title);
        }

        /**
         * A prompt whose message contains setH5Title is parsed as JSON into H5Result, and its
         * first argument becomes the title; the prompt is still passed to the base class
         * afterwards.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            Log.d(TAG, "onJsPrompt");
            if (StringUtil.isNotEmpty(message)
                    && message.contains("setH5Title")) {

                H5Result ret = JsonTools
                        .getObject(message, H5Result.class);
                if (ret.getArgs() != null && !ret.getArgs().isEmpty()) {
                    mTitleBar.setTitleText((CharSequence) ret.getArgs().get(0));
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    // 处理返回刷新
    private void setReceiver() {
        try {
            if (mRefreshReceiver == null) {
                mRefreshReceiver = new RefreshReceiver();
                registerReceiver(mRefreshReceiver, new IntentFilter(
                        INTENTFILTER_REFRESHTYPE));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears the field after unregistering, so a second call does nothing; errors are swallowed.
     */
    private void destoryReceiver() {
        try {
            if (mRefreshReceiver != null) {
                unregisterReceiver(mRefreshReceiver);
                mRefreshReceiver = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only a broadcast on INTENTFILTER_REFRESHTYPE whose REFRESHTYPE byte equals
     * REFRESHTYPE_SHARESUCCESS notifies the page; a missing extra reads as 0 and is ignored.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 分享成功后通知网页
            if (intent.getByteExtra(REFRESHTYPE, (byte) 0) == REFRESHTYPE_SHARESUCCESS) {
                wv.loadUrl("javascript:shareSucCallBack()");
            }
        }
    }

    /**
     * Public so senders can build the refresh broadcast that RefreshReceiver listens for.
     */
    public static final String INTENTFILTER_REFRESHTYPE = "IntentFilterAction_refresh";
    public static final String REFRESHTYPE = "refreshType";
    public static final byte REFRESHTYPE_SHARESUCCESS = 1;
    QQShareListener mQQShareListener;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK needs the activity result to report a share outcome to mQQShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, mQQShareListener);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Success shows a toast and calls the page's shareSucCallBack; an error shows a failure toast
     * unless its code is -6, and a cancel is silent.
     */
    public class QQShareListener implements IUiListener {
        Context context;
        QQShareListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError error) {
            if (error.errorCode != -6) {
                ToastUtil.shortToast(context.getString(R.string.share_failed));
            }
        }

        @Override
        public void onComplete(Object response) {
            ToastUtil.shortToast(context.getString(R.string.share_success));
            wv.loadUrl("javascript:shareSucCallBack()");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginWatchedImp.getInstance().removeWatcher(this);
        destoryReceiver();
        if (wv != null) {
            wv.destroy();
        }
        EventBusManager.unregister(this);
    }
}
