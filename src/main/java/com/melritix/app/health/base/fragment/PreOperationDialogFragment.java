package com.melritix.app.health.base.fragment;

import com.melritix.app.health.base.fragments.LoginDialogFragment;

/**
 * Gates an operation on login, as LoginDialogFragment does, for callers that listen for a
 * confirm/cancel pair: confirm when the user is (or becomes) logged in, cancel otherwise.
 */
public class PreOperationDialogFragment extends LoginDialogFragment {

    public static PreOperationDialogFragment newInstance(LoginDialogFragment.LoginCallback callback) {
        PreOperationDialogFragment fragment = new PreOperationDialogFragment();
        fragment.setLoginCallback(callback);
        return fragment;
    }

    public static PreOperationDialogFragment newInstance(final OnPreOperationListener listener) {
        return newInstance(new LoginCallback() {
            @Override
            public void onLogin() {
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }

    public interface LoginCallback extends LoginDialogFragment.LoginCallback {
    }

    public interface OnPreOperationListener {
        void onConfirm();

        void onCancel();
    }

    public interface PreOperationListener extends OnPreOperationListener {
    }

    public interface Callback extends OnPreOperationListener {
    }
}
