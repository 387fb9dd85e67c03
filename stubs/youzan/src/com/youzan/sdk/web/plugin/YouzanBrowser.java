// Stand-in for the Youzan shop SDK's browser: a plain WebView that loads the shop address the app
// passes and keeps its back history; no Youzan page asks for the user here, so subscribed
// UserInfoEvents are only kept.
package com.youzan.sdk.web.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.youzan.sdk.web.event.UserInfoEvent;

import java.util.ArrayList;
import java.util.List;

public class YouzanBrowser extends WebView {

    private final List<UserInfoEvent> userInfoEvents = new ArrayList<>();

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public void subscribe(UserInfoEvent event) {
        userInfoEvents.add(event);
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
