/*
 * Shows a pull-to-refresh, auto-paging list of topics that the adapter renders from one shared
 * list. The first load and each pull refresh request type "0" from start 0 and replace the list
 * contents. Reaching the end requests type "1" starting from the last shown topic's id, and the
 * results are appended. A page of at least 10 items tells the footer more may follow. On every
 * resume the title's second right icon is set from a server flag. A RefreshTopicEvent posted from
 * the detail screen updates the counts of the matching row in place.
 */
package com.garlevel.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.health.api.JsonListener;
import com.garlevel.app.bean.Topic;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.R;
import com.garlevel.app.event.RefreshTopicEvent;
import com.garlevel.app.ui.view.adapter.TopicAdapter;
import com.garlevel.app.ui.view.loadmore.LoadMoreHandler;
import com.garlevel.app.ui.view.loadmore.LoadMoreListViewContainer;
import com.garlevel.app.ui.view.loadmore.LoadMoreContainer;
import com.garlevel.app.view.BaseListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class TopicActivity extends BaseActivity {

    @ViewInject(R.id.about_activity_titlebar)
    private CommonTitle titleBar;
    @ViewInject(R.id.content_layout)
    private ViewContainer contentLayout;
    @ViewInject(R.id.list_pull_layout)
    private PtrClassicFrameLayout pullLayout;
    @ViewInject(R.id.list_load_more_layout)
    private LoadMoreListViewContainer loadMoreLayout;
    @ViewInject(R.id.list_view)
    private BaseListView listView;

    /**
     * The adapter is built on this same list instance, so it must only be changed in place (clear,
     * addAll, field updates); assigning a new list would leave the adapter showing old data.
     */
    private List<Topic> topics;
    private TopicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topicactivity);

        // Injection must follow setContentView and come before initViews, because the annotated
        // view fields stay null until it runs.
        ViewUtils.inject(this);

        // 初始化界面
        initViews();
    }

    /**
     * 初始化控件
     */
    public void initViews() {

        titleBar.setTitleText(getString(R.string.hottopic));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View rootLayout) {
                finish();
            }

            @Override
            public void onRight2Clicked(View rightView, View rootLayout) {
                // My topics opens only when the login check passes.
                if (UserManager2.getInstance().checkLogin(getContext(), true)) {
                    MyTopicActivity.start(TopicActivity.this);
                }
            }

            @Override
            public void onRightClicked(View rightView, View rootLayout) {

            }
        });

        topics = new ArrayList<Topic>();
        adapter = new TopicAdapter(this, topics);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into topics.
                Topic topic = topics.get(position);
                TopicDetailActivity.start(TopicActivity.this, topic.id);
                UmengHelper.reportEventByKey(getContext(), "rmhtdjcs");
            }
        });

        pullLayout.setupRefresh(listView, new PtrClassicFrameLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refresh always restarts from page 0 with type "0"; pull is true, so no
                // loading overlay covers the list.
                loadTopics(getStartPage(), "0", true);
            }
        });

        loadMoreLayout.setAutoLoadMore(true);
        loadMoreLayout.useDefaultFooter();
        loadMoreLayout.setLoadMoreHandler(new LoadMoreHandler() {

            @Override
            public void onLoadMore(LoadMoreContainer state) {
                // Load more passes the id of the last loaded topic in the start argument with type
                // "1", so the next page is requested relative to what is already shown.
                loadTopics(getLastTopicId(), "1", true);
            }

        });

        // The first load passes pull as false and so shows the loading overlay. Registration here
        // pairs with the unregister in onDestroy.
        loadTopics(getStartPage(), "0", false);
        EventBusManager.register(this);
    }

    /**
     * Type "0" replaces the list and type "1" appends to it. When pull is true the caller's own
     * indicator shows progress, so the overlay is skipped.
     */
    protected void loadTopics(final int startPage, final String type, boolean pull) {
        if (!pull) {
            showLoading();
        }

        JsonListener<Topic> listener = new JsonListener<Topic>() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                final List<Topic> list = (List<Topic>) result;

                // In the replace case, whether the empty view or the content view shows depends
                // only on this page's size.
                if (type.equals("0")) {
                    if (ListUtils.isEmpty(list)) {
                        contentLayout.showEmpty();
                    } else {
                        contentLayout.showContent();
                    }

                    // The swap is posted to the pull layout's message queue, so clear, addAll,
                    // refreshComplete and notify run together in one later UI pass.
                    pullLayout.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            topics.clear();
                            topics.addAll(list);

                            pullLayout.refreshComplete();

                            adapter.notifyDataSetChanged();
                        }
                    }, 0);
                } else {
                    topics.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                // For example, 10 items make hasMore true; 7 items make it false; 0 items mark the
                // load as empty with no more.
                int listSize = list.size();
                boolean hasMore = listSize >= 10;
                loadMoreLayout.loadMoreFinish(listSize <= 0, hasMore);

                hideLoading();
            }

            @Override
            public void onFail(JSONObject result) {
                // On failure, load more is reported as non-empty with more available, so the
                // footer can try again; any pull indicator is also stopped.
                pullLayout.refreshComplete();
                loadMoreLayout.loadMoreFinish(false, true);
                hideLoading();
            }

            @Override
            public void onError(VolleyError error) {
                pullLayout.refreshComplete();
                loadMoreLayout.loadMoreFinish(false, true);
                hideLoading();
            }
        };

        // The page size of 10 sent here matches the threshold that sets hasMore.
        ApiManager.getInitialize().requestGetTopicList(UserManager2.getInstance().getUserId(),
                String.valueOf(10), String.valueOf(startPage),
                type, listener);
    }

    private int getStartPage() {
        return 0;
    }

    private int getLastTopicId() {
        // Returns 0 when no topic is loaded yet.
        return topics.size() > 0 ? topics.get(topics.size() - 1).id : 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the icon is current after returning from login or from My
        // topics.
        updateRedSignIcon();
    }

    protected void updateRedSignIcon() {
        // Logged-out users get the plain icon without any request.
        if (!UserManager2.getInstance().isLogin()) {
            titleBar.setRightImageView2Resource(R.drawable.mytopiciv);
        } else {
            JsonListener<String> listener = new JsonListener<String>() {

                @Override
                public void onSuccess(Object result) {
                    String sign = result.toString();
                    // "1" selects the new-item icon and any other non-empty value selects the
                    // plain one; an empty value leaves the icon unchanged.
                    if (!TextUtils.isEmpty(sign)) {
                        if (sign.equals("1")) {
                            titleBar.setRightImageView2Resource(R.drawable.mytopiciv_new);
                        } else {
                            titleBar.setRightImageView2Resource(R.drawable.mytopiciv);
                        }
                    }
                }

                @Override
                public void onFail(JSONObject result) {
                    hideLoading();
                }

                @Override
                public void onError(VolleyError error) {
                    hideLoading();
                }
            };

            ApiManager.getInitialize().requestGetTopicRedSign(UserManager2.getInstance().getUserId(),
                    UserManager2.getInstance().getToken(), listener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销事件
        EventBusManager.unregister(this);
    }

    /**
     * Matches by id, copies the four counters and vote fields into the existing row, then notifies
     * once and stops at the first match. If no row matches, nothing changes.
     */
    public void onEventMainThread(RefreshTopicEvent event) {
        final Topic newItem = event.topic;

        for (Topic topic : topics) {
            if (!topic.id.equals(newItem.id)) {
                continue;
            }

            topic.click_count = newItem.click_count;
            topic.comment_count = newItem.comment_count;
            topic.option = newItem.option;
            topic.myVote = newItem.myVote;

            adapter.notifyDataSetChanged();
            break;
        }
    }

}
