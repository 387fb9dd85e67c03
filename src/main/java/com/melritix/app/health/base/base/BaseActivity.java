/*
 * Extends the action-bar activity with status views, a loading dialog and analytics page tracking.
 * onCreate runs after the parent has inflated the content. It binds views and then runs findViews
 * and doBeforeSetContentView. Last it sets up two status systems, both opt-in: a ViewContainer
 * returned by getContainerLayout, and a StatusLayoutManager built from createStatusLayoutConfig.
 * Retry in either one leads to reloadData. Subclasses override those hooks and reloadData. Views
 * whose hook returns null stay unused.
 */
package com.melritix.app.health.base.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.garlevel.app.statuslayoutmanager.OnRetryListener;
import com.garlevel.app.statuslayoutmanager.StatusLayoutManager;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;

public abstract class BaseActivity extends ActionBarActivity {
    public String TAG = this.getClass().getName();
    protected StatusLayoutManager mStatusLayoutManager;
    private Dialog mDialog;
    /**
     * Stays null unless a subclass returns a container from getContainerLayout, and then
     * showContent, showContentEmpty and showNoNetwork throw.
     */
    private ViewContainer mContentLayout;

    private void checkInitStatusLayout() {
        if (mContentLayout == null) {
            throw new RuntimeException("please init StatusLayout first!");
        }
    }

    /**
     * Retry only reloads when the device is connected again; otherwise it keeps the no-network
     * view up.
     */
    private void checkNetWork() {
        if (NetworkUtils2.isConnected(this)) {
            showContent();
            reloadData();
        } else {
            showNoNetwork();
        }
    }

    /**
     * 初始化布局
     */
    private void initStatusLayout() {
        mContentLayout = getContainerLayout();
        if (null != mContentLayout) {
            mContentLayout.setNetworkListener(new ViewContainer.RetryListener() {
                @Override
                public void onRetry() {
                    checkNetWork();
                }
            });
            // On start, a missing connection shows the no-network view at once, before any data is
            // loaded.
            if (!NetworkUtils2.isConnected(this)) {
                showNoNetwork();
            }
        }
    }

    protected StatusLayoutManager.Builder createStatusLayoutConfig() {
        return null;
    }

    public void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        // A dialog with no window has not been set up for display, so dismiss is skipped for it.
        if (mDialog != null && mDialog.getWindow() != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * Runs after super.onCreate, so mActionBar has been found by the parent's layout already.
     */
    protected void doBeforeSetContentView() {
        // 隐藏 ActionBar 的水平分割线
        mActionBar.setDisplayShowHorizontalLineEnabled(false);
    }

    protected void findViews() {
    }

    protected ViewContainer getContainerLayout() {
        return null;
    }

    /**
     * A null builder leaves mStatusLayoutManager null, and the show*Layout methods then do
     * nothing.
     */
    protected void initStatusLayoutManager() {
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
                    .setTextColor(getResources().getColor(R.color.hm_text_black))
                    .build();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is in place now: fill the subclass's @BindView fields and @OnClick methods.
        ButterKnife.bind(this);

        // The order matters: findViews runs before the container and status manager hooks, so
        // subclasses can fetch the views those hooks return.
        findViews();
        doBeforeSetContentView();
        initStatusLayout();
        initStatusLayoutManager();

        MobclickAgent.setDebugMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still open so it does not outlive its window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPageEnd and onPause pair with onPageStart and onResume below, keyed by the class name
        // in TAG.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 重新加载数据
     */
    protected void reloadData() {
    }

    public void setLoadingIndicator(boolean active) {
        if (active) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    protected void setStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this);
    }

    protected void setStatusBarColor(int color) {
        StatusBarUtils.setStatusBarColor(this, color);
    }

    protected void setTransparentBar() {
        StatusBarUtils.setTransparent(this);
    }

    protected void showContent() {
        checkInitStatusLayout();
        mContentLayout.showContent();
    }

    protected void showContentEmpty(int emptyIcon, String emptyContent) {
        checkInitStatusLayout();
        mContentLayout.setEmptyContent(emptyIcon, emptyContent, null);
        mContentLayout.showEmpty();
    }

    protected void showContentEmpty(String emptyContent) {
        // -1 passes no icon resource to the empty view.
        showContentEmpty(-1, emptyContent);
    }

    public void showEmptyLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showEmpty();
        }
    }

    public void showErrorLayout(String msg) {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showError();
            // The error view always shows; the toast appears only while connected, so offline
            // failures don't also pop a message.
            if (NetworkUtils2.isConnected(this)) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        }
    }

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes HOME and SEARCH so they do not reach the dialog; other
                // keys go on as usual.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }
                return false;
            }
        };
        // One dialog is reused across calls; the key listener and outside-touch setting are
        // applied only when it is first made.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this, R.style.DialogStyle).create();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnKeyListener(keyListener);
        }
        mDialog.show();
        // The layout is set after show, because AlertDialog installs its own layout when first
        // shown and that would replace an earlier one.
        mDialog.setContentView(R.layout.dialog_loading);
        // Cancelable is applied on every call, so each show can change it.
        mDialog.setCancelable(cancelable);
    }

    public void showNoNetwork() {
        checkInitStatusLayout();
        mContentLayout.showNetworkError();
    }

    public void showSuccessLayout() {
        if (mStatusLayoutManager != null) {
            mStatusLayoutManager.showSuccess();
        }
    }
}
