/*
 * A RecyclerView tied to a LinearLayoutManager that reports its first and last visible positions
 * to a single OnScrollStopListener. It reports when scrolling goes idle, and 500 ms after the
 * adapter signals a full change or an inserted range. Because setLayoutManager rejects any other
 * manager type, callers can safely cast getLayoutManager to LinearLayoutManager.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class ChatRecyclerView extends RecyclerView {

    private LinearLayoutManager linearLayoutManager;
    private OnScrollStopListener onScrollStopListener;

    public ChatRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        linearLayoutManager = new LinearLayoutManager(context);
        setLayoutManager(linearLayoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Reports only on the idle state. Both positions can be -1 when nothing is laid
                // out.
                if (newState == SCROLL_STATE_IDLE && linearLayoutManager != null && onScrollStopListener != null) {
                    onScrollStopListener.onScrollStop(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        // Each non-null setAdapter call registers one more observer, so setting the same adapter
        // again doubles the reports.
        getAdapter().registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                setMsgReaded();
                super.onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setMsgReaded();
                super.onItemRangeInserted(positionStart, itemCount);
            }
        });
    }

    @Override
    public void setLayoutManager(LayoutManager manager) {
        // The call from init passes this check. Positions are always read from the manager created
        // in init, even if another LinearLayoutManager is set later.
        if (!(manager instanceof LinearLayoutManager)) {
            throw new RuntimeException("ChatRecyclerView LayoutManager is not LinearLayoutManager");
        } else {
            super.setLayoutManager(manager);
        }
    }

    /**
     * The 500 ms delay lets the changed data be laid out before the visible positions are read.
     * Nothing is scheduled if no listener is set at the time of the call.
     */
    public void setMsgReaded() {
        if (linearLayoutManager != null && onScrollStopListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScrollStopListener.onScrollStop(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
                }
            }, 500);
        }
    }

    public void setOnScrollStopListener(OnScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;
    }

    public interface OnScrollStopListener {
        void onScrollStop(int start, int end);
    }
}
