package com.garlevel.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garlevel.app.R;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.garlevel.app.user.UserUtils;
import com.melritix.app.health.base.utils.HashUtils;
import com.garlevel.app.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONArray;

/**
 * 修改密码
 * <br/>
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    /**原密码*/
    @ViewInject(R.id.modify_pwd_old_pwd_et)
    private EditText mOldPwdET;
    /**新密码*/
    @ViewInject(R.id.modify_pwd_new_pwd_et)
    private EditText mNewPwdET;
    /**确认新密码*/
    @ViewInject(R.id.modify_pwd_new_pwd_confirm_et)
    private EditText mNewPwdConfirmET;
    /**提交*/
    @ViewInject(R.id.modify_pwd_submit_bt)
    private Button mSubmitBtn;
    /**标题栏*/
    @ViewInject(R.id.modify_pwd_activity_titlebar)
    private CommonTitle mTitleBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypwd);
        ViewUtils.inject(this);
        updateTitlebar();
    }
    
    @OnClick({R.id.modify_pwd_submit_bt})
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.modify_pwd_submit_bt:
                if (TextUtils.isEmpty(mOldPwdET.getText())
                        || TextUtils.isEmpty(mNewPwdConfirmET.getText())
                        || TextUtils.isEmpty(mNewPwdET.getText())) {
                    ToastUtil.shortToast("密码不能为空");
                } else if (!TextUtils.equals(mNewPwdET.getText(), mNewPwdConfirmET.getText())) {
                    ToastUtil.shortToast("新密码和确认密码不一致");
                } else {
                    changePassword();
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void updateTitlebar() {
        mTitleBar.setTitleText("修改密码");
        mTitleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View leftBtn, View rightBtn) {
            }
            
            @Override
            public void onRight2Clicked(View leftBtn, View rightBtn) {
            }
            
            @Override
            public void onLeftClicked(View leftBtn, View rightBtn) {
                finish();
            }
        });
    }
    
    /**
     * 修改密码
     */
    private void changePassword() {
        showLoadingDialog();
        String changePwdUrl = UrlUtils.getGetUrl(HttpUrlManager.getInstance().changePwd(), "user_id",
                UserUtils.getUserid(), "token", UserUtils.getToken(), "new_pwd", HashUtils
                        .hash(mNewPwdET.getText().toString()), "pre_pwd", HashUtils.hash(mOldPwdET
                        .getText().toString()));
        RequestManager.instance().addRequest(this, changePwdUrl, new JsonListener<JSONArray>() {
            @Override
            public void getResult(JSONArray t) {
                dismissLoadingDialog();
                ToastUtil.shortToast(R.string.toast_modif_success);
                finish();
            }
            
            @Override
            public void getError(String errorMsg) {
                dismissLoadingDialog();
                ToastUtil.shortToast(errorMsg);
            }
        });
    }
}
