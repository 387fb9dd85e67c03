/*
 * Hosts a Youzan SDK browser page whose URL arrives in the "info_key" extra that start() puts on
 * the intent. When the page asks for user info through the SDK's UserInfoEvent bridge, the
 * activity checks login and, if logged in, registers the session user with the SDK. A
 * LoginSuccessEvent from the event bus triggers the same sync, so a login completed on another
 * screen also reaches the page. The inner chrome client writes page titles, and titles sent
 * through a JS prompt containing "setH5Title", into the CommonTitle bar. The event bus
 * registration made in onCreate is undone in onDestroy.
 */
package com.garlevel.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.JsonUtil;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.webview.BaseChromeClient;
import com.melritix.health.api.bean.H5Result;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.youzan.sdk.YouzanSDK;
import com.youzan.sdk.YouzanUser;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.UserInfoEvent;
import com.youzan.sdk.web.plugin.YouzanBrowser;
import com.garlevel.app.session.UserManager2;

public class YouZanShopActivity extends BaseActivity {
    private CommonTitle commonTitle;
    private YouzanBrowser browser;


    /**
     * Builds a YouzanUser from UserManager2's current user and registers it through this browser;
     * the cell number serves as both telephone and user name, and gender is always sent as 1. It
     * needs browser to be assigned, so it only works after onCreate, and it expects getUser() to
     * return a user.
     */
    private void syncYouzanUser() {
        User user = UserManager2.getInstance().getUser();
        YouzanUser youzanUser = new YouzanUser();
        youzanUser.setUserId(user.getUserid());
        youzanUser.setGender(1);
        youzanUser.setNickName(user.getNick_name());
        youzanUser.setTelephone(user.getCellnumber());
        youzanUser.setUserName(user.getCellnumber());
        YouzanSDK.syncRegisterUser(browser, youzanUser);
    }


    /**
     * The URL travels under "info_key", the same key onCreate reads back.
     */
    public static void start(Context context, String url) {
        IntentManager.startActivity(context, new Intent(context, YouZanShopActivity.class).putExtra("info_key", url));
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_zan);
        String url = getIntent().getStringExtra("info_key");
        commonTitle = (CommonTitle) findViewById(R.id.title_layout);
        browser = (YouzanBrowser) findViewById(R.id.web_view);
        commonTitle.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override public void onLeftClicked(View v, View leftIv) {
                finish();
            }


            @Override public void onRightClicked(View v, View rightIv) {

            }


            @Override public void onRight2Clicked(View v, View rightIv2) {

            }
        });
        // The page's user-info request is answered only when checkLogin reports a logged-in user;
        // otherwise nothing is synced here, and the later LoginSuccessEvent handler performs the
        // sync.
        browser.subscribe(new UserInfoEvent() {
            @Override public void call(IBridgeEnv iBridgeEnv) {
                boolean isLogin = UserManager2.getInstance().checkLogin(YouZanShopActivity.this, true);
                if (isLogin) {
                    syncYouzanUser();
                }
            }
        });
        // The user-info subscription is registered before the page starts loading.
        browser.loadUrl(url);
        HostWebChromeClient chromeClient = new HostWebChromeClient("HostApp", null);
        browser.setWebChromeClient(chromeClient);
        EventBusManager.register(this);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }


    /**
     * Called through the event bus's onEventMainThread naming convention on the main thread;
     * re-registers the now logged-in user with the open page.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        syncYouzanUser();
    }


    /**
     * Back first steps back in the page's own history; only when pageGoBack returns false does the
     * key fall through to the activity's default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = browser.pageGoBack();
        }
        return isBack ? true : super.onKeyDown(keyCode, event);
    }


    public class HostWebChromeClient extends BaseChromeClient {
        public HostWebChromeClient(String name, Class<?> clazz) {
            super(name, clazz);
        }


        @Override public boolean onJsAlert(WebView view, String url, String message, JsResult jsresult) {
            return super.onJsAlert(view, url, message, jsresult);
        }


        /**
         * A prompt message containing "setH5Title" is parsed as H5Result JSON and its first
         * argument becomes the title bar text, e.g. args ["Cart"] sets the title to "Cart".
         * Missing or empty args leave the title alone. The super call still runs for every
         * message.
         */
        @Override public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            if (StringUtils.isNotEmpty(message)) {
                if (message.contains("setH5Title")) {
                    H5Result h5Result = JsonUtil.parseObject(message, H5Result.class);
                    if (h5Result.getArgs() != null && !h5Result.getArgs().isEmpty()) {
                        commonTitle.setTitleText((CharSequence) h5Result.getArgs().get(0));
                    }
                }
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


        @Override public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        /**
         * Runs whenever the page reports a title, replacing any title set through setH5Title.
         */
        @Override public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            commonTitle.setTitleText(title);
        }
    }


}
