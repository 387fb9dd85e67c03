/*
 * Footer for a list's load-more row that shows a status text and a progress bar for one of the
 * three Status codes. It finds its text and progress children in onFinishInflate, so setStatus may
 * be called only after inflation. setStatus stores the code, which getStatus returns, and then
 * updates the text.
 */
package com.garlevel.app.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlevel.app.R;

public class RecyclerLoadMoreView extends LinearLayout {

    private TextView mLoadMoreView;
    private ProgressBar mLoadMoreProgress;
    private Context mContext;

    /**
     * Last code passed to setStatus; 0 until the first call.
     */
    private int mStatus;

    public RecyclerLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLoadMoreView = (TextView) findViewById(R.id.load_more_text);
        mLoadMoreProgress = (ProgressBar) findViewById(R.id.load_more_progress);
    }

    public void setStatus(int status) {
        this.mStatus = status;

        // Only LOADING touches the progress bar, making it visible; the other cases change only
        // the text, and an unknown code is stored but changes nothing on screen.
        switch (status) {
            case Status.CLICK_LOAD:
                mLoadMoreView.setText(mContext.getString(R.string.click_load));

                break;
            case Status.LOADING:
                mLoadMoreView.setText(mContext.getString(R.string.loading));
                mLoadMoreProgress.setVisibility(View.VISIBLE);

                break;
            case Status.LOAD_NONE:
                mLoadMoreView.setText(mContext.getString(R.string.all_load_none));

                break;
        }
    }

    public int getStatus() {
        return mStatus;
    }

    public static class Status {

        public static final int CLICK_LOAD = 0;
        public static final int LOADING = 1;
        public static final int LOAD_NONE = 2;
    }
}
