/*
 * Base activity that can hold back building its screen until a login check passes. The intent
 * extra under NEED_LOGIN_KEY, defaulting to true, decides whether the check runs. When the check
 * runs and UserUtils.isLogin fails, onCreate does not call initView. initView is then called from
 * onActivityResult once the login result comes back OK, and any other result finishes the
 * activity.
 */
package com.garlevel.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garlevel.app.user.UserUtils;

public abstract class BaseNeedLoginActivity extends BaseActivity {

    public static final String NEED_LOGIN_KEY = "need_login_key";

    private boolean mIsNeedLogin = true;

    /**
     * Kept so the deferred initView call after login receives the same bundle that onCreate got.
     */
    private Bundle mSavedInstanceState;

    public void setIsNeedLogin(boolean mIsNeedLogin) {
        this.mIsNeedLogin = mIsNeedLogin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentResID());
        mSavedInstanceState = savedInstanceState;
        // Replaces any value stored through setIsNeedLogin before onCreate, because the intent
        // extra is read here.
        mIsNeedLogin = getIntent().getBooleanExtra(NEED_LOGIN_KEY, true);
        if (mIsNeedLogin) {
            if (UserUtils.isLogin(this, true)) {
                initView(mSavedInstanceState);
            }
        } else {
            initView(mSavedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // login request
        if (requestCode == 291) {
            if (resultCode == RESULT_OK) {
                initView(mSavedInstanceState);
            } else {
                finish();
            }

        }
    }

    public abstract int initContentResID();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    public abstract void updateTitlebar();

}
