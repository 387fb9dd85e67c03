/*
 * Adds content, empty and network-error states to BaseFragment through a ViewContainer, which a
 * subclass supplies by overriding getContentContainer or getViewContainer. When the view is made,
 * the container gets a default empty message and a retry listener, and the first load starts only
 * if the device is online. Retry and loadData both reach requestData through onReload. The show
 * and hide helpers do nothing while the container is null.
 */
package com.melritix.app.health.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melritix.app.base.R;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.base.utils.NetworkUtils2;

public abstract class BaseNeedNetworkFragment extends BaseFragment {
    /**
     * Null until onCreateView, and it stays null if neither hook is overridden.
     */
    private ViewContainer viewContainer;

    public ViewContainer createViewContainer() {
        ViewContainer container = getContentContainer();
        // getContentContainer wins; getViewContainer is consulted only when it returns null.
        return container != null ? container : getViewContainer();
    }
    public void loadData() {
        onReload();
    }

    // The names the medical tools' fragments use: their container, their load, their
    // views, their root and the container's states.
    protected final String TAG = getClass().getSimpleName();

    public ViewContainer getContentContainer() {
        return null;
    }

    public ViewContainer getViewContainer() {
        return null;
    }

    public void onReload() {
        requestData();
    }

    /** The first load of a fragment that loads once its view is made (see onCreateView). */
    public void requestData() {
    }

    @Override
    public void initView() {
        initViews();
    }

    public void initViews() {
    }

    public View getRootLayout() {
        return getContentView();
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Showing content is the same as hiding the empty view: the container switches to its content
     * state.
     */
    public void showContentView() {
        hideEmptyView();
    }

    public void showNetworkErrorView() {
        showNetworkError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before super runs, because the first super call sets the content view.
        boolean firstView = getContentView() == null;
        super.onCreateView(inflater, container, savedInstanceState);
        if (getContentView() != null) {
            // Created again on each onCreateView, even when the view is reused, so the empty
            // content and retry listener are reset each time.
            viewContainer = createViewContainer();
            if (viewContainer != null) {
                viewContainer.setEmptyContent(R.drawable.empty_order, getString(R.string.temporary_not_content), "");
                viewContainer.setNetworkListener(new ViewContainer.RetryListener() {
                    @Override
                    public void onRetry() {
                        // Shows the loading dialog before reloading; hiding it is left to the
                        // subclass's load.
                        showLoadingDialog();
                        loadData();
                    }
                });
                // Connectivity is checked at view creation; online, the first load starts once, when
                // the view is first made (a pager's new adapter makes it again: its rows stay).
                // requestData does nothing unless a fragment overrides it.
                if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                    showNetworkError();
                } else if (firstView) {
                    requestData();
                }
            }
        }
        return getContentView();
    }

    /**
     * Replaces the icon and texts set in onCreateView, then switches to the empty state.
     */
    public void showEmptyView(int iconResId, String title, String description) {
        if (viewContainer != null) {
            viewContainer.setEmptyContent(iconResId, title, description);
            viewContainer.showEmpty();
        }
    }

    public void showEmptyViewWithAction(int iconResId, String title, String description, String textAction) {
        if (viewContainer != null) {
            viewContainer.setEmptyContent(iconResId, title, description);
            viewContainer.showEmpty();
        }
    }

    public void hideEmptyView() {
        if (viewContainer != null) {
            viewContainer.showContent();
        }
    }

    public void setEmptyViewListener(View.OnClickListener clickListener) {
        if (viewContainer != null) {
            viewContainer.setEmptyClickListener(clickListener);
        }
    }

    public void showEmptyOrderView(String title, String description) {
        if (viewContainer != null) {
            viewContainer.setEmptyContent(R.drawable.empty_order, title, description);
            viewContainer.showEmpty();
        }
    }

    /**
     * isAdded guards getString, which throws while the fragment is detached; the description
     * passed is null.
     */
    public void showNoContentView() {
        if (isAdded()) {
            showEmptyOrderView(getString(R.string.temporary_not_content), null);
        }
    }

    public void showNetworkError(){
        if(viewContainer != null){
            viewContainer.showNetworkError();
        }
    }
}
