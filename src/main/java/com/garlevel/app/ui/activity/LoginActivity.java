/*
 * Password login screen: the user enters a phone number and password, and a successful login
 * closes the screen with RESULT_OK. An optional map of login parameters arrives in the intent
 * under "info_key" and is passed unchanged to the login call, the password reset screen and the
 * quick-login screen. updateButtonState keeps the login button and the two clear icons in step
 * with the fields. After login, an in-hospital service check can keep the screen open until
 * getBack is called.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.blankj.utilcode.util.KeyboardUtils;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.garlevel.app.R;
import com.garlevel.app.event.LoginSignInEvent;
import com.garlevel.app.service.NetworkService;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.back_view)
    private TextIconView backView;

    @ViewInject(R.id.title_name)
    private TextView titleName;

    @ViewInject(R.id.edit_layout)
    private LinearLayout editLayout;

    @ViewInject(R.id.edit_text)
    private EditText phoneEditText;

    @ViewInject(R.id.edit_text2)
    private EditText passwordEditText;

    @ViewInject(R.id.clear_edit_text)
    private ImageView clearPhoneButton;

    @ViewInject(R.id.clear_edit_text2)
    private ImageView clearPasswordButton;

    @ViewInject(R.id.forget_password)
    private TextView forgetPasswordView;

    @ViewInject(R.id.change_login_layout)
    private ViewGroup changeLoginLayout;

    @ViewInject(R.id.change_login)
    private TextView changeLoginView;

    @ViewInject(R.id.button)
    private Button loginButton;

    /**
     * Extra login parameters from the starting intent. It is null when the caller passed none, and
     * it is forwarded as is.
     */
    private Map<String, String> loginParams;

    private void initViews() {
        backView.setText(R.string.icon_close);
        titleName.setText(R.string.password_login);
        editLayout.setVisibility(View.VISIBLE);
        // A stored phone number is prefilled with the cursor at its end, so the user can edit it
        // straight away.
        if (!StringUtils.isEmpty(UserManager2.getUserPhone())) {
            phoneEditText.setText(UserManager2.getUserPhone());
            phoneEditText.setSelection(UserManager2.getUserPhone().length());
        }
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });
        passwordEditText.setHint(R.string.please_input_password);
        // The password variation masks the typed characters.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtonState();
            }
        });
        changeLoginLayout.setVisibility(View.VISIBLE);
        changeLoginView.setText(R.string.phone_quick_login);
        forgetPasswordView.setVisibility(View.VISIBLE);
        loginButton.setText(R.string.login);
        // Called once here so the button and icons match any prefilled phone number before the
        // first edit.
        updateButtonState();
    }

    private void updateButtonState() {
        // The login button is enabled only when both fields have text. Its selected state is
        // always the opposite of enabled, so the disabled look comes from the selected state.
        if (!TextUtils.isEmpty(phoneEditText.getText()) && !TextUtils.isEmpty(passwordEditText.getText())) {
            loginButton.setSelected(false);
            loginButton.setEnabled(true);
        } else {
            loginButton.setSelected(true);
            loginButton.setEnabled(false);
        }

        if (!TextUtils.isEmpty(phoneEditText.getText())) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(passwordEditText.getText())) {
            clearPasswordButton.setVisibility(View.VISIBLE);
        } else {
            clearPasswordButton.setVisibility(View.GONE);
        }
    }

    private void doLogin() {
        String phoneText = phoneEditText.getText().toString();
        String passwordText = passwordEditText.getText().toString();
        // These checks repeat the button rule, so a call with an empty field shows a toast instead
        // of sending a request.
        if (TextUtils.isEmpty(phoneText)) {
            ToastUtils2.show(getContext(), R.string.toast_please_input_phone);
        } else if (TextUtils.isEmpty(passwordText)) {
            ToastUtils2.show(getContext(), R.string.toast_please_input_password);
        } else {
            showLoadingDialog();
            KeyboardUtils.hideSoftInput(LoginActivity.this);
            UserManager2.login(getContext(), phoneText, passwordText, this.loginParams, new JsonListener<Object>() {
                @Override
                public void onSuccess(Object response) {
                    dismissLoadingDialog();
                    EventBusManager.post(new HealthTaskEvent(HealthTaskDetail.TASK_ID_LOGIN));
                    StatisticsManager.onAddUserLog(getContext());
                    // The callback returns without finishing when the in-hospital service switch
                    // is "1", the user's in-hospital type is 1 and the state is 0. The screen then
                    // stays open until getBack closes it; in every other case onLoginSuccess runs
                    // at once. Fail and error only dismiss the dialog and leave the typed fields
                    // as they are.
                    if (SPManager.getInHospitalServiceOpen().equals("1")) {
                        if (UserManager2.getInHospitalType() == 1) {
                            if (UserManager2.getInHospitalState() == 0) {
                                return;
                            }
                        }
                    }
                    onLoginSuccess();
                }

                @Override
                public void onFail(JSONObject result) {
                    dismissLoadingDialog();
                }

                @Override
                public void onError(VolleyError e) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    public static void show(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * Closes the screen as a finished login once the in-hospital service dialog is answered.
     */
    public void getBack() {
        onLoginSuccess();
    }

    public void onLoginSuccess() {
        // setResult comes before finish so RESULT_OK reaches the caller. finish only schedules the
        // close, so the event post and the network action below still run.
        setResult(RESULT_OK);
        finish();
        EventBusManager.post(new LoginSignInEvent());
        NetworkService.startNetworkAction(this, "network_action_getap");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 is the password reset started from this screen; code 1 is the quick login
        // it switches to. A successful result from either closes this screen with RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 17:
                case 1: {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            }
        }
    }

    @Override
    @OnClick({R.id.back_view, R.id.clear_edit_text, R.id.clear_edit_text2, R.id.forget_password, R.id.change_login, R.id.button})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.clear_edit_text:
                // Clearing a field fires its TextWatcher, which reruns updateButtonState to hide
                // that clear icon and disable the login button.
                phoneEditText.setText("");
                break;
            case R.id.clear_edit_text2:
                passwordEditText.setText("");
                break;
            case R.id.forget_password:
                // 17 is the request code that onActivityResult checks for the reset flow, and
                // loginParams goes along with it.
                ResetPwVerifyActivity.start(getContext(), this.loginParams, 17);
                break;
            case R.id.change_login:
                // 1 is the request code that onActivityResult checks.
                startActivityForResult(new Intent(this, QuickLoginActivity.class).putExtra("info_key", (Serializable) this.loginParams), 1);
                break;
            case R.id.button:
                doLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_login);
        // The unchecked cast expects the caller to have put a String-to-String map. A missing
        // extra leaves loginParams null.
        loginParams = (Map<String, String>)getIntent().getSerializableExtra("info_key");
        // Injection fills the @ViewInject fields and binds the @OnClick handler. initViews must
        // run after it, because it uses those fields.
        ViewUtils.inject(this);
        initViews();
    }
}
