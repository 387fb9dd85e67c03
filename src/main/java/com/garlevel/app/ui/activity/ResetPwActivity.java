/*
 * Lets the user set a new password: the phone number, the verification code and an info map arrive
 * as intent extras from start, which launches this screen for a result. The button is enabled only
 * while the field has text, and a tap sends the request only when Validator.isLongEnough accepts
 * the input. The request carries the hashed password. On a non-null user the same hash is stored
 * through UserManager2.saveLoginInfo, and the screen finishes with RESULT_OK.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.HashUtils;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.R;
import com.garlevel.app.common.Validator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * @ClassName: ResetPwActivity
 * @Description: 重置密码页
 */
public class ResetPwActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.back_view)
    private TextIconView backView;
    @ViewInject(R.id.title_name)
    private TextView titleName;

    @ViewInject(R.id.edit_text2)
    private EditText editText;
    @ViewInject(R.id.clear_edit_text2)
    private ImageView clearButton;
    @ViewInject(R.id.button)
    private Button button;

    /**
     * Both stay null unless the verifyCode extra is present.
     */
    String verifyCode;
    String phone;

    // ===========================================================
    // Fields
    // ===========================================================
    private Map<String, String> infoMap;

    // ===========================================================
    // Methods
    // ===========================================================
    private void resetPassword() {
        showLoadingDialog();
        // Hashed once and held in a final local, so the request and saveLoginInfo use the same
        // value.
        final String signPassword = HashUtils.hash(editText.getText().toString());
        ApiManager.getInitialize().requestResetPassword(
                phone,
                signPassword,
                this.verifyCode,
                infoMap, new JsonListener<User>() {
                    @Override
                    public void onSuccess(Object obj) {
                        dismissLoadingDialog();
                        User user = (User) obj;
                        // A null user dismisses the dialog but leaves the screen open with no
                        // message; error and fail do the same.
                        if (user != null) {
                            UserManager2.saveLoginInfo(getContext(), user, signPassword, infoMap);
                            ToastHelper.show(getContext(), "找回成功");
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(JSONObject object) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * context must be an Activity, because it is cast in order to start for a result. infoMap's
     * runtime class must implement Serializable for its cast, and a null map travels as a null
     * extra.
     */
    public static void start(Context context, int requestCode, String phone, String verifyCode, Map<String, String> infoMap) {
        Intent intent = new Intent(context, ResetPwActivity.class);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("phone", phone);
        intent.putExtra("info_key", (Serializable) infoMap);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    @OnClick({R.id.back_view, R.id.clear_edit_text2, R.id.button})
    public void onClick(View v) {
        // Handles the three views bound by @OnClick.
        switch (v.getId()) {
            case R.id.clear_edit_text2:
                // Clearing fires textWatcher, which disables the button and hides this clear icon.
                editText.setText("");
                break;
            case R.id.button:
                // The message assumes the check is a minimum length of 6. The rule itself lives in
                // isLongEnough.
                if (Validator.isLongEnough(editText.getText().toString())) {
                    // 网络请求
                    resetPassword();
                } else {
                    ToastHelper.show(getContext(), "密码不能小于6位");
                }
                break;
            case R.id.back_view:
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                ResetPwActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the shared login layout; the lines below relabel it for a password reset.
        setContentView(R.layout.activity_common_login);
        ViewUtils.inject(this);
        // verifyCode and phone are read together, and only when the verifyCode extra exists.
        if (getIntent() != null && getIntent().getStringExtra("verifyCode") != null) {
            verifyCode = getIntent().getStringExtra("verifyCode");
            phone = getIntent().getStringExtra("phone");
        }

        // Unchecked cast; infoMap is null when the intent carries no info_key extra.
        infoMap = (Map<String, String>) getIntent().getSerializableExtra("info_key");

        backView.setText(R.string.icon_back);
        titleName.setText(R.string.find_password);
        editText.setHint(R.string.please_input_new_password);
        // Masks the input as a password.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // textWatcher is set by a field initializer, so it already exists when onCreate runs.
        editText.addTextChangedListener(textWatcher);
        button.setText(R.string.reset_password);
        // Sets the starting state for the empty field: the button is disabled and selected, and
        // the clear icon is hidden.
        updateButtonState();
    }



    TextWatcher textWatcher = new TextWatcher() {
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
    };

    /**
     * Runs on every text change. An empty field disables and selects the button and hides the
     * clear icon; any text enables and deselects the button and shows the icon.
     */
    private void updateButtonState() {
        if (TextUtils.isEmpty(editText.getText())) {

            button.setSelected(true);
            button.setEnabled(false);
        } else {

            button.setSelected(false);
            button.setEnabled(true);
        }
        if (TextUtils.isEmpty(editText.getText())) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
