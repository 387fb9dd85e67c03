package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Plays a film in a web page: the iQiyi wifi play page (type 0) or the film's own file address (type 1).
 */
public class WebPlayTvActivity extends BaseActivity {

    private WebView webView;

    public static void start(Context context, String title, String url, int type) {
        Intent intent = new Intent(context, WebPlayTvActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        setTitle(getIntent().getStringExtra("title"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A file address plays without a tap; the play page starts its own player.
        settings.setMediaPlaybackRequiresUserGesture(getIntent().getIntExtra("type", 0) != 1);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
