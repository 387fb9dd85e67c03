/*
 * Runs the login screen, which offers phone-plus-captcha login, phone-plus-password login and
 * one-key login through OneKeyLoginManager. onCreate looks up the views, sets up the window, binds
 * listeners, injects the presenter and then opens in captcha mode. The window setup may start the
 * one-key flow, which ends in presenter.loginWithOneKey. The presenter does the network work and
 * reports back through the LoginContract.View overrides such as clearInput, showImageCode and
 * onLoginSuccess. Two pieces of shared state drive the UI: captchaTimer with countdownMillis
 * controls the resend countdown, and topOffset controls how far the layout moves when the keyboard
 * opens.
 */
package com.garlevel.app.auth.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.base.BaseActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.manager.DataStatisticsManager;
import com.melritix.app.health.base.utils.KeyboardHeightObserver;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.UserSessionHolder;
import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.input.PinEntryEditText;
import com.garlevel.app.auth.R;
import com.garlevel.app.auth.bean.SanYanRequest;
import com.garlevel.app.auth.login2.OneKeyLoginViews;
import com.garlevel.app.auth.service.doafterlogin.GetUserExtraInfoService;
import com.garlevel.app.auth.service.doafterlogin.UploadLoginLogService;
import com.garlevel.app.auth.service.doafterlogin.UserInfoCallback;
import com.markupartist.android.widget.ActionBar;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Acts as the View of the login contract and as the submit listener of the image-code popup. The
 * injected presenter calls back into the overrides below.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ImageCodePopup.OnSubmitListener, LoginContract.View {
    @Inject
    LoginPresenter presenter;
    /**
     * A null value means no countdown is running; updateCodeButton and switchLoginMode read it to
     * decide whether the code view may be clicked or relabelled.
     */
    private CaptchaCountDownTimer captchaTimer; // 验证码定时器
    /**
     * Holds the remaining time from the last tick so CaptchaHandler knows whether to start a fresh
     * 60,000 ms countdown; 0 means none is pending.
     */
    private long countdownMillis; // 验证码剩余的毫秒
    /**
     * Bound to the main looper so the countdown timer is created and started on the UI thread.
     */
    private Handler captchaHandler = new CaptchaHandler(this, Looper.getMainLooper()); // 验证码重新发送倒计时

    boolean codeSending = false;
    private CheckBox agreementCheckBox; // 协议复选框
    private ImageCodePopup loginPopup; // 登录弹窗, imageCode
    private ConstraintLayout loadingLayout; // 加载中布局
    private View popupBackground; // 登录弹窗背景
    private ImageView closeButton; // 关闭按钮
    private TextView quickLoginButton; // 快速登录按钮
    private ImageView checkPrompt; // 未勾选协议提示

    private TextView codeTabView; // 验证码tab
    private TextView passwordTabView; // 密码tab
    private TextView loginBgIndicator; // 选项卡背景
    private LinearLayout loginIndicator; // 选项卡指示列表

    private PinEntryEditText pinEntry; // 验证码输入
    private RelativeLayout passwordLayout; // 密码输入
    EditText passwordEdit; // 密码输入
    ImageView passwordIcon; // 密码图标
    EditText phoneEdit; // 手机号输入
    ImageView phoneIcon; // 手机图标,
    private TextView agreementView; // 用户协议
    RelativeLayout rootLayout; // 根布局
    TextView loginButton; // 登录按钮
    private ImageView linePhone; // 手机线条
    private ImageView linePassword; // 密码线条
    TextView codeStatusView; // 验证码状态

    /**
     * Computed on the first keyboard show and then kept; only a negative value moves the layout.
     */
    private int topOffset; // 键盘自动位移偏移量, 0:未计算

    @Override
    protected void doBeforeSetContentView() {
        super.doBeforeSetContentView();
        setTransparentBar();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    protected boolean isTransParent() {
        return true;
    }

    @Override
    public void onCreateMenu(ActionBar actionBar) {
        super.onCreateMenu(actionBar);
        actionBar.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.auth_activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Reporter.trackPage("more_register");
        UmengHelper.reportEventByKey(this, "register_enter");

        initViews();
        initWindow();
        bindListeners();

        // Injection must happen before switchLoginMode, because that method calls
        // presenter.setLoginType and updateSubmitButton reads presenter.getLoginType.
        DaggerLoginComponent.builder().setModule(new LoginModule(this)).build().inject(this);
        // Mode 1 is password login and every other value is captcha login, so the screen opens in
        // captcha mode.
        switchLoginMode(2);
    }

    /**
     * Despite its name, this moves the close button. Callers pass the status bar height, plus the
     * keyboard shift while the layout is moved up.
     */
    private void setLogoTopMargin(int i) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.topMargin = i;
        closeButton.setLayoutParams(layoutParams);
    }

    /**
     * Full alpha is set for any simple-valid mobile number, but the view is clickable only while
     * no countdown timer exists. An invalid number dims the view to 0.2 alpha and blocks clicks.
     */
    private void updateCodeButton(CharSequence phone) {
        if (RegexUtils.isMobileSimple(phone)) {
            codeStatusView.setAlpha(1f);
            codeStatusView.setClickable(captchaTimer == null);
        } else {
            codeStatusView.setAlpha(0.2f);
            codeStatusView.setClickable(false);
        }
    }

    /**
     * Each mode restyles the two tabs, swaps the pin entry and the password field, and slides the
     * indicator across half the screen width. The mode is stored in the presenter before
     * updateSubmitButton reads it back.
     */
    private void switchLoginMode(int mode) {
        if (mode == 1) {
            // 密码登录, 隐藏验证码, 显示密码
            codeStatusView.setVisibility(View.GONE);

            passwordTabView.setTextSize(19);
            passwordTabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            passwordTabView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.hm_text_black));
            codeTabView.setTextSize(16);
            codeTabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            codeTabView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.hm_text_gray3));
            pinEntry.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);

            animateIndicator(0, ScreenUtils.getScreenWidth() / 2);
        } else {
            // While a countdown runs, the view keeps its seconds text instead of being reset to
            // the get-captcha label.
            if (captchaTimer == null) {
                codeStatusView.setText(R.string.auth_get_captcha);
            }
            // The phone watcher updates the code button only while it is visible, so phone edits
            // made in password mode are applied here on the switch back.
            updateCodeButton(phoneEdit.getText().toString().trim());
            codeStatusView.setVisibility(View.VISIBLE);
            codeTabView.setTextSize(19);
            codeTabView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            codeTabView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.hm_text_black));
            passwordTabView.setTextSize(16);
            passwordTabView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            passwordTabView.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.hm_text_gray3));
            pinEntry.setVisibility(View.VISIBLE);
            passwordLayout.setVisibility(View.GONE);

            animateIndicator(ScreenUtils.getScreenWidth() / 2, 0);
        }
        presenter.setLoginType(mode);
        updateSubmitButton();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rl_root_layout);
        phoneEdit = this.findViewById(R.id.et_phone);
        codeStatusView = findViewById(R.id.tv_code_status);
        passwordEdit = (EditText) this.findViewById(R.id.et_password);
        passwordIcon = findViewById(R.id.iv_password_icon);
        loginButton = (TextView) findViewById(R.id.btn_login);
        closeButton = findViewById(R.id.iv_close);
        loginBgIndicator = findViewById(R.id.login_bg_indicator);
        codeTabView = findViewById(R.id.tv_login_code);
        passwordTabView = this.findViewById(R.id.tv_login_password);
        loginIndicator = findViewById(R.id.login_indicator);
        agreementView = findViewById(R.id.tv_agreement);
        agreementCheckBox = findViewById(R.id.checkbox);
        pinEntry = findViewById(R.id.et_pin_entry);
        passwordLayout = findViewById(R.id.layout_password);
        phoneIcon = findViewById(R.id.iv_phone_icon);
        linePhone = findViewById(R.id.line_phone);
        linePassword = findViewById(R.id.line_password);
        popupBackground = findViewById(R.id.bg_popup);
        quickLoginButton = findViewById(R.id.btn_quick_login);
        loadingLayout = findViewById(R.id.layout_loading);
        checkPrompt = findViewById(R.id.iv_check_prompt);

        // The prompt image is visible exactly while the agreement box is unchecked.
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                checkPrompt.setVisibility(View.GONE);
            } else {
                checkPrompt.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initWindow() {
        passwordEdit.setTransformationMethod(new PasswordTransformationMethod());
        setLogoTopMargin(StatusBarUtils.getStatusBarHeight());
        ((LinearLayout.LayoutParams) loginBgIndicator.getLayoutParams()).width = ScreenUtils.getScreenWidth() / 2;
        // One-key login is tried only when mobile data is enabled; otherwise the loading overlay
        // and the quick-login button are hidden at once.
        if (NetworkUtils.getMobileDataEnabled()) {
            checkQuickLogin();
        } else {
            hideLoadingAndQuickLogin();
        }
    }

    private void hideLoadingAndQuickLogin() {
        loadingLayout.setVisibility(View.GONE);
        quickLoginButton.setVisibility(View.GONE);
    }

    /**
     * Shows loading, then prefetches phone info only when more than 60,000 ms have passed since
     * the time stored under pre_code_time. For example, a prefetch 30 seconds ago skips straight
     * to startQuickLogin.
     */
    private void checkQuickLogin() {
        loadingLayout.setVisibility(View.VISIBLE);

        long lastTime = SPUtils.getInstance().getLong("pre_code_time");
        long now = System.currentTimeMillis();
        long diff = now - lastTime; // 取预取号的时间
        if (diff > 60 * 1000) {
            //预取号
            OneKeyLoginManager.getInstance().getPhoneInfo(phoneInfoListener);
        } else {
            startQuickLogin();
        }
    }

    /**
     * Only code 1022 records the prefetch time and opens the auth page; any other code hides
     * loading and the quick-login button.
     */
    private GetPhoneInfoListener phoneInfoListener = new GetPhoneInfoListener() {
        @Override
        public void getPhoneInfoStatus(int code, String result) {
            if (code == 1022) {
                SPUtils.getInstance().put("pre_code_time", System.currentTimeMillis());
                startQuickLogin();
            } else {
                hideLoadingAndQuickLogin();
            }
        }
    };

    /**
     * The themed auth page gets a click listener that finishes this activity. preLoginListener
     * then reports whether the page opened, and authListener reports the login outcome.
     */
    private void startQuickLogin() {
        OneKeyLoginManager.getInstance().setAuthThemeConfig(OneKeyLoginViews.createAuthPageConfig(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        OneKeyLoginManager.getInstance().openLoginAuth(false, 2, preLoginListener, authListener);
    }

    /**
     * Code 1000 only reports an event and 1031 shows a toast; any other code hides the quick-login
     * button and closes the auth page. Loading is hidden in every case.
     */
    private OpenLoginAuthListener preLoginListener = new OpenLoginAuthListener() {
        @Override
        public void getOpenLoginAuthStatus(int code, String result) {
            if (code == 1000) {
                UmengHelper.reportEventByKey(LoginActivity.this, "oneRegister_enter");
            } else if (code == 1031) {
                ToastUtils.showShort(R.string.auth_code_request_most);
            } else {
                quickLoginButton.setVisibility(View.GONE);
                showLoginFailed();
            }

            loadingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * The tracking event fires for every callback. Code 1000 parses the result JSON into a
     * SanYanRequest for the presenter, and a parse failure is only printed. Code 1011 leaves this
     * page, while other codes are reported, and 1008 also shows the result as a toast. Every code
     * other than 1000 then closes the auth page.
     */
    private OneKeyLoginListener authListener = new OneKeyLoginListener() {
        @Override
        public void getOneKeyLoginStatus(int code, String result) {
            Reporter.trackEventWithProperty("one_register", "register_click", "register_type", "一键登录");
            if (code == 1000) {
                UmengHelper.reportEventByKey(LoginActivity.this, "oneRegister_clickRegister");
                try {
                    SanYanRequest request = JSON.parseObject(result, SanYanRequest.class);
                    presenter.loginWithOneKey(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (code == 1011) {
                    exitPage();
                } else {
                    if (code == 1008) {
                        ToastUtils.showShort(result);
                    }
                    // 埋点
                    DataStatisticsManager.onLoginEvent("one_register", "register_result", result);
                    UmengHelper.reportEventWithParams(LoginActivity.this, "oneRegister_tip", UmengHelper.buildContentParam(result));
                }
                showLoginFailed();
            }
        }
    };

    @Override
    public void showLoginFailed() {
        OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        codeTabView.setOnClickListener(this);
        passwordTabView.setOnClickListener(this);
        codeStatusView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(passwordEdit));
        // Re-checks the submit button when the pin entry reports a pin, so a complete captcha can
        // enable login.
        pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                updateSubmitButton();
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneIcon.setSelected(hasFocus);
                linePhone.setSelected(hasFocus);
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordIcon.setSelected(hasFocus);
                linePassword.setSelected(hasFocus);
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                updateSubmitButton();
                // Code-button state is only refreshed in captcha mode, where the view is visible;
                // switchLoginMode covers edits made in password mode.
                if (codeStatusView.getVisibility() == View.VISIBLE) {
                    updateCodeButton(s);
                }
            }
        });

        setupKeyboardListener();
        quickLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startQuickLogin();
            }
        });
    }

    private void setupKeyboardListener() {
        // 键盘自动弹出时, 自动位移布局逻辑
        KeyboardHeightObserver.addKeyboardListener(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Example: on a 2000 px screen, a button with top 1500 and height 100 leaves 400
                // px below it. A 600 px keyboard then gives topOffset -200. The value is never
                // recomputed, so later keyboards of other heights reuse it.
                if (topOffset == 0) {
                    // 没有计算出偏移量，先计算
                    int[] location = new int[2];
                    loginButton.getLocationOnScreen(location);
                    int buttonBottom = ScreenUtils.getScreenHeight() - location[1] - loginButton.getHeight();
                    topOffset = buttonBottom - height;
                }
                // A negative offset moves the root layout up by that amount and pushes the close
                // button down by the same amount inside it.
                if (topOffset < 0) { // 只处理负偏移量
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();

                    params.topMargin = topOffset;
                    rootLayout.setLayoutParams(params);
                    setLogoTopMargin(StatusBarUtils.getStatusBarHeight() - topOffset);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Margins are restored only when a shift was applied on show.
                if (topOffset < 0) { // 只处理负偏移量
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                    params.topMargin = 0;
                    rootLayout.setLayoutParams(params);
                    setLogoTopMargin(StatusBarUtils.getStatusBarHeight());
                }
            }
        });
    }

    private void reportRegisterClick() {
        UmengHelper.reportEventWithParams(this,
                "register_clickregister",
                UmengHelper.buildSortParam(getString(presenter.getLoginType() == 2 ? R.string.auth_captcha : R.string.auth_password))
        );
    }

    /**
     * Checks the phone format and then the agreement box, showing a toast and stopping at the
     * first failure. In captcha mode the untrimmed pin text is sent as the secret; otherwise the
     * trimmed password is sent.
     */
    private void submitLogin() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort(R.string.auth_et_phone_hint);
            return;
        }

        if (!agreementCheckBox.isChecked()) {
            ToastUtils.showShort(getString(R.string.auth_user_protocol_check));
            return;
        }

        String psd = presenter.getLoginType() == 2 ? pinEntry.getText().toString() : password;

        presenter.loginWithAccount(phone, psd);
    }

    private class PasswordTextWatcher implements TextWatcher {

        private EditText editText;

        public PasswordTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    }

    /**
     * Captcha mode needs a valid phone and exactly 6 pin characters, so a 5-digit pin keeps the
     * button disabled. Password mode needs a valid phone and any non-empty password.
     */
    private void updateSubmitButton() {
        boolean phoneValid = !TextUtils.isEmpty(phoneEdit.getText()) && RegexUtils.isMobileSimple(phoneEdit.getText());

        if (presenter.getLoginType() == 2) {
            String captcha = pinEntry.getText().toString();
            if (phoneValid && !TextUtils.isEmpty(captcha) && captcha.length() == 6) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        } else {
            boolean passValid = !TextUtils.isEmpty(passwordEdit.getText());
            loginButton.setEnabled(phoneValid && passValid);
        }
    }

    /**
     * The popup is created once and hides the dim background when dismissed. Each call toggles it
     * against the root layout, resets it, shows the background and opens the keyboard on the phone
     * field.
     */
    private void showPopup() {
        if (loginPopup == null) {
            loginPopup = new ImageCodePopup(this, this);
            loginPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupBackground.setVisibility(View.GONE);
                }
            });
        }
        loginPopup.toggle(rootLayout);
        loginPopup.reset();
        popupBackground.setVisibility(View.VISIBLE);

        KeyboardUtils.showSoftInput(phoneEdit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_code_status) {
            UmengHelper.reportEventByKey(this, "register_sendVC");
            sendCaptcha();
        } else if (id == R.id.btn_login) {
            // Both reports run before validation, so a click that submitLogin rejects is still
            // tracked.
            Reporter.trackEventWithProperty("more_register", "register_click", "register_type", presenter.getLoginType() == 2 ? "验证码登录" : "密码登录");
            reportRegisterClick();
            submitLogin();
        } else if (id == R.id.tv_login_code) {
            UmengHelper.reportEventByKey(this, "register_switchVC");
            switchLoginMode(2);
        } else if (id == R.id.tv_login_password) {
            UmengHelper.reportEventByKey(this, "register_switchPW");
            switchLoginMode(1);
        } else if (id == R.id.tv_agreement) {
            WebBridgeActivity.startWithUrlAndTitle(this, "http://file.example/docs/regist_agreement.html", "示例应用用户协议");
        } else if (id == R.id.iv_close) {
            exitPage();
        }
    }

    /**
     * Invalid numbers are ignored silently. The null second argument sends with no image code,
     * whereas onSubmit passes the code the user typed in the popup.
     */
    private void sendCaptcha() {
        String phone = phoneEdit.getText().toString().trim();
        if (RegexUtils.isMobileSimple(phone)) {
            presenter.sendVerifyCode(phone, null);
        }
    }

    /**
     * Every exit path uses the same slide-to-bottom transition.
     */
    private void exitPage() {
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public void clearInput() {
        if (loginPopup != null) {
            loginPopup.hideError();
            loginPopup.dismiss();
        }
        ToastUtils.showShort(R.string.auth_captcha_code_send_success);

        codeStatusView.setClickable(false);

        captchaHandler.sendEmptyMessage(0);
        pinEntry.requestFocus();
    }

    /**
     * Animates translationX from start to end over 200 ms with deceleration; nothing runs when the
     * view's x already equals end.
     */
    public void animateIndicator(int start, int end) {
        float one = loginIndicator.getX();
        if (one != end) {
            ObjectAnimator transAnim = ObjectAnimator.ofFloat(loginIndicator, "translationX", start, end);
            // 设置减速
            transAnim.setInterpolator(new DecelerateInterpolator());
            transAnim.setDuration(200);
            transAnim.start();
        }
    }

    @Override
    public void onLoginSuccess(final User user, final boolean exitOnSuccess) {

        Reporter.setUserAccount(user.getUserid(), user.getCellnumber());


        KeyboardUtils.hideSoftInput(this);

        UserSessionHolder.getSession().setUser(user);

        // 发送登录成功事件
        EventBusManager.post(new LoginSuccessEvent());

        // 上传登录日志
        UploadLoginLogService.startUploadLoginLog(this, user);

        // 获取用户额外信息, 完成后再退出页面
        GetUserExtraInfoService getUserExtraInfoService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(GetUserExtraInfoService.class);

        setResult(RESULT_OK);

        getUserExtraInfoService.getUserExtraInfo(new UserInfoCallback() {
            private void finishLogin(boolean isJumpMainPage) {
                if (isJumpMainPage) {
                    exitPageAfterLogin();
                } else {
                    finish();
                    showLoginFailed();
                }
            }

            @Override
            public void onUserLoaded(User filledUser) {
                finishLogin(exitOnSuccess);
            }

            @Override
            public void onError(String message) {
                finishLogin(exitOnSuccess);
            }
        });

        // showErrorMessage only reports an analytics event, so the success text is recorded but
        // not displayed.
        showErrorMessage(this.getString(R.string.auth_login_success));
    }

    public void exitPageAfterLogin() {
        exitPage();
    }

    /**
     * Holds the activity weakly, so ticks after the activity is collected do nothing. Each tick
     * stores the remaining ms and shows whole seconds; for example, 59,400 ms shows 59. onFinish
     * clears the timer and countdownMillis so the next send starts fresh.
     */
    private static class CaptchaCountDownTimer extends CountDownTimer {

        private WeakReference<LoginActivity> activityRef;

        public CaptchaCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.countdownMillis = millisUntilFinished;
            activity.codeStatusView.setText(activity.getString(R.string.auth_format_second, (int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.countdownMillis = 0;
            activity.captchaTimer = null;
            activity.codeStatusView.setText(activity.getString(R.string.auth_get_captcha));
            activity.codeStatusView.setAlpha(1.0f);
            activity.codeStatusView.setClickable(true);
            activity.codeSending = false;
        }
    }

    private static final class CaptchaHandler extends Handler {

        private final WeakReference<LoginActivity> activityRef;

        public CaptchaHandler(LoginActivity activity, Looper mainLooper) {
            super(mainLooper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // When no time remains, a full 60-second countdown with 1-second ticks is used.
            if (activity.countdownMillis == 0) {
                activity.countdownMillis = 60000;
            }

            // An existing timer is reused, and CountDownTimer.start() restarts it from its
            // original duration.
            if (activity.captchaTimer == null) {
                activity.captchaTimer = new CaptchaCountDownTimer(activity, activity.countdownMillis, 1000);
            }

            activity.captchaTimer.start();
        }
    }

    @Override
    public void onSubmit(String code) {
        // An empty image code is ignored; otherwise the captcha request is sent again with that
        // code.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        presenter.sendVerifyCode(phoneEdit.getText().toString().trim(), code);
    }

    @Override
    public void showImageCode() {
        showPopup();
    }

    @Override
    public void showCodeError(String message) {
        if (loginPopup != null) {
            loginPopup.dismiss();
        }
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showShort(message);
    }

    @Override
    public void hideErrorTip() {
        loginPopup.showError();
        loginPopup.reset();
    }

    @Override
    public void showErrorMessage(String message) {
        UmengHelper.reportEventWithParams(this, "tip", UmengHelper.buildContentParam(message));
    }

    @Override
    public void showRegisteredHint() {
        ToastUtils.showShort(R.string.auth_error_login_phone_none);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (captchaTimer != null) {
            captchaTimer.cancel();
        }
        if (loginPopup != null && loginPopup.isShowing()) {
            loginPopup.dismiss();
        }

        // Removes any pending message 0 so the handler does not start a timer after destruction.
        captchaHandler.removeMessages(0);

        phoneInfoListener = null;
        preLoginListener = null;
        authListener = null;

        showLoginFailed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, touches that reach the activity hide the keyboard and return
        // the hide result instead of the default handling.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is unsubscribed on pause and subscribed again on resume, so its
        // subscription follows the foreground state.
        presenter.unsubscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
