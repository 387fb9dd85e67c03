/*
 * Adds an empty and no-network state layer to BaseFragment. After the base inflation, it looks up
 * a ViewContainer with id content_layout and wires that container's empty view and reload action
 * to the subclass reloadData. Subclasses switch states through showContent, showContentEmpty and
 * showNoNetwork, and each does nothing when the layout has no such container.
 */
package com.garlevel.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlevel.app.R;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.view.ViewContainer;

public abstract class BaseNeedNetworkFragment extends BaseFragment{

    private ViewContainer mContentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call runs initView before mContentLayout is assigned here, so on the first
        // creation any show method called from initView does nothing. Unlike initView, the
        // container setup below repeats on every onCreateView.
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView != null) {
            mContentLayout = (ViewContainer) mView.findViewById(R.id.content_layout);
            if (mContentLayout != null) {
                //初始化空视图
                mContentLayout.valueContainerEmptyView(R.drawable.empty_order, getString(R.string.no_content), "");
                //初始化点击重新加载事件
                mContentLayout.setNetworkViewWithListener(new ViewContainer.NetWorkRefreshListener() {

                    @Override
                    public void refresh() {
                        reloadData();
                    }
                });
                // When offline at creation, it switches straight to the retry view, whose refresh
                // calls reloadData.
                if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                    showNoNetwork();
                }
            }
        }
        return mView;
    }

    public void showContent() {
        if (mContentLayout != null) {
            mContentLayout.showContent();
        }
    }

    public void showContentEmpty(String title, String content) {
        if (mContentLayout != null) {
            mContentLayout.valueContainerEmptyView(R.drawable.empty_order, title, content);
            mContentLayout.showEmpty();
        }
    }

    public void showNoNetwork() {
        if (mContentLayout != null) {
            mContentLayout.showNetworkWithListener();
        }
    }



    @Override
    public abstract void initView();

    @Override
    public abstract int onCreateView();

    public abstract void reloadData();
}
