/*
 * Lets a wrapped list or grid ask for its next page when it is scrolled to its end.
 * onFinishInflate gets the child list from the subclass, hooks its scroll events and attaches any
 * footer that was set earlier. Reaching the end when the list comes to rest, or tapping the
 * footer, goes through tryToPerformLoadMore, which tells the LoadMoreUIHandler and then the
 * LoadMoreHandler. The host must answer each request with loadMoreFinish or loadMoreError, because
 * mIsLoading blocks further requests until then.
 */
package com.garlevel.app.ui.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps the list or grid it holds: when the list is scrolled to its last row (or the footer is
 * tapped) it asks the LoadMoreHandler for the next page, and shows the state in the footer.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    /**
     * The host's own scroll listener. This class takes the list's only listener slot, so every
     * scroll call is passed on to this one.
     */
    private AbsListView.OnScrollListener mOnScrollListener;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;

    /**
     * True from a request until loadMoreFinish or loadMoreError, so a second request can't start
     * while one is running.
     */
    private boolean mIsLoading;
    private boolean mListEmpty = true;
    private boolean mHasMore = false;
    private boolean mAutoLoadMore = true;
    /**
     * Set by loadMoreError. It stops reaching the bottom from asking again until the footer is
     * tapped or a page finishes.
     */
    private boolean mLoadError = false;
    private boolean mShowLoadingForFirstPage = false;

    private View mFooterView;
    private AbsListView mAbsListView;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAbsListView = retrieveAbsListView();
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean mIsEnd = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // Acts only once scrolling has stopped, so a fling past the end asks once rather
                // than on every scroll frame.
                if (scrollState == SCROLL_STATE_IDLE && mIsEnd) {
                    onReachBottom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The list counts as at its end when the last or second-to-last row is visible.
                // With 20 rows, first 15 and 4 visible, 19 >= 19 is true.
                mIsEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
        // A footer given before inflation was only stored, because the list didn't exist yet; it
        // is attached now.
        if (mFooterView != null) {
            setLoadMoreView(mFooterView);
        }
    }

    /** A footer that shows the loading state and asks for the next page when tapped. */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footerView = new LoadMoreDefaultFooterView(getContext());
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    private void tryToPerformLoadMore() {
        // Example: after reset, mHasMore is false and mListEmpty is true, so a first page is
        // requested only if setShowLoadingForFirstPage(true) was called.
        if (mIsLoading || (!mHasMore && !(mListEmpty && mShowLoadingForFirstPage))) {
            return;
        }
        mIsLoading = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (mLoadMoreHandler != null) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    private void onReachBottom() {
        if (mLoadError) {
            return;
        }
        if (mAutoLoadMore) {
            tryToPerformLoadMore();
        } else if (mHasMore && mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    @Override
    public void setLoadMoreView(View view) {
        if (mAbsListView == null) {
            mFooterView = view;
            return;
        }
        // Replacing a footer detaches the old one first.
        if (mFooterView != null && mFooterView != view) {
            removeFooterView(mFooterView);
        }
        mFooterView = view;
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap clears an earlier error, so the footer also works as a retry.
                mLoadError = false;
                tryToPerformLoadMore();
            }
        });
        addFooterView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    /** Back to the state of a new container: nothing loading, no error, no page known yet. */
    public void reset() {
        mIsLoading = false;
        mLoadError = false;
        mListEmpty = true;
        mHasMore = false;
    }

    /** emptyResult: this page came back empty; hasMore: another page can be asked for. */
    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        mLoadError = false;
        mListEmpty = emptyResult;
        mIsLoading = false;
        mHasMore = hasMore;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore is kept, so a tap after the error asks for the same page again.
        mIsLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    protected abstract AbsListView retrieveAbsListView();
}
