/*
 * Shows a two-column grid of upcoming programs the user can book, fetched with the device id, user
 * id and token, and hides the block on an error, a failure or an empty result. It reuses the
 * hot-channel layout with a different cell layout and heading. No item click listener is set, so
 * taps are handled inside the cells. Loads run at construction, on reload() and whenever a
 * PingPingTongHotSubscribeRefreshEvent arrives while the view is attached, because it registers
 * with the event bus on attach and unregisters on detach.
 */
package com.garlevel.app.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.tv.bean.HotChannel;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.event.PingPingTongHotSubscribeRefreshEvent;
import com.garlevel.app.net.api.NetStateHolder;
import com.garlevel.app.ui.view.listener.RefreshListener;
import com.garlevel.app.view.recycler.BaseRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class SubscribeChannelView extends LinearLayout implements RefreshListener {
    private BaseRecyclerView recyclerView;
    private TextView title;
    private LinearLayout subscribeChannelLayout;

    /**
     * The same instance is given to the grid at construction and again after each successful load.
     */
    private ArrayList<HotChannel> channels = new ArrayList<>();

    public SubscribeChannelView(Context context) {
        super(context);
    }

    public SubscribeChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the same layout as the hot-channel view, so the view ids looked up below come
        // from that layout.
        inflate(getContext(), R.layout.layout_hot_channel, this);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (BaseRecyclerView) findViewById(R.id.service_recycler_view);
        subscribeChannelLayout = (LinearLayout) findViewById(R.id.hot_channel_view);

        // Stays hidden until a load returns at least one program.
        subscribeChannelLayout.setVisibility(GONE);
        NetStateHolder.getInstance().addListener(this);

        recyclerView.setItemLayout(R.layout.item_subscribe_channel_view);
        recyclerView.setGridLayout(2, false);
        recyclerView.setAdapterList(channels);

        // The first load starts here, so the block stays hidden until its response arrives.
        loadSubscribedChannels();
    }

    @Override
    public void onRefresh() {

    }

    public void reload() {
        loadSubscribedChannels();
    }

    public void loadSubscribedChannels(){
        // Unlike the hot list, this request also sends the user id and token along with the device
        // id.
        ApiManager.getInitialize(0).requesHotTrailerList(DeviceUtils.getDeviceId(),
                UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(),
                new JsonListener<HotChannel>() {
                    @Override
                    public void onError(VolleyError volleyError) {
                        subscribeChannelLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        subscribeChannelLayout.setVisibility(GONE);
                    }

                    @Override
                    public void onSuccess(Object o) {

                        ArrayList<HotChannel> data = (ArrayList<HotChannel>) o;
                        if (data != null && data.size() > 0) {
                            subscribeChannelLayout.setVisibility(VISIBLE);
                            // Entries are replaced in place: with 3 old and 5 new programs, the
                            // list holds 5 afterwards.
                            channels.clear();
                            channels.addAll(data);
                            recyclerView.setAdapterList(channels);
                        } else {
                            subscribeChannelLayout.setVisibility(GONE);
                        }
                    }
                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so refresh events reach the view only while it is
        // attached, and the bus drops it once it is detached.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    /**
     * The event bus calls this when a refresh event is posted. synchronized only serializes entry
     * into this method, while each load it starts completes asynchronously.
     */
    public synchronized void onEventMainThread(PingPingTongHotSubscribeRefreshEvent event) {
        loadSubscribedChannels();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Same heading slot as the hot-channel view, filled with the booking section's title
        // string.
        title.setText(getContext().getResources().getString(R.string.hot_subscribe_fragment));
    }

}
