/*
 * Shows one circle's home page: a header with the circle's info above a paged list of its posts,
 * loaded from the circle id in the "id_key" argument. Pull-to-refresh resets the shared page
 * counter to 1 before loading, while load-more and the event handlers reuse whatever page is
 * current. The loaded circle is kept in a field; it decides what the send button does (publish
 * directly, or ask to join first) and whether a newly published post belongs in this list.
 * Event-bus handlers are live only between onViewCreated and onDestroyView.
 */
package com.melritix.app.health.community.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.PublishInvitationActivity;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.health.community.event.CircleJoinStatusEvent;
import com.melritix.app.health.community.event.MarkAsReadEvent;
import com.melritix.app.health.community.event.PublishInvitationSuccessEvent;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.view.ItemCircleHomePageHeaderView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.recycler.adapter.RecyclerAdapter.ItemClickListener;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class HealthCommunityDetailFragment extends BaseFragment {
    /**
     * Captured in onAttach and used to inflate the header, launch screens and build the join
     * dialog.
     */
    private Activity activity;
    private static final int itemLayoutId = R.layout.item_health_community_view;
    private static final int headerLayoutId = R.layout.item_circle_home_page_header_view;

    private PtrClassicFrameLayout refreshLayout;
    private CustomRecyclerView recyclerView;
    private ItemCircleHomePageHeaderView headerView;
    private ImageView sendFeedButton;

    private String circleId = "";
    private MyCircle circle;
    /**
     * Holds the posts of every page loaded so far. It is cleared only when page 1 arrives.
     */
    ArrayList<Tiezi> tiezis = new ArrayList<Tiezi>();
    private int page = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_community_detail;
    }

    @Override
    public void initView() {
        // 获取bundle数据
        Bundle bundle = getArguments();
        // The host passes this as a string id. Every request, and the MarkAsReadEvent below, uses
        // it.
        circleId = bundle.getString("id_key");

        refreshLayout = (PtrClassicFrameLayout) getContentView().findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        sendFeedButton = (ImageView) getContentView().findViewById(R.id.iv_send_feed);
        // A pull resets page to 1. loadCircleHomePage then clears the old posts once the new first
        // page has arrived.
        refreshLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCircleHomePage();
            }
        }, true);

        recyclerView.setLinearLayout(1, false, getResources().getColor(R.color.gray_line));
        headerView = (ItemCircleHomePageHeaderView) activity.getLayoutInflater().inflate(headerLayoutId, recyclerView, false);
        recyclerView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.startWithFlag(activity, tiezi.getId(), false);
            }
        });
        // The header is attached once here and rebound with fresh data on each successful load.
        recyclerView.setHeadView(headerView);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCircleHomePage();
            }
        });

        // Posted once per view creation, carrying the circle id, so listeners can mark this circle
        // as read.
        EventBusManager.post(new MarkAsReadEvent(circleId));
    }

    private void loadCircleHomePage() {
        // Sends the page as a string, with a fixed page size of "10".
        ApiManager.getInitialize().requestHealthCommunityQuanZiInfo(circleId, page + "", "10", new JsonListener<CircleHomePage>() {
            @Override
            public void onError(VolleyError error) {
                refreshLayout.refreshComplete();
            }

            @Override
            public void onFail(JSONObject json) {
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object arg0) {
                // Ends the pull indicator on every path before any data is handled.
                refreshLayout.refreshComplete();

                CircleHomePage HomePageData = (CircleHomePage) arg0;
                if (HomePageData == null) {
                    return;
                } else {
                    // Kept in a field because the send button, the join request and the
                    // publish-event handler all read it later. The header and button are updated
                    // only when it is present.
                    circle = HomePageData.getQzInfo();
                    if (circle != null) {
                        CircleHomePageData item = new CircleHomePageData();
                        item.setData(HomePageData);
                        headerView.initView();
                        headerView.bindData(item);
                        updateSendButton(circle.getStatus());
                    }

                    if (null != HomePageData.getTzList()) {
                        if (page == 1) {
                            tiezis.clear();
                            recyclerView.clearData();
                        }
                        tiezis.addAll(HomePageData.getTzList());
                        // Loops over every accumulated post, not just the new batch, so earlier
                        // pages are flagged again each time.
                        for (int i = 0; i < tiezis.size(); i++) {
                            tiezis.get(i).setClickNameAndAvatar(4);
                            tiezis.get(i).setInCommunityDetail(true);
                            // Only ever sets admin to true. Posts are never set back to false
                            // here.
                            if(circle != null && circle.isadmin()) {
                                tiezis.get(i).setAdmin(circle.isadmin());
                            }
                        }
                        // The test uses the accumulated list, so once anything has loaded the
                        // counter advances even if this batch was empty. For example, page 2
                        // coming back empty still moves page to 3.
                        if (tiezis.size() > 0) {
                            page++;
                        }
                    }
                    // Only the new batch reaches the adapter, because earlier pages are already
                    // there.
                    recyclerView.addData(itemLayoutId, HomePageData.getTzList(), 10);
                    recyclerView.refresh();
                }
            }
        });
    }

    /**
     * Status "1" opens the publisher straight away. Any other status shows a dialog offering to
     * join first. Both paths report the same event key, and each call replaces the previous click
     * listener.
     */
    private void updateSendButton(String status) {
        if (status.equals("1")) {
            sendFeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.reportEventByKey(activity, "jkqwyftdj");
                    PublishInvitationActivity.launchWithCircle(getContext(), circle, null, false);
                }
            });
        } else {
            sendFeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.reportEventByKey(activity, "jkqwyftdj");
                    new AlertDialog.Builder(activity).setMessage(getString(R.string.join_community_and_send_feed, circle.getCircle(), getString(R.string.circle_invitation))).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestJoin(circle);
                        }
                    }).show();
                }
            });
        }
    }

    private void requestJoin(final MyCircle quan) {
        // Sends the circle's current status with the join. A result of 1 marks the circle as
        // joined and posts UpdateMyCircleEvent, which this fragment also handles by reloading, and
        // then opens the publisher. Failures and errors are ignored.
        CircleJoinApi.join(activity, quan.getId(), quan.getStatus(), new JsonListener<Integer>() {
            @Override
            public void onSuccess(Object arg0) {
                if ((Integer) arg0 == 1) {
                    quan.setStatus("1");
                    EventBusManager.post(new UpdateMyCircleEvent());
                    PublishInvitationActivity.launchWithCircle(getContext(), quan, null, false);
                }
            }

            @Override
            public void onFail(JSONObject arg1) {

            }

            @Override
            public void onError(VolleyError arg0) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroyView means the handlers never touch views
        // that no longer exist.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusManager.unregister(this);
    }

    /**
     * Reloads using the current page value, without resetting it to 1.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadCircleHomePage();
    }

    /**
     * Rewires the send button to match the join status carried by the event.
     */
    public void onEventMainThread(CircleJoinStatusEvent event) {
        updateSendButton(event.getJoinStatus());
    }

    public void onEventMainThread(PublishInvitationSuccessEvent event) {
        Tiezi tiezi = event.getTiezi();
        // the circle info is missing until the home page has loaded
        if (circle != null && circle.getId().equals(tiezi.getCircle_id())) {
            tiezi.setClickNameAndAvatar(4);
            recyclerView.insertItem(0, itemLayoutId, tiezi);
            recyclerView.refresh();
        }
    }

    public void onEventMainThread(UpdateMyCircleEvent event) {
        loadCircleHomePage();
    }
}
