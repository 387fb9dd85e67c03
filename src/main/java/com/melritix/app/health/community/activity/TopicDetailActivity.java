/*
 * Shows one community topic: a header with the topic and its pinned posts, followed by a paged
 * feed of its posts. onCreate reads the topic id from the "id" extra and closes at once if it is
 * empty; otherwise initViews wires up the list, header, title bar and refresh. Every load goes
 * through loadTopicDetail, which updates the page counter and the current topic, and the share
 * dialog and the post flow both read that topic. A scroll listener fades the title bar in over the
 * header image. The floating button leads to circle selection and then to publishing a post, and
 * bus events for login, logout and a published post reload from page one.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants.RecyclerSlide;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ShareDialog;
import com.melritix.app.health.community.event.PublishTopicInvitationSuccessEvent;
import com.melritix.app.health.community.view.TopicDetailHeaderView;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.MyCircle;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.health.api.modules.healthCommunity.bean.TopicDetail;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

import org.json.JSONObject;

@Route(path = "/community/topic")
public class TopicDetailActivity extends BaseActivity {

    /**
     * Row layout used for every post in the feed and passed to addData on each page.
     */
    private static final int itemLayoutId = R.layout.item_health_community_view;

    private CommonTitle titleLayout;
    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;
    private ImageView sendFeedButton;

    private RelativeLayout rootLayout;
    @Autowired(name = "id")
    String topicId;
    /**
     * Next page to request; it is reset to 1 on pull-to-refresh and moves forward only after a
     * page that returned posts.
     */
    private int page = 1;
    private TopicDetailHeaderView headerView;
    private ShareDialog shareDialog;
    /**
     * Latest topic info from the server; it stays null until the first successful load, and both
     * sharing and the publish flow read it.
     */
    private CommunityTopic topic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_topic_detail);
        // The id always arrives as a string, because both start and open convert the int id before
        // putting it.
        topicId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(topicId)) finish();
        else initViews();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
        sendFeedButton = (ImageView) findViewById(R.id.iv_send_feed);
        sendFeedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 28689 is the value onActivityResult checks to pick up the chosen
                // circle.
                SelectCommunityActivity.startForResult(TopicDetailActivity.this, 28689, true);
                UmengHelper.reportEventByKey(TopicDetailActivity.this, "healthcircle_topicdetailpage_post_clickrate");
            }
        });

        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        recyclerView.setLayoutType(1, false);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more appends the next page; pull-to-refresh below clears the list and
                // reloads from page 1.
                loadTopicDetail(RecyclerSlide.DOWN);
            }
        });

        headerView = (TopicDetailHeaderView) LayoutInflater.from(this).inflate(R.layout.header_topic_detail, recyclerView, false);
        // The header is inflated against the recycler view without being attached, then given to
        // the list as its head view so it scrolls with the posts.
        recyclerView.setHeadView(headerView);
        recyclerView.setOnScrollListener(new TopicScrollListener());
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Tiezi tiezi = (Tiezi) adapter.getItem(position);
                InvitationDetailsActivity.startFromFeed(TopicDetailActivity.this, tiezi.getId());
            }
        });

        titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {

            @Override
            public void onRightClicked(View view, View rightView2) {
                // Taps on share do nothing until a load has filled topic.
                if (null != topic) {
                    showShareDialog();
                }
            }

            @Override
            public void onRight2Clicked(View view, View rightView2) {
            }

            @Override
            public void onLeftClicked(View view, View rightView2) {
                finish();
            }
        });

        pullLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopicDetail(RecyclerSlide.UP);
            }
        }, true);

        EventBusManager.register(this);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a launch from a context that is not an activity; open does the
     * same without the flag.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", String.valueOf(id));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, intent);
    }

    public static void open(Context context, int id) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("id", String.valueOf(id));
        IntentManager.startActivity(context, intent);
    }

    private void showShareDialog() {

        // The dialog is built once from the topic at the first tap and then reused, so later
        // reloads do not change its text or links.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, getString(R.string.topic_wrap, topic.getTopic()), topic.getContent(), topic.getImg_url(), topic.getWeb_url());
        }
        shareDialog.show(rootLayout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sharing SDK gets the result first so it can complete any share flow started from the
        // dialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 28689) {
            // The chosen circle arrives under "data", and together with the current topic it opens
            // the publish screen.
            MyCircle myCircle = (MyCircle) data.getExtras().get("data");
            if (myCircle != null) {
                PublishInvitationActivity.launch(this, myCircle, topic);
            }
        }
    }

    private void loadTopicDetail(final RecyclerSlide refreshType) {
        if (refreshType == RecyclerSlide.UP) {
            page = 1;
        }
        // Pages are requested 10 posts at a time, the same size passed to addData.
        ApiManager.getInitialize().requestHealthCommunityTopicDetail(topicId, String.valueOf(page), String.valueOf(10), new JsonListener<TopicDetail>() {
            @Override
            public void onSuccess(Object o) {
                // Only the success path calls hideLoading; the failure paths just stop the refresh
                // animation.
                hideLoading();
                pullLayout.refreshComplete();

                TopicDetail topicDetail = (TopicDetail) o;
                // A refresh replaces the feed, so the old rows are cleared before the new first
                // page is added.
                if (refreshType == RecyclerSlide.UP) {
                    recyclerView.clearData();
                }

                topic = topicDetail.getTopicinfo();
                // The header is bound only while page is still 1, before the increment below, so
                // only the first page's response updates it.
                if (topic != null && page == 1) {
                    ArrayList<CircleHomePage.TopTz> toplist = topicDetail.getToplist();
                    headerView.bindTopic(topic, toplist);
                }

                ArrayList<Tiezi> feeds = topicDetail.getTiezilist();
                if (!ListUtils.isEmpty(feeds)) {
                    for (Tiezi feed : feeds) {
                        feed.setClickNameAndAvatar(1);
                    }
                    // The page moves forward only when posts came back, so after an empty page the
                    // next load-more asks for the same page again.
                    page += 1;
                }
                recyclerView.addData(itemLayoutId, feeds, 10);
                recyclerView.loadComplete();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                pullLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError volleyError) {
                pullLayout.refreshComplete();
            }
        });
    }

    // Fades in the white title bar as the header image scrolls out of view
    private class TopicScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Running total of every dy seen, floored at 0 below.
         */
        int scrollOffset = 0;
        /**
         * The distance over which the bar fades in: header background height minus title bar
         * height, so the bar becomes fully opaque when the image's lower edge reaches it.
         */
        int maxScrollOffset = getResources().getDimensionPixelSize(R.dimen.topic_detail_bg_height) - getResources().getDimensionPixelSize(
                R.dimen.common_title_height);

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset = scrollOffset + dy;
            if (scrollOffset < 0) {
                scrollOffset = 0;
            }
            float alpha;
            // For example, with maxScrollOffset 400 and scrollOffset 100, scrollRate is 0.25 and
            // the white background gets alpha 63. From 400 on, the bar is solid white and shows
            // the title with dark icons.
            float scrollRate = (float) scrollOffset / maxScrollOffset;
            if (scrollRate < 1) {
                alpha = scrollRate;
                // While the image is still behind the bar, the title stays hidden and white icons
                // are used over the picture.
                titleLayout.setTitleTextVisibility(false);
                titleLayout.setLeftViewDrawable(R.drawable.icon_back_white);
                titleLayout.setRightImageViewResource(R.drawable.icon_share_white);
            } else {
                alpha = 1;
                titleLayout.setTitleText(headerView.getTitle());
                titleLayout.setTitleTextVisibility(true);
                titleLayout.setLeftViewDrawable(R.drawable.icon_back);
                titleLayout.setRightImageViewResource(R.drawable.icon_share);
            }

            ColorDrawable bg = new ColorDrawable(Color.WHITE);
            bg.setAlpha((int) (255 * alpha));
            titleLayout.setBackgroundDrawable(bg);
        }
    }

    /**
     * Login or logout reloads the feed from page 1.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        loadTopicDetail(RecyclerSlide.UP);
    }

    public void onEventMainThread(LogoutSuccessEvent event) {
        loadTopicDetail(RecyclerSlide.UP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sharing SDK and stops bus events so that no handler reloads after
        // destruction.
        UMShareAPI.get(this).release();

        EventBusManager.unregister(this);
    }

    /**
     * A published post triggers a reload from page 1 so the feed reflects it.
     */
    public void onEventMainThread(PublishTopicInvitationSuccessEvent event) {
        loadTopicDetail(RecyclerSlide.UP);
    }
}
