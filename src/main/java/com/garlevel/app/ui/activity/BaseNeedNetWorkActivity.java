/*
 * Base activity that switches a ViewContainer, found by R.id.content_layout, between content,
 * empty and no-network states. onCreate sets the layout from initContentResID, injects views and
 * runs initView, and looks up the container only after that. The refresh action of the no-network
 * view calls the subclass's reloadData, and if no network is available at creation the no-network
 * view is shown at once. When the layout has no content_layout view, each show method does
 * nothing.
 */
package com.garlevel.app.ui.activity;

import android.os.Bundle;

import com.garlevel.app.R;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.view.ViewContainer;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseNeedNetWorkActivity extends BaseActivity {

    private ViewContainer mContentLayout;

    private Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentResID());
        ViewUtils.inject(this);
        mSavedInstanceState = savedInstanceState;
        initView(mSavedInstanceState);
        mContentLayout = (ViewContainer) findViewById(R.id.content_layout);
        if (mContentLayout != null) {
            mContentLayout.setNetworkViewWithListener(new ViewContainer.NetWorkRefreshListener() {

                @Override
                public void refresh() {
                    reloadData();
                }
            });

            // Checked only once, at creation; the code here does not watch for later connectivity
            // changes.
            if (!NetworkUtils2.isNetworkAvailable(getContext())) {
                showNoNetwork();
            }
        }

    }

    public void showContent() {
        if (mContentLayout != null) {
            mContentLayout.showContent();
        }
    }

    public void showContentEmpty(String title, String content) {
        if (mContentLayout != null) {
            // The empty view always uses the empty_order drawable; title and content come from the
            // caller, and content may be null, as BaseSearchResultActivity passes it.
            mContentLayout.valueContainerEmptyView(R.drawable.empty_order, title, content);
            mContentLayout.showEmpty();
        }
    }

    public void showNoNetwork() {
        if (mContentLayout != null) {
            mContentLayout.showNetworkWithListener();
        }
    }

    public abstract int initContentResID();

    public abstract void initView(Bundle savedInstanceState);
    
    @Override
    public abstract void updateTitlebar();

    public abstract void reloadData();

}
