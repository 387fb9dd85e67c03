/*
 * Shows one circle's home page: a header with circle info and a paged list of posts, refreshed by
 * pull-down and extended by load-more. loadCircleHomePage fetches both for circleId and page; the
 * circle info in the response sets the title, header and send button, and its posts replace the
 * list on page 1 or append afterwards. The activity registers with EventBusManager in onCreate and
 * unregisters in onDestroy. Login and circle-update events reload from page 1, join-status events
 * rewire the send button, and a newly published post for this circle is inserted at the top.
 * Posting needs membership, so a non-member is asked to join first.
 */
package com.melritix.app.health.community.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.api.CircleJoinApi;
import com.melritix.app.health.community.event.CircleJoinStatusEvent;
import com.melritix.app.health.community.event.MarkAsReadEvent;
import com.melritix.app.health.community.event.PublishInvitationSuccessEvent;
import com.melritix.app.health.community.event.UpdateMyCircleEvent;
import com.melritix.app.health.community.view.ItemCircleHomePageHeaderView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommunityHomePageActivity extends BaseActivity {

    private static final String ID_KEY = "id_key";

    private static final int headerLayoutId = R.layout.item_circle_home_page_header_view;

    private static final int itemLayoutId = R.layout.item_health_community_view;

    private CommonTitle titleBar;
    private PtrClassicFrameLayout refreshLayout;
    private CustomRecyclerView recyclerView;
    private ItemCircleHomePageHeaderView headerView;
    private ImageView sendFeedButton;
    /**
     * Circle info from the latest home page response, null until one arrives. The send-button
     * handlers read this field at click time, so they always use the newest info.
     */
    private MyCircle circle;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CommunityHomePageActivity.class);
        intent.putExtra(ID_KEY, id);
        IntentManager.startActivity(context, intent);
    }

    /**
     * Accumulates posts across pages alongside the adapter, and is cleared with the adapter on
     * page 1.
     */
    ArrayList<Tiezi> tieziList = new ArrayList<>();

    /**
     * Next page to request, starting at 1; pull-to-refresh, login and circle-update events reset
     * it to 1.
     */
    private int page = 1;

    private String circleId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_home_page);
        // The same id is later posted in MarkAsReadEvent and sent with every home page request.
        circleId = getIntent().getStringExtra(ID_KEY);
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        sendFeedButton = (ImageView) findViewById(R.id.iv_send_feed);
        // onCreate never calls loadCircleHomePage directly; loads come from this refresh listener,
        // from load-more and from the event handlers. Refresh resets page to 1 so that the
        // response replaces the list.
        refreshLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadCircleHomePage();
            }
        }, true);
        recyclerView.setLinearLayout(1, false, getResources().getColor(R.color.gray_line));
        // The header is inflated against recyclerView without being attached, then installed as
        // the list head by setHeadView; it is rebound on each successful response.
        headerView = (ItemCircleHomePageHeaderView) getLayoutInflater().inflate(
                headerLayoutId, recyclerView, false);

        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.startWithFlag(CommunityHomePageActivity.this, tiezi.getId(), false);
            }
        });
        recyclerView.setHeadView(headerView);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCircleHomePage();
            }
        });

        titleBar.setRightText(getString(R.string.icon_search));
        titleBar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_title_icon_text_size));
        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityShowManager.startSearch(getContext(), Product.ProductType.HEALTH_CIRCLE, null);
            }
        });
        titleBar.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View leftButton, View leftContainer) {
                finish();
            }

            @Override
            public void onRightClicked(View rightButton, View rightContainer) {
                /** 搜索 **/
                UmengHelper.reportEventByKey(CommunityHomePageActivity.this, "jkqsyssdj");
                ActivityShowManager.startSearch(CommunityHomePageActivity.this, Product.ProductType.HEALTH_CIRCLE, null);
            }

            @Override
            public void onRight2Clicked(View rightButton, View rightContainer) {

            }
        });
        // The activity is registered here and unregistered in onDestroy, so its onEventMainThread
        // handlers receive events only while it exists.
        EventBusManager.register(this);
        EventBusManager.post(new MarkAsReadEvent(circleId));
    }

    private void joinCircleAndPublish(final MyCircle circle) {
        // Only a result of 1 counts as joined: the status becomes "1" and UpdateMyCircleEvent is
        // posted. This activity receives that event too and reloads from page 1. The publish
        // screen then opens for the circle; failures and errors do nothing.
        CircleJoinApi.join(this, circle.getId(), circle.getStatus(), new JsonListener<Integer>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(Object o) {
                int result = (int) o;
                if (result == 1) {
                    circle.setStatus("1");
                    EventBusManager.post(new UpdateMyCircleEvent());
                    PublishInvitationActivity.launchWithCircle(getContext(), circle, null, false);
                }
            }

            @Override
            public void onFail(JSONObject object) {

            }
        });
    }

    private void setupSendButton(final String joinStatus) {
        // Status "1" means joined, so the button opens the publish screen directly; any other
        // status shows a confirm dialog that joins first. This runs again on each response and on
        // each CircleJoinStatusEvent, replacing the previous listener.
        if (joinStatus.equals("1")) {
            sendFeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.reportEventByKey(CommunityHomePageActivity.this, "jkqwyftdj");
                    PublishInvitationActivity.launchWithCircle(getContext(), circle, null, false);
                }
            });
        } else {
            sendFeedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.reportEventByKey(CommunityHomePageActivity.this, "jkqwyftdj");

                    new AlertDialog.Builder(CommunityHomePageActivity.this)
                            .setMessage(getString(R.string.join_community_and_send_feed, circle.getCircle(), getString(R.string.circle_invitation)))
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    joinCircleAndPublish(circle);
                                }
                            }).show();
                }
            });
        }
    }

    private void loadCircleHomePage() {
        // The page size is fixed at 10, and page is sent as a string.
        ApiManager.getInitialize().requestHealthCommunityQuanZiInfo(circleId, "" + page, "10", new JsonListener<CircleHomePage>() {
            @Override
            public void onSuccess(Object o) {
                // The refresh spinner stops on every outcome.
                refreshLayout.refreshComplete();
                CircleHomePage homePage = (CircleHomePage) o;
                if (homePage != null) {
                    circle = homePage.getQzInfo();
                    if (circle != null) {
                        if (!TextUtils.isEmpty(circle.getCircle())) {
                            titleBar.setTitleText(circle.getCircle());
                        }
                        CircleHomePageData data = new CircleHomePageData();
                        data.setData(homePage);
                        headerView.initView();
                        headerView.bindData(data);
                        setupSendButton(circle.getStatus());
                    }

                    // Example: page 1 with 10 posts clears and refills the list, and page becomes
                    // 2; page 2 then appends. Each pass re-marks every accumulated post, and page
                    // advances whenever the accumulated list is non-empty.
                    if (homePage.getTzList() != null) {
                        if (page == 1) {
                            tieziList.clear();
                            recyclerView.clearItems();
                        }
                        tieziList.addAll(homePage.getTzList());
                        for (int i = 0; i < tieziList.size(); i++) {
                            tieziList.get(i).setClickNameAndAvatar(4);
                            if (circle != null && circle.isadmin()) {
                                tieziList.get(i).setAdmin(circle.isadmin());
                            }
                        }
                        if (tieziList.size() > 0) {
                            page++;
                        }
                    }
                    recyclerView.addItems(itemLayoutId, homePage.getTzList(), 10);
                    recyclerView.notifyDataChanged();
                }
            }

            @Override
            public void onFail(JSONObject object) {
                refreshLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError error) {
                refreshLayout.refreshComplete();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        page = 1;
        loadCircleHomePage();
    }

    public void onEventMainThread(CircleJoinStatusEvent event) {
        // Ignored until a home page response has supplied circle info, because the send-button
        // handlers read circle.
        if (circle == null) {
            return;
        }
        setupSendButton(event.getJoinStatus());
    }

    public void onEventMainThread(PublishInvitationSuccessEvent event) {
        Tiezi tiezi = event.getTiezi();
        // Only posts whose circle_id equals this circle's id are inserted, at position 0 above the
        // existing posts, with the same setClickNameAndAvatar(4) marking as loaded posts.
        if (circle != null && circle.getId().equals(tiezi.getCircle_id())) {
            tiezi.setClickNameAndAvatar(4);
            recyclerView.insertItem(0, itemLayoutId, tiezi);
            recyclerView.notifyDataChanged();
        }
    }

    public void onEventMainThread(UpdateMyCircleEvent event) {
        page = 1;
        loadCircleHomePage();
    }
}
