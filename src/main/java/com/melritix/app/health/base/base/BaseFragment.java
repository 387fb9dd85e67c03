/*
 * Gives fragments the same lifecycle setup as the activity base. onCreateView inflates
 * getLayoutId, binds views, then runs findViews, the optional StatusLayoutManager and initView, in
 * that order. Loading requests are not shown by the fragment itself but passed to the host
 * activity. Two host base classes are supported, and hosts of any other type ignore them.
 */
package com.melritix.app.health.base.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import butterknife.ButterKnife;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;

public abstract class BaseFragment extends Fragment {
    public Context mContext;
    protected StatusLayoutManager mStatusLayoutManager;

    /**
     * Built only when a subclass returns a builder; retry on the error layout calls reloadData.
     */
    private void initStatusLayoutManager() {
        StatusLayoutManager.Builder builder = createStatusLayoutConfig();
        if (builder != null) {
            mStatusLayoutManager = builder.setEmptyLayout(R.layout.layout_empty)
                    .setErrorLayout(R.layout.layout_network_error)
                    .setRetryListener(new OnRetryListener() {
                        @Override
                        public void onRetry(View view) {
                            reloadData();
                        }
                    })
                    .build();
        }
    }

    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return null;
    }

    public void dismissLoadingDialog() {
        // The two activity base types expose different methods: this class's package uses
        // dismissLoadingDialog, the activity package uses hideLoading.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.dismissLoadingDialog();
            }
        } else if (getActivity() instanceof com.melritix.app.health.base.activity.BaseActivity) {
            com.melritix.app.health.base.activity.BaseActivity activity = (com.melritix.app.health.base.activity.BaseActivity)
                    getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.hideLoading();
            }
        }
    }

    protected void findViews(View view) {
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext holds the host from attach and is set to null in onDestroy, so it is null
        // outside that span.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The @BindView fields of subclasses are filled before findViews and initView use them.
        ButterKnife.bind(this, view);
        findViews(view);
        // Built before initView, so initView can show the empty, error or success layouts.
        initStatusLayoutManager();
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    protected void reloadData() {
    }

    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    public void showEmptyLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmpty();
        }
    }

    public void showErrorLayout(String msg) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showError();
            // Like the activity version, the toast only shows while connected.
            if (NetworkUtils2.isConnected(getContext())) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        }
    }

    public void showLoadingDialog() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.showLoadingDialog();
            }
        } else if (getActivity() instanceof com.melritix.app.health.base.activity.BaseActivity) {
            com.melritix.app.health.base.activity.BaseActivity activity = (com.melritix.app.health.base.activity.BaseActivity)
                    getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.showLoading();
            }
        }
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccess();
        }
    }
}
