/*
 * Runs the SMS-code login screen: the user enters a phone number, requests a code, then signs in
 * with phone plus code. requestSmsCode2 signs and sends the code request, and on success posts
 * message 0 to CountdownHandler, which starts CodeCountDownTimer; the timer writes back into
 * countdownMillis, isSending and the code button label until it finishes. One TextWatcher
 * re-evaluates both buttons on every edit in either field. doQuickLogin saves the user and, in
 * most branches, calls finishLoginSuccess to set RESULT_OK, close and broadcast the login. The
 * password screen is opened with request code 1, and its RESULT_OK closes this screen too.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.SignatureUtils;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.common.Validator;
import com.garlevel.app.event.LoginSignInEvent;
import com.garlevel.app.service.NetworkService;
import com.garlevel.app.ui.registagreement.RegistAgreementActivity;
import com.garlevel.app.ui.view.VerifyCodePopup;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class QuickLoginActivity extends BaseActivity implements
        View.OnClickListener, VerifyCodePopup.OnCodeEnteredListener {

    @ViewInject(R.id.back_view)
    private TextIconView backView;
    @ViewInject(R.id.title_name)
    private TextView titleView;
    @ViewInject(R.id.edit_layout)
    private LinearLayout editLayout;
    @ViewInject(R.id.edit_text)
    private EditText phoneEdit;
    @ViewInject(R.id.edit_text2)
    private EditText codeEdit;
    @ViewInject(R.id.get_code_layout)
    private LinearLayout getCodeLayout;
    @ViewInject(R.id.get_code_button)
    private Button getCodeButton;
    @ViewInject(R.id.clear_edit_text)
    private ImageView clearPhoneButton;
    @ViewInject(R.id.clear_edit_text2)
    private ImageView clearCodeButton;
    @ViewInject(R.id.change_login_layout)
    private ViewGroup changeLoginLayout;
    @ViewInject(R.id.change_login)
    private TextView changeLoginView;
    @ViewInject(R.id.button)
    private Button loginButton;
    @ViewInject(R.id.agreement_layout)
    private LinearLayout agreementLayout;
    @ViewInject(R.id.user_agreement)
    private TextView userAgreementView;
    /**
     * Dismissed in onDestroy when it is showing, so its window does not outlive the activity.
     */
    private VerifyCodePopup captchaDialog;

    private CodeCountDownTimer countDownTimer;
    /**
     * Milliseconds left in the resend countdown; 0 means no countdown, and CountdownHandler then
     * starts a fresh 60 000 ms one. onTick keeps it current and onFinish resets it to 0.
     */
    private long countdownMillis;
    /**
     * True from the moment a code is requested until the request fails or the countdown finishes;
     * while true, updateCodeButton keeps the code button gray and unclickable whatever the phone
     * field holds.
     */
    boolean isSending = false;
    private Map<String, String> extraInfo;

    /**
     * Shared by both edit fields; only afterTextChanged acts, so every keystroke or clear in
     * either field re-runs updateLoginButtonState, which also refreshes the code button.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };
    /**
     * Bound to the main looper, so the countdown timer it creates and starts belongs to the UI
     * thread and its ticks can update the button.
     */
    private Handler handler = new CountdownHandler(this, Looper.getMainLooper());

    /**
     * Prefers the phone passed under "phone_key" and falls back to the stored user phone; when
     * both are empty the fields are left untouched. When a phone is found, the cursor goes to its
     * end and any typed code is cleared. Used both at creation and from onNewIntent.
     */
    private void applyIntentPhone(Intent intent) {
        String phone = intent.getStringExtra("phone_key");
        if (TextUtils.isEmpty(phone)) {
            phone = UserManager2.getPhone();
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
            codeEdit.setText("");
        }
    }

    private void requestSmsCode2(String phone, String authCode) {
        // An invalid phone only shows a toast asking for a valid number; no request is sent and
        // isSending is not changed.
        if (Validator.isPhone(phone)) {
            // isSending is set before the request, so the button grays out at once and cannot
            // start a second request while this one is pending.
            isSending = true;
            updateCodeButton();
            long timestamp = System.currentTimeMillis();
            String deviceId = DeviceUtils.getDeviceId();
            // Sorted parameters for the request signature
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("from", "1");
            map.put("timestamp", String.valueOf(timestamp));
            map.put("cellnumber", phone);
            map.put("type", "2");
            map.put("deviceId", deviceId);
            // The TreeMap orders keys as cellnumber, deviceId, from, timestamp, type, whatever the
            // insertion order. The same timestamp and deviceId values are then passed to
            // requestSmsCode alongside the uppercased signature.
            String signature = SignatureUtils.buildSignature(map);
            signature = signature.toUpperCase();
            JsonListener listener = new JsonListener() {

                @Override
                public void onSuccess(Object messageText) {
                    ToastUtils2.show(QuickLoginActivity.this.getContext(), "验证码已发送");
                    // Message 0 makes CountdownHandler start the 60-second resend countdown;
                    // isSending stays true until that countdown ends.
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onError(VolleyError error) {
                    // On a network error or a failed response, the button is released right away
                    // so the user can request again.
                    isSending = false;
                    updateCodeButton();
                }

                @Override
                public void onFail(JSONObject error) {
                    isSending = false;
                    updateCodeButton();
                }

                @Override
                public void onResponse(Object response) {
                }
            };
            listener.setIsErrorShow(false);
            // authCode is null when the request comes from the code button, and holds the captcha
            // text when it comes from onCodeEntered.
            ApiManager.getInitialize().requestSmsCode(phone, "1", "2", timestamp, signature, deviceId, authCode, listener);
        } else {
            ToastUtils2.show(QuickLoginActivity.this.getContext(), "请输入有效的手机号码");
        }
    }

    /**
     * Must run after ViewUtils.inject, since every view used here is an injected field.
     */
    private void initViews() {
        backView.setText(R.string.icon_close);
        titleView.setText(R.string.quick_login);

        editLayout.setVisibility(View.VISIBLE);
        applyIntentPhone(getIntent());
        phoneEdit.addTextChangedListener(textWatcher);
        getCodeLayout.setVisibility(View.VISIBLE);
        codeEdit.setHint(R.string.login_inputcode_hint2);
        // Only restricts the keyboard to digits; the code format itself is checked with
        // Validator.isCode when login is tapped.
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.addTextChangedListener(textWatcher);

        changeLoginLayout.setVisibility(View.VISIBLE);
        changeLoginView.setText(R.string.password_login);
        loginButton.setText(R.string.quick_login);
        agreementLayout.setVisibility(View.VISIBLE);
        userAgreementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(RegistAgreementActivity.class);
            }
        });
        // Needed because applyIntentPhone set the text before the watcher was attached, so no
        // watcher call has yet set the buttons and clear icons for that text.
        updateLoginButtonState();
        // Resumes a countdown that still has time left: the old timer is dropped, so
        // CountdownHandler builds a new one from the remaining countdownMillis rather than from 60
        // s.
        if (countdownMillis > 0) {
            isSending = true;
            updateCodeButton();
            countDownTimer.cancel();
            countDownTimer = null;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Grays and locks the code button while a code is in flight or counting down. Otherwise the
     * button is yellow and clickable only when the phone text passes Validator.isPhone, and gray
     * and locked when it fails.
     */
    private void updateCodeButton() {
        if (isSending) {
            getCodeButton.setTextColor(getResources().getColor(R.color.gray));
            getCodeButton.setSelected(true);
            getCodeButton.setClickable(false);
        } else {
            if (Validator.isPhone(phoneEdit.getText().toString())) {
                getCodeButton.setTextColor(getResources().getColor(R.color.design_yellow));
                getCodeButton.setSelected(false);
                getCodeButton.setClickable(true);
            } else {
                getCodeButton.setTextColor(getResources().getColor(R.color.gray));
                getCodeButton.setSelected(true);
                getCodeButton.setClickable(false);
            }
        }
    }

    /**
     * The login button only needs both fields to be non-empty; their formats are checked when it
     * is tapped. Each clear icon is shown only while its field has text.
     */
    private void updateLoginButtonState() {
        updateCodeButton();
        if (!TextUtils.isEmpty(phoneEdit.getText()) && !TextUtils.isEmpty(codeEdit.getText())) {
            loginButton.setSelected(false);
            loginButton.setEnabled(true);
        } else {
            loginButton.setSelected(true);
            loginButton.setEnabled(false);
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            clearPhoneButton.setVisibility(View.GONE);
        } else {
            clearPhoneButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(codeEdit.getText())) {
            clearCodeButton.setVisibility(View.GONE);
        } else {
            clearCodeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading dialog shown here is dismissed in each of onSuccess, onError and onFail. Phone
     * and code are trimmed, and extraInfo from the starting intent is sent along and later saved
     * with the user; it is null when the screen was opened without "info_key".
     */
    private void doQuickLogin() {
        showLoadingDialog();
        ApiManager.getInitialize(0).requestQucikLogin(DeviceUtils.getDeviceId(),
                phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim(), DeviceUtils.getDeviceInfo(), "1", extraInfo, new JsonListener<User>() {
                    @Override
                    public void onSuccess(Object messageText) {
                        dismissLoadingDialog();
                        if (messageText != null) {
                            User user = (User) messageText;
                            if (user != null) {
                                //保存用户信息
                                UserManager2.saveLoginInfo(getContext(), user, "", extraInfo);
                            }
                            // 判断住院服务是否开启
                            if (SPManager.getInHospitalServiceOpen().equals("1")) {
                                //住院服务开启
                                if (UserManager2.getInHospitalType() == 1) {
                                    // With the in-hospital service flag "1" and in-hospital type
                                    // 1, a state of 0 calls nothing here, so the screen stays open
                                    // after the user info is saved.
                                    if (UserManager2.getInHospitalState() != 0) {
                                        finishLoginSuccess();
                                    }
                                } else {
                                    finishLoginSuccess();
                                }
                            } else {
                                //住院服务关闭
                                finishLoginSuccess();
                            }
                        }

                        // The login task event and the user log run after every successful
                        // response, even when it carried no user or the screen stayed open.
                        EventBusManager.post(new HealthTaskEvent(HealthTaskDetail.TASK_ID_LOGIN));
                        StatisticsManager.onAddUserLog(getContext());
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(JSONObject error) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Starts the screen with no extras, so extraInfo is null and the phone field falls back to the
     * stored phone.
     */
    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, QuickLoginActivity.class));
    }

    /**
     * Closes the screen as a finished login once the in-hospital service dialog is answered.
     */
    public void getBack() {
        finishLoginSuccess();
    }

    /**
     * setResult must come before finish so the caller receives RESULT_OK; the login event and the
     * network action are then sent from the finishing activity.
     */
    public void finishLoginSuccess() {
        setResult(RESULT_OK);
        finish();
        EventBusManager.post(new LoginSignInEvent());
        NetworkService.startNetworkAction(this, "network_action_getap");
    }

    @Override
    public void onCodeEntered(String authCode) {
        // An empty captcha entry is ignored; otherwise the code request is repeated with the
        // current phone text and the captcha attached.
        if (!TextUtils.isEmpty(authCode))
            requestSmsCode2(phoneEdit.getText().toString(), authCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The password login started with request code 1 that returns RESULT_OK closes this screen
        // with RESULT_OK as well.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({2131755362
            , 2131755368
            , 2131755374
            , 2131755366
            , 2131755370
            , 2131755373})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.clear_edit_text:
                phoneEdit.setText("");
                break;
            case R.id.clear_edit_text2:
                codeEdit.setText("");
                break;

            case R.id.get_code_button:
                requestSmsCode2(phoneEdit.getText().toString(), null);
                break;
            // extraInfo is forwarded under "info_key", the same key onCreate reads it from on this
            // screen.
            case R.id.change_login:
                // 1 is the request code that onActivityResult checks.
                startActivityForResult(new Intent(this, LoginActivity.class).putExtra("info_key", (Serializable) extraInfo), 1);
                break;
            case R.id.button:
                // Validates the phone first, then the code, and calls doQuickLogin only when both
                // pass; each failure shows its own toast.
                if (!Validator.isPhone(phoneEdit.getText().toString())) {
                    ToastUtils2.show(getContext(), "请输入有效的手机号码");
                } else if (!Validator.isCode(codeEdit.getText().toString())) {
                    ToastUtils2.show(getContext(), "请输入有效的验证码");
                } else {
                    doQuickLogin();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        // Read before injection; the unchecked cast relies on the caller having put a Map<String,
        // String> under "info_key".
        extraInfo = (Map<String, String>) getIntent().getSerializableExtra("info_key");
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.dismiss();
        }
        // Removes a pending start message and cancels the timer, so neither fires after the
        // activity is gone; the weak references below cover the same case.
        handler.removeMessages(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent refills the phone and clears the code by the same rule used at
        // creation.
        applyIntentPhone(intent);
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a closed screen in memory; if
     * the activity was collected, the message does nothing.
     */
    private static final class CountdownHandler extends Handler {
        private final WeakReference<QuickLoginActivity> activityRef;

        public CountdownHandler(QuickLoginActivity activity, Looper looper) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            QuickLoginActivity activity = activityRef.get();
            if (activity != null) {
                // 0 means a fresh countdown of 60 000 ms, while a positive value resumes from the
                // time left. A timer is built from that value with 1 000 ms ticks only when none
                // exists; an existing timer is restarted as it is.
                if (activity.countdownMillis == 0) {
                    activity.countdownMillis = 60 * 1000;
                }
                if (activity.countDownTimer == null) {
                    activity.countDownTimer = new CodeCountDownTimer(activity, activity.countdownMillis, 1000);
                }
                activity.countDownTimer.start();
            }
        }
    }

    /**
     * Drives the resend label, ticking once a second while isSending stays true, and releases the
     * button when it finishes.
     */
    private static class CodeCountDownTimer extends CountDownTimer {

        private WeakReference<QuickLoginActivity> activityRef;

        public CodeCountDownTimer(QuickLoginActivity activity, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            activityRef = new WeakReference<QuickLoginActivity>(activity);
        }

        @Override
        public void onFinish() {
            QuickLoginActivity activity = activityRef.get();
            if (activity != null) {
                // Resetting countdownMillis to 0 and the timer to null makes the next sent code
                // start a new full 60-second countdown.
                activity.countdownMillis = 0;
                activity.countDownTimer = null;
                activity.getCodeButton.setText("获取验证码 ");
                activity.isSending = false;
                activity.updateCodeButton();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            QuickLoginActivity activity = activityRef.get();
            if (activity != null) {
                activity.countdownMillis = millisUntilFinished;
                // Integer division drops the fraction: 59 400 ms left shows "59秒后重试" (retry in 59
                // s).
                activity.getCodeButton.setText((millisUntilFinished / 1000) + "秒后重试");
            }
        }
    }
}
