/*
 * Shows web media in a bottom popup that spans the screen width and all of its height below a top
 * margin. It closes on the back key, an outside tap or the close button. The WebView runs
 * JavaScript, bypasses the cache and cancels every navigation the page itself requests. After each
 * page finishes loading, an injected script looks for audio elements and, if any exist, calls the
 * JsBridge registered as appJs, which sets the hasAudio flag. Closing first loads a blank page,
 * then dismisses the popup.
 */
package com.garlevel.app.healthmanage.plan.daily;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.melritix.app.health.base.view.webview.BaseChromeClient;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.healthmanage.widget.RoundedWebView;

public class HealthPlanMediaPopupWindow extends PopupWindow implements View.OnClickListener {

    private RoundedWebView webView;
    private ImageView closeButton;
    /**
     * Set through the JavaScript bridge once a loaded page reports an audio element; nothing in
     * this class resets it.
     */
    private boolean hasAudio;

    public HealthPlanMediaPopupWindow(Context context) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.hm_ppw_health_plan_media, null);
        setContentView(contentView);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ScreenUtils.getScreenHeight() - context.getResources().getDimensionPixelSize(R.dimen.hm_health_plan_media_ppw_margin_top));
        //设置弹出窗体可点击
        setFocusable(true);
        setOutsideTouchable(true);
        //刷新状态
        update();
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        //点back键和其他地方使其消失
        setBackgroundDrawable(dw);
        //设置弹出窗体显示时的动画，从底部向上弹出
        setAnimationStyle(R.style.dialog_bottom_translate_anim);

        initWebView(context, contentView);
    }

    /**
     * Loads the host's JS scope class by name and returns null when that class is absent; the
     * result goes to HostWebChromeClient as it is.
     */
    private Class getHostScopeClass() {
        Class clazz = null;
        try {
            clazz = Class.forName("com.garlevel.app.net.webviewbridge.HostJsScope");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    private void initWebView(Context context, View contentView) {
        webView = (RoundedWebView) contentView.findViewById(R.id.wv_media);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // No-cache mode, together with clearCache below, makes each load go to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The script's try/catch swallows errors, so a page still loads normally without
                // the bridge. window.appJs exists only because of the addJavascriptInterface call
                // below.
                webView.loadUrl("javascript:var radioTags = document.getElementsByTagName('audio'); var isHtmlAudioPaused = false;if(radioTags.length > 0) {try{window.appJs.log('has audio'); window.appJs.hasAudio();}catch(err){}}");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true cancels every navigation the page requests, so the popup stays on
                // the URL it was given.
                return true;
            }
        });
        WebChromeClient webChromeClient = new HostWebChromeClient("HostApp", getHostScopeClass());
        webView.setWebChromeClient(webChromeClient);
        webView.clearCache(true);
        // Exposes JsBridge to page script as window.appJs; only its @JavascriptInterface methods
        // can be called from the page.
        webView.addJavascriptInterface(new JsBridge(context), "appJs");
        //初始化view
        closeButton = (ImageView) contentView.findViewById(R.id.iv_media_ppw_close);
        //设置按钮监听
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_media_ppw_close) {
            // Loading about:blank unloads the current page before the popup closes, which stops
            // any audio or video it was playing.
            webView.loadUrl("about:blank");
            dismiss();
        }
    }

    /**
     * Every override defers to BaseChromeClient except the file-chooser hooks.
     */
    public class HostWebChromeClient extends BaseChromeClient {

        public HostWebChromeClient(String appName, Class<?> jsScope) {
            super(appName, jsScope);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {

        }

        /**
         * Returning true claims the file-chooser request; the callback is not invoked here.
         */
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uriValueCallback, WebChromeClient.FileChooserParams fileChooserParams) {

            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        }
    }

    /**
     * The object page script reaches as appJs. WebView calls its methods on a background thread of
     * its own, not on the UI thread.
     */
    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void log(String logmsg) {//this method for showing log for debug
            // Null messages are dropped without logging.
            if (logmsg != null) {
                Log.i("TAG", "from webview log: " + logmsg);
            }
        }

        @JavascriptInterface
        public void hasAudio() {
            // Called by the script injected in onPageFinished when the page has at least one audio
            // element.
            hasAudio = true;
            Log.d("TAG", "this webview has audio");
        }
    }
}
