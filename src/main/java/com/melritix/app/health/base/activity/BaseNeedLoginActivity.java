/*
 * Activity base that sets the layout, injects annotated views and runs initData only once login is
 * settled. If requiresLogin is false or the session's tryLogin returns true, initData runs inside
 * onCreate. Otherwise the screen waits for a result with request code 1: on RESULT_OK it runs
 * initData with the saved state, and on any other result it finishes.
 */
package com.melritix.app.health.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melritix.app.health.base.utils.UserSessionHolder;

public abstract class BaseNeedLoginActivity extends BaseActivity {

    private Bundle savedState;

    /**
     * 主界面布局
     *
     * @return 布局id
     */
    public int getLayoutId() {
        return initContentResID();
    }

    public void initData(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    public boolean requiresLogin() {
        return isNeedLogin();
    }

    // The names many subclasses give the three members above.

    public int initContentResID() {
        return 0;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && requiresLogin()) {
            if (resultCode == RESULT_OK) {
                initData(savedState);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentResID returns 0 unless it is overridden, so a subclass must supply a real
        // layout id.
        setContentView(getLayoutId());
        // Kept so that a delayed initData from onActivityResult receives the same bundle that
        // onCreate did.
        this.savedState = savedInstanceState;

        com.lidroid.xutils.ViewUtils.inject(this);
        if (!requiresLogin() || UserSessionHolder.getSession().tryLogin(this, true)) {
            initData(savedState);
        }
    }

}
