/*
 * Shows a bundled agreement page in a web view and keeps the agree button disabled until either a
 * five-second countdown ends or the user scrolls to the bottom of the page. onCreate loads the
 * page, reads the user info from the launching intent, injects the presenter through a component
 * built with that info, then starts the countdown, whose ticks rewrite the button label. Tapping
 * the button calls the presenter's agree(), which answers through one of the three navigate
 * methods; each routes to another screen and finishes this one once the target is reached. Pause
 * and resume are forwarded to the presenter.
 */
package com.garlevel.app.ui.registagreement;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melritix.app.health.base.base.BaseActivity;
import com.garlevel.app.R;
import com.garlevel.app.auth.bean.UserExtraInfo;
import com.garlevel.app.ui.view.EulaWebView;
import com.markupartist.android.widget.ActionBar;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Registered under this path so other screens open it through ARouter by path rather than by
 * class.
 */
@Route(path = "/app/eula")
public class RegistAgreementActivity extends BaseActivity implements RegistAgreementContract.PlanView, EulaWebView.OnScrollToBottomListener {

    @Inject
    RegistAgreementPresenter presenter;
    @BindView(R.id.webView)
    EulaWebView mWebView;
    @BindView(R.id.button)
    TextView mBtnAgree;

    /**
     * Read from the launching intent in onCreate and handed to the presenter's module; it is null
     * when the intent carries no such extra.
     */
    UserExtraInfo userExtraInfo;

    /**
     * Created and started at the end of onCreate; cancelled in onDestroy and as soon as the page
     * is scrolled to the bottom.
     */
    private AgreementCountDownTimer countDownTimer;


    // Counts down before the agree button becomes available.
    private static class AgreementCountDownTimer extends CountDownTimer {

        /**
         * Held weakly so a timer still pending does not keep a finished activity alive; each
         * callback checks for null and then does nothing.
         */
        private WeakReference<RegistAgreementActivity> activityRef;

        public AgreementCountDownTimer(RegistAgreementActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void onFinish() {
            RegistAgreementActivity activity = activityRef.get();
            if (activity != null) {
                // Same end state as onScrollToBottom: final label plus enabled button.
                activity.mBtnAgree.setText(activity.getString(R.string.agreement_agree));
                activity.mBtnAgree.setEnabled(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            RegistAgreementActivity activity = activityRef.get();
            if (activity != null) {
                // Whole seconds left, truncated by integer division: 4980 ms shows as 4.
                activity.mBtnAgree.setText(activity.getString(R.string.agreement_format_second, (int) (millisUntilFinished / 1000)));
            }
        }
    }


    private void initWebView() {
        // The bundled agreement page runs with JavaScript enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/regist_agreement.html");
        AgreementWebViewClient client = new AgreementWebViewClient();
        // The client makes links open inside this same view instead of an outside browser.
        mWebView.setWebViewClient(client);
        mWebView.setOnScrollToButtomListener(this);
        // Starts disabled; only the countdown's onFinish or onScrollToBottom enable it.
        mBtnAgree.setEnabled(false);
        // A color state list lets the text color follow the button's enabled state without further
        // code.
        ColorStateList colorStateList = getResources()
                .getColorStateList(R.color.auth_login_btn_selector);
        mBtnAgree.setTextColor(colorStateList);
    }

    @Override
    public void navigateToMain() {
        // finish() runs only in onArrival, so if routing does not arrive this screen stays open;
        // the other navigate methods follow the same pattern.
        ARouter.getInstance().build("/app/main").navigation(RegistAgreementActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    @Override
    public void navigateToLoginService(UserExtraInfo userExtraInfo) {
        // The extra key matches the one onCreate reads, so the next screen gets the same user info
        // this one received.
        ARouter.getInstance().build("/healthManage/loginService").withSerializable("extra_user_extra_info", userExtraInfo)
                .navigation(RegistAgreementActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    @Override
    public void navigateToAddUserInfo(UserExtraInfo userExtraInfo) {
        ARouter.getInstance().build("/healthManage/addUserInfo").navigation(RegistAgreementActivity.this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_agreement;
    }

    @OnClick(R.id.button)
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the agree button leads to presenter.agree(); any other view id is ignored.
        if (viewId == R.id.button) {
            presenter.agree();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWebView();

        // The same key is used when sending the user on to the login service screen.
        userExtraInfo = (UserExtraInfo) getIntent().getSerializableExtra("extra_user_extra_info");

        // The presenter field stays null until inject() returns, so anything that calls the
        // presenter must run after this step.
        RegistAgreementComponent.builder()
                .registAgreementModule(new RegistAgreementModule(this, userExtraInfo))
                .build()
                .inject(this);

        // 5000 ms in total with a tick every 1000 ms, so the label counts whole seconds down
        // before the button unlocks.
        countDownTimer = new AgreementCountDownTimer(RegistAgreementActivity.this, 5000, 1000);
        countDownTimer.start();
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        // No up arrow is shown, so the bar gives no way back from this screen.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHorizontalLineEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops tick and finish callbacks from reaching views after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }


    @Override
    public void onScrollToBottom() {
        // Reaching the bottom skips the rest of the countdown, and cancelling first stops a later
        // tick from writing the seconds label back. The web view may call this many times while
        // near the bottom; repeats just set the same state again. If the timer does not exist yet,
        // nothing happens.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            mBtnAgree.setText(R.string.agreement_agree);
            mBtnAgree.setEnabled(true);
        }
    }

    private class AgreementWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same view; returning true tells the WebView the app has
            // handled the URL.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
