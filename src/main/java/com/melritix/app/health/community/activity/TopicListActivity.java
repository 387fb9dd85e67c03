/*
 * Lists all community topics in a paged, pull-to-refresh list; tapping a topic opens its detail
 * screen and records a click event. Pull-to-refresh and load-more both go through loadTopics,
 * which updates the page counter. A refresh resets that counter to 1 and clears the list, and each
 * non-empty page moves it forward.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants.RecyclerSlide;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.List;

import org.json.JSONObject;

public class TopicListActivity extends BaseActivity {

    private CommonTitle titleLayout;
    private PtrClassicFrameLayout pullLayout;
    private CustomRecyclerView recyclerView;

    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TopicListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_topic_list);

        initViews();
    }

    private void initViews() {
        titleLayout = (CommonTitle) findViewById(R.id.title_layout);
        pullLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);

        titleLayout.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onRightClicked(View view, View rightView2) {
            }

            @Override
            public void onRight2Clicked(View view, View rightView2) {
            }

            @Override
            public void onLeftClicked(View view, View rightView2) {
                finish();
            }
        });

        recyclerView.setLayoutType(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                CommunityTopic topic = (CommunityTopic) adapter.getItem(position);
                // Uses open rather than start, so the detail screen joins the current task without
                // the new-task flag.
                TopicDetailActivity.open(TopicListActivity.this, topic.getId());
                UmengHelper.reportEventByKey(TopicListActivity.this, "healthcircle_alltopic_clickrate");
            }
        });
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more fetches the page after the last one that returned topics; the refresh
                // below starts again from page 1.
                loadTopics(RecyclerSlide.DOWN);
            }
        });

        pullLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTopics(RecyclerSlide.UP);
            }
        }, true);
    }

    /**
     * Loads one page of 10 topics. An UP slide resets to page 1 and replaces the list, and a DOWN
     * slide appends the current page.
     */
    private void loadTopics(final RecyclerSlide recyclerSlide) {
        if (recyclerSlide == RecyclerSlide.UP) {
            page = 1;
        }
        ApiManager.getInitialize().requestHealthCommunityTopicList(String.valueOf(page), String.valueOf(10), new JsonListener<CommunityTopic>() {
            @Override
            public void onSuccess(Object o) {
                pullLayout.refreshComplete();

                // The listener is typed on CommunityTopic, but the result is treated as a list of
                // topics, so it is cast to a List here.
                List<CommunityTopic> topics = (List<CommunityTopic>) o;
                // A refresh clears the rows before the new first page is added, even when that
                // page comes back empty.
                if (recyclerSlide == RecyclerSlide.UP) {
                    recyclerView.clearData();
                }

                // When no topics come back, nothing is added and page stays the same, so the next
                // load-more asks for that page again.
                if (!ListUtils.isEmpty(topics)) {
                    recyclerView.addData(R.layout.item_topic_list, topics, 10);
                    page += 1;
                }
                // Called on every successful response, whether or not rows were added.
                recyclerView.loadComplete();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                // A failure only stops the refresh animation; the rows and page stay as they were.
                pullLayout.refreshComplete();
            }

            @Override
            public void onError(VolleyError volleyError) {
                pullLayout.refreshComplete();
            }
        });
    }
}
