/*
 * Shows one health-plan task full screen: a header image, title and score passed in the starting
 * intent, plus the task's tutorial page in a WebView. onCreate sets the fullscreen flags, creates
 * the drag-dismiss helper, binds views, sets up window and shared-element transitions on Lollipop
 * and later, configures the WebView, then fills the views from the extras and loads the URL. The
 * extra keys must match the ones HealthPlanDetailFragment.openTaskActivity writes. On Lollipop and
 * later, closing with the close icon or the back key goes through finishAfterTransition, which
 * hides the WebView and leaves fullscreen before the shared elements animate back.
 */
package com.garlevel.app.healthmanage.plan.daily;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.melritix.app.health.base.view.webview.BaseChromeClient;
import com.melritix.view.dragdismisslayout.helper.DragDismissActivityHelper;
import com.melritix.view.dragdismisslayout.helper.DragDismissHelper;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.plan.daily.transition.EnterSharedElementCallback;
import com.garlevel.app.healthmanage.plan.daily.transition.TransitionHelper;
import com.garlevel.app.imageloader.core.ImageLoader;

public class HealthPlanTaskActivity extends FragmentActivity implements DragDismissActivityHelper.Callback {
    /**
     * Created in onCreate with this activity as both host and callback, and given the saved state
     * before any view is bound.
     */
    private DragDismissHelper dragHelper;
    @BindView(R.id.iv_task_close)
    ImageView mIvClose;
    @BindView(com.garlevel.app.healthmanage.R.id.iv_plan_image)
    ImageView mIvImageHeader;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_score)
    TextView mTvScore;
    @BindView(com.garlevel.app.healthmanage.R.id.tv_plan_detail_title)
    TextView mTvTaskTitle;
    @BindView(com.garlevel.app.healthmanage.R.id.wv_health_plan_task)
    WebView mWebView;
    /**
     * Header image source and page address, read from the intent in onCreate; each stays null if
     * its extra is missing.
     */
    private String imagePath;
    private String url;

    /**
     * Callback from DragDismissActivityHelper that supplies the content view; because the parent
     * is null, the root's own layout params from the XML are not applied here.
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.garlevel.app.healthmanage.R.layout.hm_activity_health_plan_task, null);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void finishAfterTransition() {
        // The web page is hidden and fullscreen is cleared first, so the return transition runs
        // with only the header, title and score views and with the status bar shown again.
        mWebView.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.finishAfterTransition();
    }

    /**
     * Sets up the content transitions and the shared-element transitions; onCreate calls it only
     * on Lollipop and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupTransitions() {
        getWindow().setEnterTransition(TransitionHelper.createTransition());
        getWindow().setExitTransition(TransitionHelper.createTransition());
        // Lets this activity's enter transition start while the calling activity's exit transition
        // is still running.
        getWindow().setAllowEnterTransitionOverlap(true);
        setupEnterTransition();
        setupExitTransition();
        setEnterSharedElementCallback(new EnterSharedElementCallback(HealthPlanTaskActivity.this));
    }

    @OnClick({R.id.iv_task_close})
    public void onClick(View view) {
        // Scene transitions need Lollipop, so older devices just finish.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_FORCE_NOT_FULLSCREEN overrides FLAG_FULLSCREEN, so it is also cleared for the
        // fullscreen flag to take effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        dragHelper = new DragDismissActivityHelper(this, this);
        dragHelper.onCreate(savedInstanceState);
        // Views are bound before setupTransitions and setupWebView, because setupWebView reads
        // mIvImageHeader and mWebView.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupTransitions();
        }
        // Settings and clients are applied before loadUrl at the end of onCreate, so the first
        // load already uses them.
        setupWebView();
        this.imagePath = getIntent().getStringExtra("extra_image_path");
        this.url = getIntent().getStringExtra("extra_url");
        String title = getIntent().getStringExtra("extra_title");
        // If the score extra is missing it falls back to 0 and is shown as "0".
        int score = getIntent().getIntExtra("extra_score", 0);
        mTvTaskTitle.setText(title);
        mTvScore.setText(String.valueOf(score));
        ImageLoader.clear(mIvImageHeader);
        ImageLoader.with(this)
                .load(this.imagePath)
                .placeholder(com.garlevel.app.healthmanage.R.drawable.hm_health_plan_item_placeholder)
                .scaleType(1)
                .into(mIvImageHeader);
        mWebView.loadUrl(this.url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Lollipop and later the back key starts the return transition, and the event is still
        // passed to super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupExitTransition() {
        // The cast requires TransitionHelper.createSharedTransition to return a TransitionSet; any
        // other type throws ClassCastException.
        final TransitionSet sharedTransitionSet = (TransitionSet) TransitionHelper.createSharedTransition(this);
        getWindow().setSharedElementExitTransition(sharedTransitionSet);

        sharedTransitionSet.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself when the transition ends, so it only covers a single
                // run of the transition.
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupEnterTransition() {
        // Built the same way as in setupExitTransition, but with its own set instance, which is
        // installed as the shared-element enter transition.
        final TransitionSet sharedTransitionSet = (TransitionSet) TransitionHelper.createSharedTransition(this);
        getWindow().setSharedElementEnterTransition(sharedTransitionSet);

        sharedTransitionSet.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });

    }

    /**
     * Sizes the header image and configures the WebView and its clients; it must run after views
     * are bound.
     */
    private void setupWebView() {
        ViewGroup.LayoutParams lp = mIvImageHeader.getLayoutParams();
        // The header height is 80% of the screen width, truncated to int; on a 1080 px wide screen
        // it becomes 864 px.
        lp.height = (int) (ScreenUtils.getScreenWidth() * 0.8f);
        mIvImageHeader.setLayoutParams(lp);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE, together with clearCache(true) at the end of this method, makes loads
        // come from the network rather than from earlier cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Form data and passwords typed into the page are not saved.
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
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
                // Returning true means the WebView does not load any URL the page navigates to, so
                // only the address from the initial loadUrl is ever shown.
                return true;
            }
        });

        // The chrome client is set up with the name "HostApp" and the class from loadJsScopeClass,
        // which may be null.
        JsChromeClient chromeClient = new JsChromeClient("HostApp", loadJsScopeClass());
        mWebView.setWebChromeClient(chromeClient);
        // Passing true also deletes cached files on disk, not only the in-memory cache.
        mWebView.clearCache(true);
    }

    /**
     * Chrome client for the task page, built on BaseChromeClient; the alert, prompt, progress and
     * title callbacks only delegate to the base class, and none of the file-chooser methods opens
     * a picker.
     */
    public class JsChromeClient extends BaseChromeClient {

        public JsChromeClient(String interfaceName, Class<?> objectClass) {
            super(interfaceName, objectClass);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {

        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {

            return true;
        }
    }

    /**
     * Looks up the scope class by name at runtime; if it is not on the classpath, the stack trace
     * is printed and null is returned.
     */
    private Class loadJsScopeClass() {
        Class jsScopeClass = null;
        try {
            jsScopeClass = Class.forName("com.garlevel.app.net.webviewbridge.HostJsScope");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return jsScopeClass;
    }
}
