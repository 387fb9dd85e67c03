package com.talbetix.imchat.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

// Written from its callers (the chat kit's own class, missing from the tree).
/** The chat's pull to refresh: pulling down from the start (older messages) calls the listener. */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setMode(RefreshMode mode) {
        setEnabled(mode != RefreshMode.DISABLED);
    }
}
