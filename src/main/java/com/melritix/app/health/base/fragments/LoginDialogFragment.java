/*
 * Invisible, non-cancelable dialog that gates an action behind login. On its first resume it calls
 * onLogin at once if the session is logged in, and otherwise opens the /auth/login route for a
 * result. That result then decides between onLogin and onCancel, and both paths dismiss the dialog
 * first. The callback lives only on the instance built by newInstance.
 */
package com.melritix.app.health.base.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.UserSessionHolder;

public class LoginDialogFragment extends BaseDialogFragment {
    /**
     * Cleared after the first resume, so returning from the login page does not open it again.
     */
    private boolean needCheckLogin = true;
    private LoginCallback loginCallback;

    public static LoginDialogFragment newInstance(LoginCallback loginCallback) {
        LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
        loginDialogFragment.setLoginCallback(loginCallback);
        return loginDialogFragment;
    }

    protected void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with no logged-in session leaves the dialog open and calls neither
        // callback.
        if (resultCode == Activity.RESULT_OK) {
            if (UserSessionHolder.getSession().isLoggedIn()) {
                dismissAllowingStateLoss();
                if (loginCallback != null) {
                    loginCallback.onLogin();
                }
            }
        } else {
            dismissAllowingStateLoss();
            if (loginCallback != null) {
                loginCallback.onCancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.c_empty_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        // Not cancelable by back or an outside touch, so closing goes through the login checks
        // here.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            // Shrinks the window to zero size so the dialog stays invisible while it holds the
            // flow.
            getDialog().getWindow().setLayout(0, 0);
        }
        // Checks the login state only on the first resume; otherwise opens the login page
        if (needCheckLogin) {
            if (UserSessionHolder.getSession().isLoggedIn()) {
                dismissAllowingStateLoss();
                if (loginCallback != null) {
                    loginCallback.onLogin();
                }
            } else {
                // Started for a result with request code 1 on the host activity; onActivityResult
                // here ignores the request code.
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/auth/login").navigation(getActivity(), 1);
            }
            needCheckLogin = false;
        }
    }

    public interface LoginCallback {
        void onLogin();

        void onCancel();
    }
}
