/*
 * Shows a two-column grid of hot live channels fetched for this device, and hides the whole block
 * when the fetch errors, fails or returns nothing. The attrs constructor inflates the layout,
 * wires the grid to the shared channels list and starts the first load, and reload() repeats that
 * load. A successful response replaces the list contents in place and hands the same list back to
 * the grid. Tapping a cell opens the player with that channel's id and name.
 */
package com.garlevel.app.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.tv.bean.HotChannel;
import com.garlevel.app.R;
import com.garlevel.app.net.api.NetStateHolder;
import com.garlevel.app.tv.activity.PlayTVActivity;
import com.garlevel.app.ui.view.listener.RefreshListener;
import com.garlevel.app.view.recycler.BaseRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotChannelView extends LinearLayout implements RefreshListener {
    private BaseRecyclerView recyclerView;
    private TextView title;
    private LinearLayout hotChannelLayout;
    /**
     * Owned by this view and given to the grid as its adapter list. Loads change it in place, so a
     * click position indexes the same entries the grid shows.
     */
    private ArrayList<HotChannel> channels = new ArrayList<>();

    public HotChannelView(Context context) {
        super(context);
    }

    public HotChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_hot_channel, this);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (BaseRecyclerView) findViewById(R.id.service_recycler_view);
        hotChannelLayout = (LinearLayout) findViewById(R.id.hot_channel_view);

        // Stays hidden until a load returns at least one channel, so an empty or failed fetch
        // never shows a bare heading.
        hotChannelLayout.setVisibility(GONE);
        // Registers this view with the shared network-state holder as a RefreshListener.
        NetStateHolder.getInstance().addListener(this);

        recyclerView.setItemLayout(R.layout.item_hot_channel_view);
        recyclerView.setGridLayout(2, false);
        recyclerView.setAdapterList(channels);
        recyclerView.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerView.ItemAdapter viewHolder, int position) {
                // Reports a fixed analytics event key before playback is launched.
                UmengHelper.reportEventByKey(getContext(),"dszbzbl");
                // The position comes from the grid and indexes channels: tapping the third cell
                // plays channels.get(2)'s id and name.
                PlayTVActivity.start(getContext(),
                        channels.get(position).getChannel_id(),
                        channels.get(position).getChannel_name()
                );
            }
        });
        // Loading starts at construction, so the block can appear only after the asynchronous
        // response arrives.
        loadHotChannels();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // For a view inflated from XML this runs after the constructor has looked up title, so the
        // field is set when the heading text is applied.
        title.setText(getContext().getResources().getString(R.string.hot_channel_fragment));
    }

    @Override
    public void onRefresh() {

    }

    public void reload() {
        loadHotChannels();
    }

    private void loadHotChannels() {

        // Requests the hot live list keyed by the device id, and the callbacks below decide
        // visibility.
        ApiManager.getInitialize(0).requesHotLiveList(DeviceUtils.getDeviceId(), new JsonListener<HotChannel>() {
            @Override
            public void onError(VolleyError volleyError) {
                hotChannelLayout.setVisibility(GONE);
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                hotChannelLayout.setVisibility(GONE);
            }

            @Override
            public void onSuccess(Object o) {
                // The payload is cast to a list of channels even though the listener is typed by
                // the element.
                ArrayList<HotChannel> data = (ArrayList<HotChannel>) o;
                if (data != null && data.size() > 0) {
                    hotChannelLayout.setVisibility(VISIBLE);
                    // Clearing and then adding keeps the list instance the grid already holds, so
                    // a second load replaces the entries instead of appending to them: 4 old and 6
                    // new channels leave 6.
                    channels.clear();
                    channels.addAll(data);
                    recyclerView.setAdapterList(channels);
                } else {
                    hotChannelLayout.setVisibility(GONE);
                }

            }
        });
    }

}
