/*
 * Extends the login-aware base with a ViewContainer that switches between content, empty and
 * network-error views. The container comes from getViewContainer, which returns null by default,
 * and every show method does nothing while it is null. A retry tap on the container calls
 * onNetworkRetry, which calls requestData. The various show names all lead to one of three
 * container states.
 */
package com.melritix.app.health.base.activity;

import android.os.Bundle;

import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.view.ViewContainer;

public abstract class BaseNeedNetWorkActivity extends BaseNeedLoginActivity {

    private ViewContainer viewContainer;

    /**
     * 如果需要登录子类重写该方法，返回true
     *
     * @return
     */
    @Override
    public boolean requiresLogin() {
        return isNeedLogin();
    }

    /**
     * 网络错误重试回调，子类实现
     */
    public void onNetworkRetry() {
        requestData();
    }

    public ViewContainer createViewContainer() {
        return getViewContainer();
    }

    // The names the medical tools' screens use: their container, their load and the
    // container's states.
    public ViewContainer getViewContainer() {
        return null;
    }

    public void requestData() {
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoadingDialog() {
        hideLoading();
    }

    public void showNoDataView(String title, String content) {
        showEmptyPrompt(title, content);
    }

    public void showEmptyView(String title, String content) {
        showEmptyPrompt(title, content);
    }

    public void showErrorView() {
        showNetworkError();
    }

    public void showNoNetworkView() {
        showNetworkError();
    }

    /** Shows the container's empty view with the given title and content. */
    public void showEmptyPrompt(String title, String content){
        if(viewContainer != null) {
            viewContainer.setEmptyContent(-1, title, content);
            viewContainer.showEmpty();
        }
    }

    public void showContent(){
        if(viewContainer != null) {
            viewContainer.showContent();
        }
    }

    public void showContentView(){
        showContent();
    }

    public void showNetworkError(){
        if(viewContainer != null) {
            viewContainer.showNetworkError();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created after super.onCreate, which may already have run initData, so any show call made
        // there finds viewContainer still null and is ignored.
        viewContainer = createViewContainer();
        if(viewContainer != null){
            viewContainer.setNetworkListener(new ViewContainer.RetryListener() {
                @Override
                public void onRetry() {
                    onNetworkRetry();
                }
            });

            // Checked only once at creation: a disconnected device shows the error view now, and
            // later connectivity changes are not watched here.
            if(!NetworkUtils2.isConnected(getActivityContext())){
                showNetworkError();
            }
        }
    }

}
