/*
 * Shows a URL inside a frameless full-screen dialog that holds a WebView, with an action bar whose
 * close icon dismisses the dialog. newInstance stores the URL in the arguments, onCreate reads it
 * back, and onCreateView inflates the layout and calls initWebView. initWebView binds the views,
 * configures the settings, loads the URL and installs both clients. Links whose host matches the
 * first URL's host load in place; any other link is handed to an ACTION_VIEW intent. The chrome
 * client passes the "HostApp" name and a class found by reflection to BaseChromeClient, and it
 * claims file-chooser requests without opening one.
 */
package com.garlevel.app.wxapi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.melritix.app.health.base.fragment.BaseDialogFragment;
import com.melritix.app.health.base.view.webview.BaseChromeClient;
import com.garlevel.app.R;
import com.markupartist.android.widget.ActionBar;

public class WebviewDialogFragment extends BaseDialogFragment {

    @BindView(R.id.action_bar)
    ActionBar  mActionBar;
    @BindView(R.id.webview)
    WebView    mWebView;
    private String url;

    /**
     * The URL goes under the same key that onCreate reads, so the fragment must be built here;
     * without arguments, getArguments() in onCreate is null.
     */
    public static WebviewDialogFragment newInstance(String url) {
        WebviewDialogFragment dialogFragment = new WebviewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_webview_url", url);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void initActionBar() {
        mActionBar.setBackgroundResource(R.drawable.hm_bg_chat_fragment_with_radius);
        mActionBar.setHomeAsUpAction(new ActionBar.BackAction(this.getContext(), R.drawable.icon_close) {
            @Override
            public void performAction(View view) {
                WebviewDialogFragment.this.dismiss();
            }
        });
    }

    private void initWebView(View view) {
        // Binding must run first because initActionBar and everything below use the injected
        // mActionBar and mWebView fields.
        ButterKnife.bind(this, view);
        initActionBar();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Keeps the WebView's default agent and appends the formatted resource string, filled with
        // the app's version name.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + this.getString(R
                .string.format_webview_useragent, AppUtils.getAppVersionName()));

        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setDatabaseEnabled(true); // 开启 database storage 功能
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage 功能
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        mWebView.loadUrl(url);
        // From here, link clicks go through the host check in
        // UrlLoadingWebViewClient.shouldOverrideUrlLoading.
        UrlLoadingWebViewClient mUrlLoadingWebViewClient = new UrlLoadingWebViewClient();
        mWebView.setWebViewClient(mUrlLoadingWebViewClient);
        // The class passed here comes from loadHostJsScopeClass and is null when that lookup
        // fails.
        JsBridgeChromeClient jsBridgeChromeClient = new JsBridgeChromeClient("HostApp",
                loadHostJsScopeClass());
        mWebView.setWebChromeClient(jsBridgeChromeClient);
        // Passing true clears the disk cache files as well as the in-memory cache.
        mWebView.clearCache(true);
    }

    /**
     * Looks the class up by its full name at run time and returns null, after printing the stack
     * trace, when it is not on the classpath.
     */
    private Class loadHostJsScopeClass() {
        Class proxyClass = null;
        try {
            proxyClass = Class.forName("com.garlevel.app.net.webviewbridge.HostJsScope");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return proxyClass;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog frame and background, so the Holo Light theme and the
        // window background set in onCreateView decide how the dialog looks.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        url = getArguments().getString("bundle_webview_url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview_dialog_fragment, container, false);
        initWebView(view);
        // The dialog already exists when onCreateView runs, so its window can be given a black
        // background here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        return view;
    }

    private class UrlLoadingWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String host = Uri.parse(url).getHost();
            if (host != null && host.equals(Uri.parse(WebviewDialogFragment.this.url).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    // If no app can handle the intent, the exception is caught and printed, and
                    // the click is still consumed by the return below.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returning true stops the WebView from loading the URL itself, so same-host pages
            // load only through the explicit loadUrl above.
            return true;
        }

    }

    /**
     * Except for the file-chooser hooks, each override here only forwards to BaseChromeClient.
     */
    public class JsBridgeChromeClient extends BaseChromeClient {

        public JsBridgeChromeClient(String interfaceName, Class<?> proxyClazz) {
            super(interfaceName, proxyClazz);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                JsPromptResult result) {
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

        // 不处理文件选择
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                WebChromeClient.FileChooserParams fileChooserParams) {
            return true;
        }


        public void openFileChooser(ValueCallback<Uri> valueCallback) {

        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {

        }


        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String
                capture) {

        }

    }

}
