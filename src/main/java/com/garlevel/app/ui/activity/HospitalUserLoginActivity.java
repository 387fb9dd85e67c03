/*
 * Login screen for in-hospital patients, using phone number and password, which may then offer to
 * open a hospital bill service. The phone field is prefilled from the saved user. Each text change
 * refreshes the login button's enabled and selected state and the visibility of the clear
 * controls. After a successful login, the offer dialog appears only when SPManager reports the
 * in-hospital service as "1", the user is in hospital and is not a speed-bill user. Otherwise, and
 * after either dialog button, getback returns RESULT_OK and starts a network service action. An OK
 * result from the forgot-password screen also ends this screen with RESULT_OK.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.event.MelriTixWiFiEvent;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.service.NetworkService;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 住院病友登录
 */
public class HospitalUserLoginActivity extends BaseActivity implements View.OnClickListener{

    public static final int REQUEST_CODE = 18;

    @ViewInject(R.id.mobile_no)
    private EditText mPhoneET;

    @ViewInject(R.id.password)
    private EditText mPwdET;

    @ViewInject(R.id.login)
    private Button mLoginBtn;

    @ViewInject(R.id.forget_pwd)
    private TextView mForgetPwdTV;

    @ViewInject(R.id.back_text)
    private TextView mBackIv;

    @ViewInject(R.id.clearphone_layout)
    private RelativeLayout mClearPhontLayout;

    @ViewInject(R.id.clearpw_layout)
    private RelativeLayout mClearPwLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_hospital_user);
        ViewUtils.inject(this);
        updateTitlebar();
        if (!StringUtil.isEmpty(UserUtils.getCellnumber())) {
            mPhoneET.setText(UserUtils.getCellnumber());
        }

        mPhoneET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });
        mPwdET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginbt();
            }
        });
        // Run once so the initial button and clear-control state matches the prefilled phone and
        // the empty password.
        refreshLoginbt();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void updateTitlebar() {
    }

    /**
     * Login is enabled only when both fields have text, and selected is always set to the opposite
     * of enabled.
     */
    private void refreshLoginbt() {
        if (TextUtils.isEmpty(mPhoneET.getText()) || TextUtils.isEmpty(mPwdET.getText())) {
            mLoginBtn.setSelected(true);
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setSelected(false);
            mLoginBtn.setEnabled(true);
        }
        // A clear control is visible only while its field has text; clicking it empties the field,
        // which fires afterTextChanged and hides the control again.
        if (!TextUtils.isEmpty(mPhoneET.getText())) {
            mClearPhontLayout.setVisibility(View.VISIBLE);
        } else {
            mClearPhontLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mPwdET.getText())) {
            mClearPwLayout.setVisibility(View.VISIBLE);
        } else {
            mClearPwLayout.setVisibility(View.GONE);
        }
    }

    public static void show(Context context, int requestCode) {
        Intent intent = new Intent(context, HospitalUserLoginActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    @OnClick({ R.id.login, R.id.forget_pwd, R.id.back_text, R.id.clearphone_layout, R.id.clearpw_layout,
            2131427497})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login:
            login();
            break;
        case R.id.forget_pwd:
            // The result returns through onActivityResult under FindPwdActivity.REQUEST_CODE.
            FindPwdActivity.show(getContext(), FindPwdActivity.REQUEST_CODE);
            break;
        case R.id.back_text:
            finish();
            break;
        case R.id.clearphone_layout:
            mPhoneET.setText("");
            break;
        case R.id.clearpw_layout:
            mPwdET.setText("");
            break;
        }
    }

    private void login() {
        String cellnumber = mPhoneET.getText().toString();
        String password = mPwdET.getText().toString();
        // Repeats the emptiness checks that refreshLoginbt uses to disable the button, and shows a
        // specific toast for whichever field is empty first.
        if (TextUtils.isEmpty(cellnumber)) {
            ToastUtil.shortToast(R.string.hospital_user_toast_please_input_phone);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.shortToast(R.string.hospital_user_toast_please_input_password);
        } else {
            showLoadingDialog();
            UserUtils.onLogin(getContext(), cellnumber, password, "1",
                    new JsonListener<JSONObject>() {

                        @Override
                        public void getResult(JSONObject t) {
                            dismissLoadingDialog();
                            // equals is called on the SPManager value, so it must be non-null. For
                            // example, service "1", in hospital 1 and speed bill 0 show the
                            // dialog; any other mix, such as speed bill 1, goes straight to
                            // getback.
                            if((SPManager.getInHospitalServiceOpen()).equals("1") && (UserUtils.isInHospital() == 1) && (UserUtils.isSpeedBillUser() == 0)){
    							hospitaiDialog();
    						}else{
    							getback();
    						}
                        }

                        @Override
                        public void getError(String errorMsg) {
                            // On error only the dialog is dismissed; the screen stays open and no
                            // message is shown here.
                            dismissLoadingDialog();
                        }
                    });

        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_hospital_login_rest, R.anim.activity_hospital_login_close);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result finishes this screen, but only the find-password result is passed on as
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == FindPwdActivity.REQUEST_CODE) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }
    
    private void getback(){
    	// setResult comes before finish so the caller receives RESULT_OK.
    	setResult(RESULT_OK);
		HospitalUserLoginActivity.this.finish();
		// These calls still run after finish, because finish only schedules the activity's
		// teardown.
		MelriTixWiFiEvent.setmIsShowDust(false);
        NetworkService.startNetworkAction(this,
                "network_action_getap");
    }
    
    /**
     * Both buttons call getback, so the login result is the same either way; only the positive
     * button also asks to open the hospital bill.
     */
    private void hospitaiDialog(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(getResources().getString(R.string.dialog_message_text));
    	builder.setTitle(getResources().getString(R.string.dialog_title_text));
    	builder.setPositiveButton(getResources().getString(R.string.dialog_confirm_text), new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.dismiss();
    			getback();
    			// getback has already finished the activity before this request is sent. Success
    			// only updates the flag on the in-memory user, and failure and error show the same
    			// toast.
    			ApiManager.getInitialize(1).requestOpenHospitalBill(UserUtils.getUserid(), UserUtils.getToken(), APUtils.getApSn(), new com.garlevel.app.api.JsonListener<String>(){

					@Override
					public void onSuccess(Object object) {
						UserUtils.getUser().setIs_speed_bill_user(1);
					}

					@Override
					public void onFail(JSONObject jsonObject) {
						ToastUtil.shortToast("住院账单服务开通失败，请稍后重试");
						
					}

					@Override
					public void onError(VolleyError v) {
						ToastUtil.shortToast("住院账单服务开通失败，请稍后重试");
						
					} 
    			});
    		}
    	});
		builder.setNegativeButton(getResources().getString(R.string.dialog_cancle_text),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						getback();
					}
				});
		builder.create().show();
    }
}
