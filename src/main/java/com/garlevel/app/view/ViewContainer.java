/*
 * Wraps the layout's own XML children (the content) with overlay pages for the empty, loading and
 * no-network states, keyed by strings in viewMap. The constructor inflates the three default
 * overlays into the map, and onFinishInflate attaches every mapped view as a hidden child above
 * the content. After that, only setContainerEmptyView and setNetworkViewWithListener attach views,
 * each replacing its earlier view. show hides the overlay under mCurrentKey and reveals the
 * requested one. The content key has no map entry, so showing content just hides the current
 * overlay. Register views before inflation finishes, then switch states with the show methods.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.app.R;

import java.util.HashMap;

public class ViewContainer extends FrameLayout {

    /**
     * Maps state keys to overlay views; the content key never has an entry, since the content is
     * the layout's own XML children and is never hidden.
     */
    private HashMap<String, View> viewMap = new HashMap<String, View>();
    private Context mContext;

    private final String KEY_CONTENT = "content";
    private final String KEY_EMPTY = "empty";
    private final String KEY_LOADING = "loading";
    private final String KEY_NETWORK = "network";
    private final String KEY_NETWORK_WITHLISTENER = "network_listener";

    /**
     * Key of the state now on screen; starts at content, where no overlay is visible.
     */
    private String mCurrentKey = KEY_CONTENT;
    /**
     * Default click handler for the empty overlay; it is read only when onFinishInflate or
     * setContainerEmptyView runs, so setting it later does not change views already wired.
     */
    private View.OnClickListener onClickListener;

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mCurrentKey = KEY_CONTENT;
        // These run before the XML children exist, so the overlays are only stored here and are
        // attached later in onFinishInflate.
        setEmptyView(R.layout.container_empty);
        setNetworkView(R.layout.container_network);
        setLoadingView(R.layout.container_loading);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Overlays are added after the XML children, so in this FrameLayout they draw on top of
        // the content whenever visible.
        for (View view : viewMap.values()) {
            view.setVisibility(View.GONE);
            addView(view);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 默认此处拦截点击事件，不向下传递
                     */
                }
            });
        }

        // The literal matches KEY_EMPTY; the default listener replaces the blocking no-op set just
        // above, so taps on the empty page reach the caller.
        if (onClickListener != null) {
            viewMap.get("empty").setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置空布局视图
     *
     * @param layout
     * @return
     */
    public ViewContainer setEmptyView(int layout) {
        // Stored only: an overlay reaches the screen only if it is in the map when onFinishInflate
        // runs, so after inflation a call leaves the new view detached while show still toggles
        // it.
        View view = View.inflate(mContext, layout, null);
        viewMap.put(KEY_EMPTY, view);

        return this;
    }

    /**
     * Swaps the empty overlay for a fresh container_emptyview layout: removes the old view from
     * the layout, attaches the new one hidden, and gives it the default listener or a no-op that
     * keeps taps from reaching the content beneath.
     */
    private View setContainerEmptyView() {
        View view = View.inflate(mContext, R.layout.container_emptyview, null);
        View oldView = viewMap.get(KEY_EMPTY);
        if (oldView != null) {
            removeView(oldView);
        }
        viewMap.put(KEY_EMPTY, view);
        view.setVisibility(View.GONE);
        view.setOnClickListener(onClickListener != null ? onClickListener : new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(view);
        return view;
    }

    /**
     * Each call builds a new empty overlay through setContainerEmptyView and then fills it; a null
     * or empty title or content hides its TextView, so valueContainerEmptyView(icon, "", "No
     * data") shows only the icon and the content line.
     */
    public void valueContainerEmptyView(int resource, String title, String content) {
        View view = setContainerEmptyView();
        TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);


        iv.setImageResource(resource);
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

    /**
     * 设置加载页面
     *
     * @param layout
     * @return
     */
    public ViewContainer setLoadingView(int layout) {
        View view = View.inflate(mContext, layout, null);
        viewMap.put(KEY_LOADING, view);

        return this;
    }

    /**
     * 设置无网络情况下页面
     *
     * @param layout
     * @return
     */
    public ViewContainer setNetworkView(int layout) {
        View view = View.inflate(mContext, layout, null);
        viewMap.put(KEY_NETWORK, view);

        return this;
    }

    /**
     * 对无网络或者需要重新刷新添加一个事件监听
     *
     * @param refreshListener
     * @return
     */
    public ViewContainer setNetworkViewWithListener(final NetWorkRefreshListener refreshListener) {
        // Inflated on demand, so unlike the default overlays this view is attached here; a null
        // listener makes the refresh button do nothing.
        View view = View.inflate(mContext, R.layout.container_network_withlistener, null);
        Button refresh_bt = (Button) view.findViewById(R.id.refresh_bt);
        refresh_bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.refresh();
                }
            }
        });

        // Drops the previous view of this kind from the layout so repeated calls do not stack
        // hidden copies.
        View oldView = viewMap.get(KEY_NETWORK_WITHLISTENER);
        if (oldView != null) {
            removeView(oldView);
        }
        viewMap.put(KEY_NETWORK_WITHLISTENER, view);
        view.setVisibility(View.GONE);
        addView(view);
        return this;
    }

    public ViewContainer setNetworkViewWithListener(final NetWorkRefreshListener refreshListener,
                                                    int resource, String title, String bt) {
        // Builds and attaches the view first, then fills the fresh one fetched back from the map;
        // title and button text are set as given, with no empty check.
        setNetworkViewWithListener(refreshListener);
        View view = viewMap.get(KEY_NETWORK_WITHLISTENER);
        Button refresh_bt = (Button) view.findViewById(R.id.refresh_bt);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);

        iv.setImageResource(resource);
        title_tv.setText(title);
        refresh_bt.setText(bt);
        return this;
    }

    public ViewContainer setDefaultClickListener(View.OnClickListener clickListener) {
        onClickListener = clickListener;
        return this;
    }

    /**
     * 点击刷新按钮时回调的接口
     */
    public interface NetWorkRefreshListener {

        public void refresh();
    }

    /**
     * Stores the view under key without attaching it, under the same timing rule as setEmptyView;
     * an existing key is overwritten.
     */
    public ViewContainer addView(String key, View view) {
        viewMap.put(key, view);

        return this;
    }

    public void showContent() {
        show(KEY_CONTENT);
    }

    public void showEmpty() {
        show(KEY_EMPTY);
    }

    public void showNetworkWithListener() {
        show(KEY_NETWORK_WITHLISTENER);
    }

    /**
     * Shows the same overlay as showNetworkWithListener.
     */
    public void refreshOver() {
        show(KEY_NETWORK_WITHLISTENER);
    }

    public void showNetwork() {
        show(KEY_NETWORK);
    }

    public void showLoading() {
        show(KEY_LOADING);
    }

    public void showView(String key) {
        show(key);
    }

    /**
     * Both key and mCurrentKey need map entries unless they are the content key, since the lookups
     * are not null-checked. Example: from loading, show(KEY_EMPTY) hides loading and reveals
     * empty; a later showContent hides empty and reveals nothing, leaving the content visible.
     */
    private void show(String key) {
        if (mCurrentKey != KEY_CONTENT) {
            viewMap.get(mCurrentKey).setVisibility(View.GONE);
        }
        if (key != KEY_CONTENT) {
            viewMap.get(key).setVisibility(View.VISIBLE);
        }
        mCurrentKey = key;
    }

    /**
     * @return 返回正在显示view的key
     */
    public String getKeyOfShownView() {
        return mCurrentKey;
    }
}
