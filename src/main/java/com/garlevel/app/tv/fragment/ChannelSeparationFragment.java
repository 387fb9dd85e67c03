/*
 * Shows one page of TV channels in a list placed inside a container that switches between a
 * content view and an empty view. onCreateView builds that view only once, gives the adapter the
 * shared channels list and starts the request for channel groups. From the reply, the group named
 * as the all-channels group fills the list, and each channel gets the card object from the same
 * reply. Failure and error replies show the empty state.
 */
package com.garlevel.app.tv.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ItemPingPingTongInfo;
import com.melritix.health.api.bean.ItemTVInfo;
import com.melritix.health.api.bean.ItempingPingTongInfoList;
import com.garlevel.app.R;
import com.garlevel.app.tv.adapter.ChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 电视频道分页的核心Fragment
 *
 */
public class ChannelSeparationFragment extends BaseOldFragment {
    private int index;
    private ViewContainer viewContainer;
    private ListView listView;
    private ChannelAdapter adapter;
    /**
     * Passed to the adapter by reference, so it is always cleared and refilled in place rather
     * than replaced, or the adapter would keep drawing the old list.
     */
    private ArrayList<ItemTVInfo> channels;
    List<ItempingPingTongInfoList> channelGroups;


    private void setupAdapter() {
        channels = new ArrayList<>();
        adapter = new ChannelAdapter(getActivity(), channels);
        listView.setAdapter(adapter);
    }

    private void loadChannels() {
        ApiManager.getInitialize().requestPingpingTongList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                DeviceUtils.getDeviceId(), new JsonListener<ItemPingPingTongInfo>() {
                    @Override
                    public void onSuccess(Object response) {
                        ItemPingPingTongInfo data = null;
                        try {
                            data = (ItemPingPingTongInfo) response;
                        } catch (ClassCastException e) {

                        }
                        // With no usable reply the rows are left untouched and only the state view
                        // is chosen: empty if nothing was loaded before, content otherwise.
                        if (data == null) {
                            if (channels.size() == 0) {
                                viewContainer.showEmpty();
                            } else {
                                viewContainer.showContent();
                            }
                        } else {
                            channelGroups = data.getList();
                            if(channelGroups == null){
                                if (channels.size() == 0) {
                                    viewContainer.showEmpty();
                                } else {
                                    viewContainer.showContent();
                                }
                            } else {
                                //默认展示全部数据
                                for (int i = 0; i < channelGroups.size(); i++) {
                                    if (channelGroups.get(i).getTypeName().trim().equals("全部")) {
                                        channels.clear();
                                        channels.addAll(channelGroups.get(i).getList());
                                    }
                                }
                                // Each channel carries the card from the top level of the reply,
                                // so every row of one load shares the same card value.
                                for (int i = 0; i < channels.size(); i++) {
                                    channels.get(i).setmTVCard(data.getPingpingtong_card());

                                }

                                adapter.notifyDataSetChanged();
                                // The state view is chosen after the adapter refresh, from the row
                                // count the loop left: zero rows shows the empty view.
                                if (channels.size() == 0) {
                                    viewContainer.showEmpty();
                                } else {
                                    viewContainer.showContent();
                                }
                            }
                        }

                    }

                    @Override
                    public void onFail(JSONObject response) {
                        // Both failure paths show the empty view, even when rows from an earlier
                        // load are still in the list.
                        viewContainer.showEmpty();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        viewContainer.showEmpty();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its data are made only on the first call; later calls reuse them, so
        // rebuilding the fragment's view sends no new request.
        if (viewContainer == null) {
            viewContainer = (ViewContainer) inflater.inflate(R.layout.channel_separation_pager, container, false);
            listView = (ListView) viewContainer.findViewById(R.id.listview);
            setupAdapter();
            loadChannels();
            viewContainer.setEmptyContent(R.drawable.empty_order, getResources().getString(R.string.temporary_not_data), "");
        } else {
            // The cached view may still be attached to the previous container and has to be
            // detached before it can be returned and added again.
            removeFromParent(viewContainer);
        }
        return viewContainer;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
