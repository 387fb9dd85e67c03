/*
 * A pull-to-refresh frame whose header is a single centred TextView, its text driven by the status
 * changes of PtrFrameLayout. The text shows pull down, release to refresh, refreshing and refresh
 * complete. When a key object has been set, the time of each completed refresh is stored in
 * private SharedPreferences under that object's class name. That time is shown during later pulls.
 * setupRefresh connects the scrolling view and the caller's listener through a PtrHandler.
 */
package com.melritix.view.uitra;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melritix.view.R;

/**
 * Pull-to-refresh with the classic text header (pull down / release / refreshing / last update).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String SP_NAME = "ptr_classic_last_update";

    /** Told when the user pulls to refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private TextView mHeader;
    private String mLastUpdateKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        // The header is at least 60 dp tall; PtrFrameLayout also uses its height as the pull
        // distance that triggers a refresh.
        mHeader.setMinHeight((int) (60 * getResources().getDisplayMetrics().density));
        mHeader.setText(R.string.ptr_pull_down);
        setHeaderView(mHeader);
    }

    /** Remembers the last refresh time under the given object's class, shown in the header. */
    public void setLastUpdateTimeRelateObject(Object object) {
        // The key is the class name, so every screen passing an object of the same class shares
        // one stored time; object must not be null.
        mLastUpdateKey = object.getClass().getName();
    }

    /** Pulls refresh the given scrolling view: a pull starts only while it is at its top. */
    public void setupRefresh(final View scrollView, final OnRefreshListener listener) {
        // The same view is both the content for the frame and the one checked for being scrolled
        // to its top.
        setContentView(scrollView);
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrUtils.canPullDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /** As {@link #setupRefresh}, refreshing at once when autoRefresh is set. */
    public void setupRefreshWithFlag(View scrollView, OnRefreshListener listener, boolean autoRefresh) {
        // The handler is set before autoRefresh, so the listener is already there to receive the
        // onRefresh it causes.
        setupRefresh(scrollView, listener);
        if (autoRefresh) {
            autoRefresh();
        }
    }

    @Override
    protected void onStatusChanged(byte status, boolean overRefreshLine) {
        SharedPreferences sp = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // There is no branch for the initial status, so after a refresh ends the header keeps the
        // refresh complete text while it slides away.
        if (status == PTR_STATUS_LOADING) {
            mHeader.setText(R.string.ptr_refreshing);
        } else if (status == PTR_STATUS_COMPLETE) {
            mHeader.setText(R.string.ptr_refresh_complete);
            if (mLastUpdateKey != null) {
                // The time is saved only on completion, and only when a key object has been set.
                sp.edit().putLong(mLastUpdateKey, System.currentTimeMillis()).apply();
            }
        } else if (status == PTR_STATUS_PREPARE) {
            // During a pull this runs again each time the refresh line is crossed, so the text
            // flips between pull down and release.
            String text = getContext().getString(overRefreshLine ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down);
            long last = mLastUpdateKey == null ? 0 : sp.getLong(mLastUpdateKey, 0);
            // A stored time of 0, or no key, means no last-update line; otherwise the time is
            // shown as month-day hour:minute.
            if (last > 0) {
                text += "\n" + getContext().getString(R.string.ptr_last_update, DateFormat.format("MM-dd HH:mm", last));
            }
            mHeader.setText(text);
        }
    }
}
