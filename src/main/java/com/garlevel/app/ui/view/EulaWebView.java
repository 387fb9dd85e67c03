/*
 * WebView that notifies a single listener whenever a scroll leaves the view near the bottom of its
 * content.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class EulaWebView extends WebView {

    private OnScrollToBottomListener scrollListener;

    public EulaWebView(Context context) {
        super(context);
    }

    public EulaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EulaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Notify once the content is scrolled to within 10px of its bottom.
        if (t >= ((int) Math.floor(getContentHeight() * getScale()) - this.getHeight() - 10)) {
            if (scrollListener != null) {
                scrollListener.onScrollToBottom();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnScrollToButtomListener(OnScrollToBottomListener scrollListener) {

        this.scrollListener = scrollListener;
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
