/*
 * Final registration step: takes the phone number and verification code from the launching Intent,
 * checks the two password fields and the agreement box, then sends a register request with the
 * hashed password. Clicks reach onClick through the xUtils @OnClick annotation. It routes the
 * agreement link to RegistAgreementActivity and the register button to checkInput, which calls
 * register only when every check passes. A successful response closes the screen; failures only
 * show a toast.
 */
package com.garlevel.app.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.HashUtils;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.common.Validator;
import com.garlevel.app.ui.registagreement.RegistAgreementActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class SetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both are filled from Intent extras in onCreate. If the extras are absent they stay null and
     * are passed to requestRegister unchanged.
     */
    private String cellNumber;
    private String validCode;
    @ViewInject(R.id.setpwd_activity_titlebar)
    private CommonTitle titleBar;
    @ViewInject(R.id.new_pwd_et)
    private EditText newPwdEditText;
    @ViewInject(R.id.new_pwd2_et)
    private EditText newPwdAgainEditText;
    @ViewInject(R.id.agreement_checkbox)
    private CheckBox agreementCheckBox;
    @ViewInject(R.id.agreement)
    private TextView agreementText;

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: both fields
     * non-empty, both passing Validator.isLongEnough, the two entries equal, then the agreement
     * box ticked. Only when all four pass is register called, so a mismatched pair never reaches
     * the server.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(newPwdEditText.getText()) || TextUtils.isEmpty(newPwdAgainEditText.getText())) {
            ToastUtil.show(getContext(), "密码不能为空");
            return;
        }
        if (!Validator.isLongEnough(newPwdEditText.getText().toString()) ||
                !Validator.isLongEnough(newPwdAgainEditText.getText().toString())) {
            ToastUtil.show(getContext(), "密码不能小于6位");
            return;
        }
        if (!newPwdEditText.getText().toString().equals(newPwdAgainEditText.getText().toString())) {
            ToastUtil.show(getContext(), "密码不一致");
            return;
        } else if (!agreementCheckBox.isChecked()) {
            ToastUtil.show(getContext(), "请勾选协议");
            return;
        } else {
            register();
        }
    }

    // 注册
    private void register() {
        // Only the HashUtils hash of the typed password is sent, not the text itself. The literal
        // "0" and the trailing null are passed as they stand.
        ApiManager.getInitialize().requestRegister(cellNumber, HashUtils.hash(newPwdEditText.getText().toString()),
                DeviceUtils.getMerchantId(), validCode, "0", DeviceUtils.getDeviceId(), DeviceUtils.getCityId(), null, new JsonListener<User>() {
                    @Override
                    public void onSuccess(Object object) {
                        User resultBean = (User)object;
                        // A null User body counts as neither success nor failure: no toast is
                        // shown and the screen stays open.
                        if(resultBean != null){
                            ToastUtil.show(getContext(), "注册成功");
                            finish();
                        }
                    }

                    // Server-side rejections and network errors give the same toast and leave the
                    // screen open, so the user can try again.
                    @Override
                    public void onFail(JSONObject errorObject) {
                        ToastUtil.show(getContext(), "注册失败");
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ToastUtil.show(getContext(), "注册失败");
                    }
                });
    }

    @Override
    @OnClick({R.id.agreement, R.id.register_bt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreement:
                gotoActivity(RegistAgreementActivity.class);
                break;
            case R.id.register_bt:
                checkInput();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("SetPwdActivity==============onCreate");
        setContentView(R.layout.activity_setpwd);
        // This must follow setContentView so the @ViewInject fields find their views and the
        // @OnClick binding is attached; the view fields are null until then.
        ViewUtils.inject(this);
        cellNumber = getIntent().getStringExtra("cellnumber");
        validCode = getIntent().getStringExtra("valicode");
        // The link has an empty target; the tap is handled by onClick through the agreement id,
        // not by following the link.
        agreementText.setText(Html.fromHtml("<a href=''>注册协议</a>"));
        titleBar.setTitleText("注册");
        // Only the left title button does anything, closing the screen without registering.
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View view2, View superLeftView) {
                //处理左方点击事件
                finish();
            }

            @Override
            public void onRightClicked(View view2, View superLeftView) {
                //处理右方点击事件
            }

            @Override
            public void onRight2Clicked(View view2, View superLeftView) {

            }
        });
    }
}
