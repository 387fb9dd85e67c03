/*
 * Runs phone-number sign-up in three network steps. getVerifiedCode asks the server to send a
 * code, next checks that code, and an empty reply from that check leads registRequest to create
 * the account and log the user in. The static fields getCodeTimer, phone and codeTimer keep the
 * 60-second resend countdown alive across instances, so a reopened screen resumes it in onCreate
 * through getCodeSingleton. refreshBt runs on every text change and on the agreement checkbox, and
 * keeps the next button, the code button and the clear icons in step with the fields. Extra pairs
 * passed to show(Context, Map, int) are added to the registration request and, on success, make
 * the screen open the user's redirect URL.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.melritix.health.api.modules.user.bean.User;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.garlevel.app.utils.JsonTools;
import com.garlevel.app.utils.MD5Util;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.ui.registagreement.RegistAgreementActivity;
import com.garlevel.app.common.Validator;
import com.garlevel.health.bean.HealthTaskDetail;
import com.garlevel.health.utils.HealthTaskHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 注册页面 <br/>
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 19;
    /**手机号*/
    @ViewInject(R.id.register_phone_et)
    private EditText mPhoneET;
    /**验证码*/
    @ViewInject(R.id.register_verify_code_et)
    private EditText mVerifyCodeET;
    /**密码*/
    @ViewInject(R.id.new_pwd_et)
    private EditText mPwd1ET;
    /**密码*/
    @ViewInject(R.id.new_pwd2_et)
    private EditText mPwd2ET;
    
    /**获取验证码*/
    @ViewInject(R.id.register_get_code_bt)
    private Button mGetVerifyCodeBtn;
    /**下一步按钮*/
    @ViewInject(R.id.register_next_bt)
    private Button mNextBtn;
    /**同意协议*/
    @ViewInject(R.id.agreement_checkbox)
    private CheckBox mAgreementCB;
    /**
     * Agreement text; clicking it opens RegistAgreementActivity through onClick.
     */
    @ViewInject(R.id.agreement)
    private TextView mAgreeTV;
    
    /**清空按钮*/
    @ViewInject(R.id.clearphone_layout)
    private RelativeLayout mClearPhoneLayout;
    /**
     * Clear icons for the two password fields, each shown only while its field has text.
     */
    @ViewInject(R.id.clearpw_layout)
    private RelativeLayout mClearPwLayout;
    @ViewInject(R.id.clearpw2_layout)
    private RelativeLayout mClearPw2Layout;
     
    /**
     * Static, so every instance shares it and it outlives a destroyed screen; onDestroy cancels
     * and nulls it but leaves phone and codeTimer so the countdown can be rebuilt.
     */
    public static GetCodeTimer getCodeTimer = null;
    /**
     * Number the last code was sent to; set only when the code request succeeds and reset to "" by
     * clearCodeTimer.
     */
    public static String phone = "";
    /**
     * Milliseconds left on the resend countdown, updated on each tick; 0 means there is no
     * countdown to restore.
     */
    public static long codeTimer = 0;
    /**
     * Extra request parameters read from the Intent; null when the screen was opened with
     * show(Context, int).
     */
    private Map<String, String> mParamsMap;
    
    public static void show(Context context, int requestCode) {
    	IntentManager.startActivity(context, new Intent(context, RegisterActivity.class), requestCode);
    }
    
    /**
     * 渠道商和SN号跳转
     * @param context
     * @param paramsMap
     * @param requestCode
     */
    public static void show(Context context, Map<String, String> paramsMap, int requestCode) {
        // The map is cast to Serializable for putExtra and read back under the same "info_key" in
        // onCreate, so callers must pass a serializable Map implementation such as HashMap.
        IntentManager.startActivity(context, new Intent(context, RegisterActivity.class).putExtra(
                "info_key", (Serializable) paramsMap), requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registeractivity);
        // Unchecked cast; getSerializableExtra returns null when no extra was set, which
        // registRequest and the success path test for.
        mParamsMap = (Map<String, String>) getIntent().getSerializableExtra("info_key");
        ViewUtils.inject(this);
        updateTitlebar();
        
        // One watcher is shared by all four fields, so any edit re-runs refreshBt.
        mPhoneET.addTextChangedListener(mTextWatcher);
        mVerifyCodeET.addTextChangedListener(mTextWatcher);
        mPwd1ET.addTextChangedListener(mTextWatcher);
        mPwd2ET.addTextChangedListener(mTextWatcher);
        mAgreementCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshBt();
            }
        });
        
        //恢复未结束的验证码倒计时
        if (codeTimer > 0 && Validator.isPhone(phone)) {
            mPhoneET.setText(phone);
            // Moves the cursor to the end of the restored number.
            if (phone.length() > 0) {
                mPhoneET.setSelection(phone.length());
            }
            getCodeSingleton();
        }
        // Sets the starting state of the buttons and clear icons for the fields, whether restored
        // or empty.
        refreshBt();
    }
    
    @Override
    protected void onDestroy() {
        // Stops ticks that would write to this destroyed instance's button; codeTimer and phone
        // are kept for the next onCreate.
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        super.onDestroy();
    }
    
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            refreshBt();
        }
    };
    
    /**
     * While verifying, the code button stays selected and unclickable whatever the phone field
     * holds; otherwise it is clickable only when the phone field has text.
     */
    private void refreshVerifyCodeBt() {
        if (verifying) {
            
            mGetVerifyCodeBtn.setSelected(true);
            mGetVerifyCodeBtn.setClickable(false);
        }
        else {
            if (TextUtils.isEmpty(mPhoneET.getText())) {
                mGetVerifyCodeBtn.setSelected(true);
                mGetVerifyCodeBtn.setClickable(false);
            }
            else {
                mGetVerifyCodeBtn.setSelected(false);
                mGetVerifyCodeBtn.setClickable(true);
            }
        }
    }
    
    /**
     * Next is enabled only when all four fields are non-empty and the agreement is checked; with
     * every field filled but the box unchecked, it stays disabled.
     */
    private void refreshBt() {
        refreshVerifyCodeBt();
        if (TextUtils.isEmpty(mPhoneET.getText()) || TextUtils.isEmpty(mVerifyCodeET.getText())
                || TextUtils.isEmpty(mPwd1ET.getText()) || TextUtils.isEmpty(mPwd2ET.getText())
                || mAgreementCB.isChecked() == false) {
            mNextBtn.setSelected(true);
            mNextBtn.setEnabled(false);
        }
        else {
            mNextBtn.setSelected(false);
            mNextBtn.setEnabled(true);
        }
        
        // Each clear icon shows only while its field has text, so emptying a field through its
        // icon hides the icon again through the watcher.
        if (TextUtils.isEmpty(mPhoneET.getText())) {
            mClearPhoneLayout.setVisibility(View.GONE);
        } else {
            mClearPhoneLayout.setVisibility(View.VISIBLE);
        }
        
        if (TextUtils.isEmpty(mPwd1ET.getText())) {
            mClearPwLayout.setVisibility(View.GONE);
        } else {
            mClearPwLayout.setVisibility(View.VISIBLE);
        }
        
        if (TextUtils.isEmpty(mPwd2ET.getText())) {
            mClearPw2Layout.setVisibility(View.GONE);
        } else {
            mClearPw2Layout.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * xUtils binds all these ids to onClick during inject, including back_iv, which has no field
     * here.
     */
    @OnClick({R.id.clearphone_layout, R.id.clearpw_layout, R.id.register_get_code_bt,
            R.id.register_next_bt, R.id.agreement, R.id.back_iv, R.id.clearpw2_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clearphone_layout:
                mPhoneET.setText("");
                break;
            case R.id.clearpw_layout:
                mPwd1ET.setText("");
                break;
            case R.id.clearpw2_layout:
                mPwd2ET.setText("");
                break;
            case R.id.register_get_code_bt:
                getVerifiedCode(mPhoneET.getText().toString());
                break;
            case R.id.register_next_bt:
                // The checks run in order and stop at the first failure, so only one toast appears
                // per tap.
                if (!Validator.isPhone(mPhoneET.getText().toString())) {
                    ToastUtil.shortToast("请输入有效的手机号码");
                }
                else if (!Validator.isCode(mVerifyCodeET.getText().toString())) {
                    ToastUtil.shortToast("请输入有效的验证码");
                }
                else if (!Validator.isLongEnough(mPwd1ET.getText().toString()) || !Validator.isLongEnough(mPwd2ET.getText().toString())) {
                    ToastUtil.shortToast("密码不能小于6位");
                }
                else if (!mPwd1ET.getText().toString().equals(mPwd2ET.getText().toString())) {
                    ToastUtil.shortToast("两次密码不一致");
                }
                else if(!mAgreementCB.isChecked()){
                    ToastUtil.shortToast("请勾选协议");
                }
                else {
                    next();
                   
                }
                break;
            case R.id.agreement:
                gotoActivity(RegistAgreementActivity.class);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void updateTitlebar() {
        
    }
    
    /**
     * Checks the phone and code with type "0"; only an empty String result continues to
     * registRequest, and any non-empty result does nothing.
     */
    private void next() {
        String verifyCodeUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getRegistCheckNext(),
                "cellnumber", mPhoneET.getText().toString(), "type", "0", "valicode", mVerifyCodeET
                        .getText().toString());
        RequestManager.instance().addRequest(this, verifyCodeUrl, new JsonListener<String>() {
            @Override
            public void getResult(String t) {
                if (StringUtil.isEmpty(t)) {
                	System.out.println("getResult==gosetpw========");
                    registRequest();
                }
            }
            
            @Override
            public void getError(String errorMsg) {
                if (!StringUtil.isEmpty(errorMsg)) {
                    ToastUtil.shortToast(errorMsg);
                }
            }
        });
    }
    
    /**
     * 注册网络请求
     */
    private void registRequest() {
        // Computed once and kept final so the same value goes into the request and is handed to
        // loginSuccessCallBack on success.
        final String pwd = MD5Util.str2md5(mPwd1ET.getText().toString());
        // Built as alternating name/value entries, the form getGetUrl takes, because the optional
        // map makes the number of entries vary.
        List<String> paramsList = new ArrayList<String>();
        paramsList.add("cellnumber");
        paramsList.add(mPhoneET.getText().toString());
        paramsList.add("password");
        paramsList.add(pwd);
        paramsList.add("deviceid");
        paramsList.add(DeviceUtils.getDeviceid());
        paramsList.add("valicode");
        paramsList.add(mVerifyCodeET.getText().toString());
        paramsList.add("invitation_code");
        paramsList.add("0");
        paramsList.add("sn");
        paramsList.add(APUtils.getApSn());
        // Map entries follow the fixed pairs; for example, a map holding one entry "k"→"v" adds
        // the two strings "k" and "v" at the end.
        if (mParamsMap != null) {
            Iterator<String> iterator = mParamsMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                paramsList.add(key);
                String value = mParamsMap.get(key);
                paramsList.add(value);
            }
        }
        String registUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().regist(), paramsList.toArray(new String[paramsList.size()]));
        RequestManager.instance().addRequest(this, registUrl, new JsonListener<JSONObject>() {
            @Override
            public void getResult(JSONObject t) {
                User user = JsonTools.getObject(t.toString(), User.class);
                // If the reply cannot be turned into a User, nothing happens: no toast appears and
                // the screen stays open.
                if (null != user) {
                    UserUtils.loginSuccessCallBack(getContext(), user, pwd);
                    HealthTaskHelper.finishHealthTask(RegisterActivity.this,
                            HealthTaskDetail.TASK_ID_REGISTE);
					// Resets the static countdown so the next registration screen starts without a
					// countdown.
					clearCodeTimer();// 清除计时器和计时时间
                    ToastUtil.shortToast("注册成功");
                    // Lets a caller that started this screen with a request code see that sign-up
                    // succeeded.
                    setResult(Activity.RESULT_OK);
                    finish();

                    // Runs after finish() has been requested, and reads the redirect URL from
                    // UserUtils.getUser().
                    if (mParamsMap != null)
                        WebBridgeActivity.show(getContext(), UserUtils.getUser().getRedirect_url());
                }

            }

            @Override
            public void getError(String errorMsg) {
                ToastUtil.shortToast(errorMsg);
            }
        });
    }

	/**
	 * Rebuilds the countdown from the remaining codeTimer; any existing timer is cancelled first
	 * so two timers never tick on the same static field.
	 */
	public void getCodeSingleton() {
        if (codeTimer > 0) {
            if (getCodeTimer != null) {
                getCodeTimer.cancel();
            }
            getCodeTimer = null;
            getCodeTimer = new GetCodeTimer(codeTimer, 1000);
            getCodeTimer.start();
            verifying = true;
            refreshVerifyCodeBt();
        }
    }

    /**
     * Cancels and drops the timer and clears the stored number and time, so a later onCreate finds
     * nothing to restore.
     */
    public void clearCodeTimer() {
        if (getCodeTimer != null) {
            getCodeTimer.cancel();
            getCodeTimer = null;
        }
        
        phone = "";
        codeTimer = 0;
    }
    
    /**
     * Inner class, so each timer updates the button of the instance that created it.
     */
    class GetCodeTimer extends CountDownTimer {
        
        public GetCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        
       
        @Override
        public void onTick(long millisUntilFinished) {
            // Saving the remaining time on every tick lets a new instance resume from it.
            codeTimer = millisUntilFinished;            
            // Integer division; for example, 59,400 ms left shows "59秒后重试".
            mGetVerifyCodeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
        }
        
        @Override
        public void onFinish() {
            mGetVerifyCodeBtn.setText("获取验证码 ");            
            // The static state is cleared first, and then clearing verifying lets
            // refreshVerifyCodeBt make the button clickable again when a number is present.
            clearCodeTimer();            
            verifying = false;
            refreshVerifyCodeBt();
        }
    }
    
    /**
     * Bound to the main looper, so the toast and the timer start run on the main thread whichever
     * thread the success callback used.
     */
    private Handler getCheckCodeHandler = new Handler(Looper.getMainLooper()) {
        
        @Override
        public void handleMessage(Message msg) {
            ToastUtil.shortToast("验证码已发送");
            // Starts a 60,000 ms countdown that ticks every 1,000 ms; its ticks fill codeTimer for
            // later restoring.
            getCodeTimer = new GetCodeTimer(60 * 1000, 1000);
            getCodeTimer.start();
        }
    };

    /**
     * True from the code request until the countdown finishes or the request fails;
     * refreshVerifyCodeBt reads it.
     */
    boolean verifying = false;   
    private void getVerifiedCode(String cellNumber) {
        // An invalid number only shows a toast and leaves the button state unchanged.
        if (Validator.isPhone(cellNumber)) {
            // The button is locked before the request goes out, so repeated taps cannot send more
            // requests while it is pending.
            verifying = true;
            refreshVerifyCodeBt();
            final String getCodeUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getCode(), "cellnumber", cellNumber,
                    "type", "0");
            RequestManager.instance().addRequest(this, getCodeUrl, new JsonListener<String>() {

                @Override
                public void getResult(String t) {
                    // Only an empty result counts as sent, and only then is the number stored for
                    // restoring.
                    if (StringUtil.isEmpty(t)) {
                        phone = cellNumber;
                        getCheckCodeHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void getError(String errorMsg) {
                    if (!StringUtil.isEmpty(errorMsg))
                        ToastUtil.shortToast(errorMsg);
                    // On error the state is reset and the button is re-enabled so the user can try
                    // again.
                    clearCodeTimer();
                    verifying = false;
                    refreshVerifyCodeBt();
                }
            });
        } else {
            ToastUtil.shortToast("请输入有效的手机号码");
        }
    }


}
