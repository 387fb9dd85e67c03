/*
 * Builds the featured page: an auto-scrolling banner pager with a dot indicator and a title row,
 * above two channel views for hot and subscribed channels. Banners come from a request whose
 * hot-channel list is handed to ImageAdapterTV. The title row is shown only when that list is
 * non-empty, and its text follows the page being scrolled. The fragment is registered on the event
 * bus from onCreate to onDestroy; a refresh event reloads both channel views and the banners, and
 * auto scrolling runs only between onResume and onPause.
 */
package com.garlevel.app.tv.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.fragment.BaseOldFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.tv.bean.HotChannel;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.garlevel.app.event.PingPingTongHotChannelFragmentRefreshEvent;
import com.garlevel.app.tv.adapter.ImageAdapterTV;
import com.garlevel.app.tv.view.HotChannelView;
import com.garlevel.app.tv.view.SubscribeChannelView;
import com.garlevel.app.ui.view.autoscrollview.AutoScrollViewPager;
import com.garlevel.app.ui.view.autoscrollview.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 精选推荐碎片页
 *
 */
public class HotChannelFragment extends BaseOldFragment {

    private CirclePageIndicator indicator;
    private SubscribeChannelView subscribeChannelView;
    private HotChannelView hotChannelView;
    private View rootView;
    private ImageAdapterTV adapter;
    AutoScrollViewPager viewPager;
    private LinearLayout titleLayout;
    private TextView titleText;

    //精选
    void loadBanners() {
        ApiManager.getInitialize(0).requestBannerProgramList(DeviceUtils.getDeviceId(), new JsonListener<HotChannel>() {
            @Override
            public void onSuccess(Object response) {
                // The reply is taken as the list of hot channels. A null or empty list hides the
                // title row with INVISIBLE, which keeps its space so the layout below does not
                // shift.
                ArrayList<HotChannel> hotChannels = (ArrayList<HotChannel>) response;
                if (!ListUtils.isEmpty(hotChannels)) {

                    adapter.setHotChannels(hotChannels);
                    adapter.notifyDataSetChanged();
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.INVISIBLE);
                }
            }

            // Failure and error leave the current banners and title row as they were.
            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusManager.register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root and everything wired to it are built once; a later call reuses them, so the
        // pager, indicator and listener are not set up twice.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.hot_channel_pager, null);
            subscribeChannelView = (SubscribeChannelView) rootView.findViewById(R.id.subscribe_channel_view);
            hotChannelView = (HotChannelView) rootView.findViewById(R.id.hot_channel_view);
            viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.movies_viewflow);
            titleLayout = (LinearLayout) rootView.findViewById(R.id.title_layout);
            titleText = (TextView) rootView.findViewById(R.id.title_text);
            indicator = (CirclePageIndicator) rootView.findViewById(R.id.movies_viewflow_indic);
            // The adapter starts with no list, so the pager shows no pages until loadBanners
            // succeeds.
            adapter = new ImageAdapterTV(getActivity());
            viewPager.setAdapter(adapter);
            indicator.setPageColor(getResources().getColor(R.color.darkgray));
            indicator.setFillColor(getResources().getColor(R.color.orangered));
            // The indicator is tied to the pager before the page-change listener is registered on
            // the indicator below.
            indicator.setViewPager(viewPager);
            indicator.setFillColor(getResources().getColor(R.color.white));
            indicator.setStrokeColor(getResources().getColor(R.color.darkgray));

            viewPager.setInterval(5000L);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // The title follows the position reported while scrolling. Moving forward from
                    // page 1 to page 2 reports position 1 until page 2 is reached, so the title
                    // changes only once the next page arrives.
                    if (!ListUtils.isEmpty(adapter.getHotChannels())) {
                        titleText.setText(((HotChannel) adapter.getHotChannels().get(position)).getShow_name());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            removeFromParent(rootView);
        }


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Banners are requested on every view creation, including when the cached root is reused.
        loadBanners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scrolling is stopped while the fragment is not in the foreground and started again
        // in onResume.
        viewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.startAutoScroll();
    }

    /**
     * Runs when the event bus delivers a refresh event, and restarts all three loads at once; each
     * load updates its own part of the page.
     */
    public synchronized void onEventMainThread(PingPingTongHotChannelFragmentRefreshEvent event) {
        hotChannelView.reload();
        subscribeChannelView.reload();
        loadBanners();
    }

}
