/*
 * The bottom row of the home list, used to hold a banner ad. loadAd requests the ad list for one
 * slot only while the row has no children. The callback checks again before adding, so a response
 * that arrives after the row is filled adds nothing. An attempt runs on inflation and on each
 * network status event. mEventRegistered tracks event bus registration: registered in the
 * constructor, unregistered when the view is detached, and registered again when it is next
 * attached to a window.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 最底部位置 用来放Banner广告
 */
public class MainHomeFootView extends CustomRecyclerItemView {

    /**
     * True while this view is registered on the event bus; it stops onAttachedToWindow from
     * registering a second time.
     */
    private boolean mEventRegistered;

    public MainHomeFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        EventBusManager.register(this);
        mEventRegistered = true;
    }

    public void loadAd() {
        // 如果没有显示出来，需要尝试一下重新加载广告数据
        if (getChildCount() == 0) {
            // Failures and errors are ignored. The next network status event triggers another try.
            AdStatisticsManager.requestAdList("melritix_banner_tail2",
                    new JsonListener<AdResponse>() {
                        @Override
                        public void onSuccess(Object object) {
                            // Checked again because the row may have been filled while the request
                            // was pending.
                            if (object != null && getChildCount() == 0) {
                                List adInfoList = (List) object;
                                if (!ListUtils.isEmpty(adInfoList)) {
                                    // Reported once for each ad layout added, before it is built.
                                    UmengHelper.reportEventByKey(getContext(), "sydbhfbdggzxl");

                                    AdLayout adLayout = new AdLayout(getContext(), AdLayout.ShowType.BANNER, adInfoList);
                                    adLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UmengHelper.reportEventByKey(getContext(), "sydbhfbdggdjl");
                                        }
                                    });
                                    // Passing -1 for width and height means MATCH_PARENT.
                                    addView(adLayout, -1, -1);
                                }
                            }
                        }

                        @Override
                        public void onFail(JSONObject json) {
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                        }
                    }
            );
        }
    }

    @Override
    public void initView() {
        ViewUtils.inject(this);
    }

    @Override
    public void onBindViewHolder(Object item) {
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        EventBusManager.unregister(this);
        mEventRegistered = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mEventRegistered) {
            EventBusManager.register(this);
            mEventRegistered = true;
        }
    }

    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        // Each network change retries the load. Once the row has a child, this does nothing.
        loadAd();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first load attempt runs once the view has been inflated.
        loadAd();
    }

}
