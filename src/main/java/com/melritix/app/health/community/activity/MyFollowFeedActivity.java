/*
 * Shows a paged, pull-to-refresh feed of Tiezi items for the logged-in user, opens a detail screen
 * when a row is tapped, and leads into posting through a community picker. A pull refresh calls
 * loadFeed with UP, which resets the page to 1 and clears the list once results arrive. Load-more
 * calls it with DOWN, which appends. The activity registers with EventBusManager in onCreate and
 * unregisters in onDestroy, so a PublishInvitationSuccessEvent arriving in between puts the newly
 * published item at the top. A picked community comes back through onActivityResult, which
 * launches the publish screen.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.event.PublishInvitationSuccessEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 我的关注
 */
public class MyFollowFeedActivity extends BaseActivity {

    private CommonTitle titleBar;
    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;
    private ImageView sendFeedImage;

    /**
     * Row layout shared by appended pages and by inserted published items, so both paths render
     * rows the same way.
     */
    private static final int ITEM_LAYOUT = R.layout.item_health_community_view;

    /**
     * Next page to request: it starts at 1, a refresh resets it to 1, and it rises only after a
     * page returns items, so an empty or failed load asks for the same page again.
     */
    private int page = 1;

    /**
     * Entry point for other screens; no extras are passed, so the feed depends only on the current
     * user session.
     */
    public static void start(final Context context) {
        IntentManager.startActivity(context, MyFollowFeedActivity.class);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_my_follow_feed);
        initViews();
        // Registering after initViews means recyclerView is already assigned when an event handler
        // uses it.
        EventBusManager.register(this);
    }

    /**
     * Requests one page of 10 items with the current user id and token; UP means refresh from page
     * 1, and any other value appends. Example: after two successful loads page is 3; a pull
     * refresh sets it to 1, and the response clears the list, adds page 1's items and sets page to
     * 2.
     */
    private void loadFeed(final Constants.RecyclerSlide slide) {
        if (slide == Constants.RecyclerSlide.UP) {
            this.page = 1;
        }
        ApiManager.getInitialize()
                .requestMyCommunityFeedList(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                                            String.valueOf(this.page), String.valueOf(10),
                                            new JsonListener<Tiezi>() {
                                                @Override
                                                public void onSuccess(final Object data) {
                                                    // All three callbacks end the refresh indicator, so
                                                    // errors and server failures also stop the pull
                                                    // animation.
                                                    pullLayout.refreshComplete();
                                                    List<Tiezi> temp = (List<Tiezi>) data;
                                                    if (slide == Constants.RecyclerSlide.UP) {
                                                        // Clearing happens only when the response arrives,
                                                        // so old rows stay visible while a refresh is in
                                                        // flight; a refresh that returns nothing leaves the
                                                        // list empty.
                                                        recyclerView.clearData();
                                                    }
                                                    if (!ListUtils.isEmpty(temp)) {
                                                        recyclerView.addData(ITEM_LAYOUT, temp,
                                                                       10);
                                                        // Advancing only on a non-empty page keeps a
                                                        // load-more at the end of the data from skipping
                                                        // ahead.
                                                        page++;
                                                    }
                                                    recyclerView.notifyDataChanged();
                                                }

                                                @Override
                                                public void onError(final VolleyError error) {
                                                    pullLayout.refreshComplete();
                                                }

                                                @Override
                                                public void onFail(final JSONObject failObject) {
                                                    pullLayout.refreshComplete();
                                                }
                                            });
    }

    private void initViews() {
        this.titleBar = (CommonTitle) findViewById(R.id.title_layout);
        this.pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        this.recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        this.sendFeedImage = (ImageView) findViewById(R.id.iv_send_feed);

        this.titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onRightClicked(final View rightButton, final View rightContainer) {

            }

            @Override
            public void onLeftClicked(final View leftButton, final View leftContainer) {
                finish();
            }

            @Override
            public void onRight2Clicked(final View rightButton2, final View rightContainer2) {

            }
        });

        this.recyclerView.setLayoutType(1);
        this.recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadFeed(Constants.RecyclerSlide.DOWN);
            }
        });
        this.recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final RecyclerAdapter adapter, final int position) {
                // The tapped row's Tiezi id is handed to the detail screen.
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.startFromFeed(MyFollowFeedActivity.this, tiezi.getId());
            }
        });

        this.pullLayout.setupRefreshWithFlag(this.recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh always restarts from the first page.
                loadFeed(Constants.RecyclerSlide.UP);
            }
        }, true);

        this.sendFeedImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                UmengHelper.reportEventByKey(MyFollowFeedActivity.this, "healthcircle_mycirclepage_post_clickrate");        // 友盟统计
                // Opens the picker for a result under request code 28689, the same code
                // onActivityResult checks before reading the chosen circle.
                SelectCommunityActivity.startForResult(MyFollowFeedActivity.this,
                                          28689, false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request is handled; the chosen MyCircle is read
        // from the "data" extra and, when present, passed on to the publish screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 28689) {
                MyCircle myCircle = (MyCircle) data.getExtras().get("data");
                if (myCircle != null) {
                    PublishInvitationActivity.launch(this, myCircle, null);
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no events reach a
        // destroyed activity.
        EventBusManager.unregister(this);
    }

    /**
     * The event bus calls this on the main thread while the activity is registered. It inserts the
     * published Tiezi at position 0 so it shows first without a reload, and page is left
     * unchanged.
     */
    public void onEventMainThread(final PublishInvitationSuccessEvent event) {
        Tiezi tiezi = event.getTiezi();
        this.recyclerView.insertItem(0, ITEM_LAYOUT, tiezi);
        this.recyclerView.notifyDataChanged();
    }
}
