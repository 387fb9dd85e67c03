/*
 * Base fragment that inflates its layout once, keeps it as the root view and reuses it on later
 * onCreateView calls. Subclasses supply getLayoutId and initView. Loading dialogs are routed to
 * the host BaseActivity.
 */
package com.melritix.app.health.base.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.AppExitEvent;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseFragment extends BaseOldFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On a repeat call the kept view is detached from its previous parent before it is
        // returned, so injection and initView run once per instance.
        if (getContentView() == null) {
            View contentView = inflater.inflate(getLayoutId(), container, false);
            setRootView(contentView);
            ViewUtils.inject(this, getContentView());
            initView();
        } else {
            removeFromParent(getContentView());
        }
        return getContentView();
    }

    public abstract void initView();

    public abstract int getLayoutId();

    public void showLoadingDialog() {
        // Assumes the host is a BaseActivity; nothing happens while detached or finishing.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading();
        }
    }

    public void dismissLoadingDialog() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.hideLoading();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An AppExitEvent runs this fragment's onDestroy directly.
     */
    public void onEventMainThread(AppExitEvent appExitEvent) {
        onDestroy();
    }
}
