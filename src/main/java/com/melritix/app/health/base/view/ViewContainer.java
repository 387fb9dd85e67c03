/*
 * Lays switchable state overlays over the content declared in XML. Each overlay is a view stored
 * in viewMap under a string key, and shownKey records the visible one, with content meaning none.
 * The constructor only inflates the default overlays. onFinishInflate then adds them as hidden
 * children that swallow clicks, so the container must be inflated from XML before setters add or
 * replace overlays. The show methods all go through showView. The setEmptyView and
 * setNetworkListener variants swap in fresh overlay views and wire their buttons to the listeners
 * given.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.app.base.R;

import java.util.HashMap;

public class ViewContainer extends FrameLayout {
    /**
     * Never stored in viewMap; as shownKey it means no overlay is visible.
     */
    private final String contentKey = "content";
    private final String emptyKey = "empty";
    private final String loadingKey = "loading";
    private final String networkKey = "network";
    /**
     * Key of the retry-button error overlay, which exists only after setNetworkListener and is
     * what showNetworkError shows.
     */
    private final String networkListenerKey = "network_listener";
    /**
     * The default overlays become children in onFinishInflate; the replacing setters add their
     * views themselves.
     */
    private HashMap<String, View> viewMap = new HashMap<>();
    private Context context;
    private String shownKey;
    /**
     * Kept so onFinishInflate and later empty-view buttons can apply a listener set earlier.
     */
    private OnClickListener emptyClickListener;

    /**
     * The default overlays are inflated here but attached only in onFinishInflate, once the XML
     * children exist.
     */
    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        shownKey = contentKey;
        setEmptyLayout(R.layout.container_empty);
        setNetworkLayout(R.layout.container_network);
        setLoadingLayout(R.layout.container_loading);
    }

    /**
     * Hides the current overlay, then shows the one for key. shownKey falls back to content when
     * the current overlay is hidden, and becomes key only when key has a view that is currently GONE.
     */
    private void showView(String key) {
        View currentView = viewMap.get(shownKey);
        if (null != currentView && currentView.getVisibility() == View.VISIBLE) {
            currentView.setVisibility(GONE);
            shownKey = contentKey;
        }

        // Example: with empty shown, showNetworkError hides it and sets shownKey to content, then
        // shows the retry overlay if one exists; otherwise no overlay stays visible.
        View newView = viewMap.get(key);
        if (null != newView && newView.getVisibility() == GONE) {
            newView.setVisibility(VISIBLE);
            shownKey = key;
        }
    }

    /**
     * Each call swaps in a fresh, hidden container_emptyview, so listeners set on the previous
     * empty view are lost.
     */
    private View createEmptyView() {
        return setEmptyView(R.layout.container_emptyview);
    }

    private ViewContainer setEmptyLayout(int emptyLayout) {
        View view = View.inflate(context, emptyLayout, null);
        viewMap.put(emptyKey, view);
        return this;
    }

    public View setEmptyView(int emptyLayout) {
        View view = View.inflate(context, emptyLayout, null);
        // Removing the old view first keeps a single empty overlay attached; the new one starts
        // hidden even if the old one was showing.
        View oldView = viewMap.get(emptyKey);
        if (null != oldView) {
            removeView(oldView);
        }
        viewMap.put(emptyKey, view);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    public ViewContainer setNetworkListener(final RetryListener retryListener) {
        View view = View.inflate(context, R.layout.container_network_withlistener, null);
        // The layout must contain refresh_bt, and a tap reaches retryListener only when it is
        // non-null.
        Button refreshButton = (Button) view.findViewById(R.id.refresh_bt);

        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });

        View oldView = viewMap.get(networkListenerKey);
        if (null != oldView) {
            removeView(oldView);
        }
        viewMap.put(networkListenerKey, view);
        // Carrying over visibility keeps the error on screen when the listener is replaced while
        // it shows, so shownKey stays accurate.
        view.setVisibility(null != oldView ? oldView.getVisibility() : GONE);
        addView(view);

        return this;
    }

    public void showContent() {
        showView(contentKey);
    }

    /**
     * An imageResId of -1 keeps the layout's own image, and a null or empty title or content hides
     * that text view.
     */
    public void setEmptyContent(int imageResId, String title, String content) {
        View view = createEmptyView();

        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        ImageView displayIv = (ImageView) view.findViewById(R.id.iv);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        if (imageResId != -1) {
            displayIv.setImageResource(imageResId);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(VISIBLE);
        } else {
            titleTv.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
            contentTv.setVisibility(VISIBLE);
        } else {
            contentTv.setVisibility(GONE);
        }

    }

    public ViewContainer setLoadingLayout(int loadingLayout) {
        View view = View.inflate(context, loadingLayout, null);
        viewMap.put(loadingKey, view);
        return this;
    }

    public void showEmpty() {
        showView(emptyKey);
    }

    public void showEmptyView() {
        showEmpty();
    }

    /** An empty view with an image, title, text and a button that runs the empty click listener. */
    public void setEmptyView(int imageResId, String title, String content, String buttonText) {
        setEmptyContent(imageResId, title, content);
        // Reads the view just rebuilt by setEmptyContent; a null emptyClickListener leaves the
        // button without a handler.
        Button button = (Button) viewMap.get(emptyKey).findViewById(R.id.refresh_bt);
        button.setText(buttonText);
        button.setOnClickListener(emptyClickListener);
    }

    /** The same with the button running the listener's onEmptyClick (the content text left out). */
    public void setEmptyView(final OnEmptyClickListener listener, int imageResId, String title, String buttonText) {
        setEmptyView(imageResId, title, null, buttonText);
        // Attached after the rebuild, so it lands on the new view and its button.
        setOnEmptyClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmptyClick();
            }
        });
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    public void setOnEmptyClickListener(OnClickListener listener) {
        setEmptyClickListener(listener);
        // Sets the listener on the whole empty overlay and on its refresh_bt, which the current
        // empty layout must contain.
        viewMap.get(emptyKey).findViewById(R.id.refresh_bt).setOnClickListener(listener);
    }

    /** The network error view's button runs the listener (OnRetryListener's other name). */
    public void setOnReloadListener(final OnReloadListener listener) {
        setNetworkListener(new RetryListener() {
            @Override
            public void onRetry() {
                listener.onReload();
            }
        });
    }

    public void setOnRetryListener(OnRetryListener listener) {
        // OnRetryListener extends RetryListener, so it passes straight through.
        setNetworkListener(listener);
    }

    public void showError() {
        showNetworkError();
    }

    public ViewContainer setNetworkLayout(int networkLayout) {
        View view = View.inflate(context, networkLayout, null);
        viewMap.put(networkKey, view);

        return this;
    }

    public void showNetworkError() {
        // With no listener registered yet, the key has no view and this only hides the current
        // overlay.
        showView(networkListenerKey);
    }

    public String getKeyOfShownView() {
        // One of the key strings, with content when no overlay is visible.
        return shownKey;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A view already attached by setEmptyView or setNetworkListener before this runs would be
        // added a second time, which ViewGroup rejects with an IllegalStateException.
        for (View view : viewMap.values()) {
            view.setVisibility(GONE);
            addView(view);
            // swallow clicks so they do not reach the content below
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Replaces the swallowing listener on the empty overlay when a listener was set before
        // inflation finished.
        if (null != emptyClickListener) {
            viewMap.get(emptyKey).setOnClickListener(emptyClickListener);
        }
    }


    /** Called when the empty view is tapped. */
    public void setEmptyClickListener(OnClickListener listener) {
        // Stored even when no empty view exists yet, so onFinishInflate and later button wiring
        // can still apply it.
        emptyClickListener = listener;
        View empty = viewMap.get(emptyKey);
        if (empty != null) {
            empty.setOnClickListener(listener);
        }
    }

    public interface RetryListener {
        void onRetry();
    }

    /**
     * Only a subtype, so setOnRetryListener can hand it to setNetworkListener unchanged.
     */
    public interface OnRetryListener extends RetryListener {
    }

    public interface OnReloadListener {
        void onReload();
    }
}
