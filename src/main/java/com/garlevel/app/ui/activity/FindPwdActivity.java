/*
 * Password-reset screen where the user enters a phone number, requests a verification code, then
 * submits the code with a new password. Requesting a code sends a GET with type "1". An empty
 * response posts to a main-looper Handler, which disables the button and starts a 60-second
 * countdown that re-enables it at the end. Submitting checks phone, code and a non-empty password
 * in that order, hashes the password with MD5Util, and sends the phone, hash and code to the reset
 * URL. A parsed User is saved through UserUtils with the hash as its password, and the activity
 * finishes with RESULT_OK for the caller that opened it through show.
 */
package com.garlevel.app.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garlevel.app.R;
import com.melritix.health.api.modules.user.bean.User;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.utils.MD5Util;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.common.Validator;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that callers pass to show; HospitalUserLoginActivity compares against it in
     * onActivityResult to pass success on.
     */
    public static final int REQUEST_CODE = 17;

    @ViewInject(R.id.find_pwd_activity_titlebar)
    private CommonTitle mTitleBar;

    @ViewInject(R.id.find_pwd_phone_et)
    private EditText mPhoneET;

    @ViewInject(R.id.find_pwd_get_code_bt)
    private Button mGetVerifyCodeBtn;

    @ViewInject(R.id.find_pwd_verify_code_et)
    private EditText mVerifyCodeET;

    @ViewInject(R.id.find_pwd_new_pwd_et)
    private EditText mNewPwdET;

    @ViewInject(R.id.find_pwd_next_bt)
    private Button mNextBtn;

    /**
     * Set only once a code has been sent; cancelled in onDestroy so no further ticks touch the
     * button after the activity is gone.
     */
    private GetCodeTimer getCodeTimer;

    /**
     * context must be an Activity, because it is cast for startActivityForResult; any other
     * Context throws ClassCastException.
     */
    public static void show(Context context, int requestCode) {
        Intent intent = new Intent(context, FindPwdActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findpwd);
        ViewUtils.inject(this);
        updateTitlebar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever sent during this activity.
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
        }
    }

    @Override
    @OnClick({ R.id.find_pwd_get_code_bt, R.id.find_pwd_next_bt })
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.find_pwd_get_code_bt:
            // The phone number is validated inside getVerifiedCode, so this branch does not check
            // it first.
            getVerifiedCode(mPhoneET.getText().toString());
            break;
        case R.id.find_pwd_next_bt:
            // The first failing check shows its toast and leaves the switch, so later fields are
            // not checked.
            if(!Validator.isPhone(mPhoneET.getText().toString())){
                ToastUtil.shortToast("请输入有效的手机号码");
                break;
            }
            if(!Validator.isCode(mVerifyCodeET.getText().toString())){
                ToastUtil.shortToast("请输入有效的验证码");
                break;
            }
            if(StringUtil.isEmpty(mNewPwdET.getText().toString())){
                ToastUtil.shortToast("请输入有效的密码");
                break;
            }
            next();
            break;
        }
    }
    
    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("找回密码");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View parent, View v) {
            }

            @Override
            public void onRight2Clicked(View parent, View v) {
            }

            @Override
            public void onLeftClicked(View parent, View v) {
                FindPwdActivity.this.finish();
            }
        });
    }

    private void next() {
        showLoadingDialog();
        // The same hash is sent to the server and later set on the saved User.
        final String pwd = MD5Util.str2md5(mNewPwdET.getText().toString());
        // All three values are sent as query parameters of a GET URL, given to UrlUtils.getGetUrl
        // as name/value pairs.
        String verifyCodeUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().resetPwd(),"cellnumber", mPhoneET.getText().toString(),
                "password", pwd, "valicode", mVerifyCodeET.getText().toString());
        RequestManager.instance().addRequest(this, verifyCodeUrl, new JsonListener<JSONObject>() {

            @Override
            public void getResult(JSONObject t) {
                dismissLoadingDialog();
                // If parsing gives null, only the dialog is dismissed: the screen stays open and
                // shows no message.
                User user = JsonTools.getObject(t.toString(), User.class);
                if (user != null) {
                    user.setPassword(pwd);
                    UserUtils.setUser(user);
                    ToastUtil.shortToast("找回成功");
                    FindPwdActivity.this.setResult(RESULT_OK);
                    FindPwdActivity.this.finish();
                }
                
            }

            @Override
            public void getError(String errorMsg) {
                dismissLoadingDialog();
                if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.shortToast(errorMsg);
                }
            }

        });
                 
    }
    
    /**
     * 获取验证码
     */
    private void getVerifiedCode(String cellNumber){
        // An invalid number sends no request and only shows a toast.
        if (Validator.isPhone(cellNumber)) {
            String getCodeUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getCode(), "cellnumber",
                    cellNumber, "type", "1");
            RequestManager.instance().addRequest(this, getCodeUrl, new JsonListener<String>() {

                @Override
                public void getResult(String t) {
                    // Only an empty response counts as success; a non-empty body starts no
                    // countdown and shows no message.
                    if (StringUtil.isEmpty(t)) {
                        getCheckCodeHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void getError(String errorMsg) {
                    if (!StringUtil.isEmpty(errorMsg)) {
                        ToastUtil.shortToast(errorMsg);
                    }                
                }
            });
        } else {
            ToastUtil.shortToast("请输入有效的手机号码");
        }       
    }
    
    /**
     * Bound to the main looper, so the button and timer are changed on the UI thread whatever
     * thread delivers the result.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast("验证码已发送");
            // Disabling clicks and swapping the background stop repeated requests until onFinish
            // restores both.
            mGetVerifyCodeBtn.setBackgroundResource(R.drawable.button_line_background_disable);
            mGetVerifyCodeBtn.setClickable(false);
            // 60 000 ms in total with 1 000 ms ticks; the first tick shows about 60000 / 1000 =
            // 60, and the label counts down toward 1.
            getCodeTimer = new GetCodeTimer(1000 * 60, 1000);
            getCodeTimer.start();
        };
    };
    
    class GetCodeTimer extends CountDownTimer {

        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds, so for example 59 400 ms remaining shows 59.
            mGetVerifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.darkgray));
        }

        @Override
        public void onFinish() {
            // Restores the label, colour, background and clickability that handleMessage and
            // onTick changed.
            mGetVerifyCodeBtn.setText("获取验证码 ");
            mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.text_color_blue));
            mGetVerifyCodeBtn.setBackgroundResource(R.drawable.button_line_background);
            mGetVerifyCodeBtn.setClickable(true);
        }

    }
    

}
