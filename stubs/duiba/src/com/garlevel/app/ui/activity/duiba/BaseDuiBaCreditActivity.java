// Stand-in for DuiBa's points-mall page (the DuiBa SDK's credit activity; the vendor SDK is not
// served by any registry): a title bar with a close button over a WebView that loads the mall URL
// the app passes (extra mUrl). It never calls the CreditListener: no DuiBa page talks to it here.
package com.garlevel.app.ui.activity.duiba;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.activity.BaseActivity;

public abstract class BaseDuiBaCreditActivity extends BaseActivity {

    /** What the mall page asks of the app. */
    public interface CreditListener {
        void onShareRequested(WebView webView, String url, String imgUrl, String title, String description);

        void onCouponCopied(WebView webView, String code);

        void onLoginRequired(WebView webView, String url);

        void onPageEvent(WebView webView, String url);
    }

    protected static CreditListener creditListener;
    protected LinearLayout navigationBar;
    protected ImageButton closeButton;
    protected TextView titleView;
    protected WebView webView;
    protected String url;
    protected boolean shouldRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("mUrl");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        navigationBar = new LinearLayout(this);
        navigationBar.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(parseColor(getIntent().getStringExtra("mNavColor"), Color.WHITE));
        closeButton = new ImageButton(this);
        closeButton.setOnClickListener(v -> finish());
        titleView = new TextView(this);
        titleView.setTextColor(parseColor(getIntent().getStringExtra("mTitleColor"), Color.BLACK));
        bar.addView(closeButton);
        bar.addView(titleView);
        navigationBar.addView(bar);
        styleCloseButton();
        addDivider();
        webView = new WebView(this);
        root.addView(navigationBar);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(url);
    }

    /** Hook for the close button's look. */
    protected void styleCloseButton() {
    }

    /** Hook for what goes under the title bar. */
    protected void addDivider() {
    }

    private static int parseColor(String color, int fallback) {
        try {
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefresh) {
            shouldRefresh = false;
            webView.reload();
        }
    }
}
