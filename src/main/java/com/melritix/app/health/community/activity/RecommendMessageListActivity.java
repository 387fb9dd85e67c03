/*
 * Shows the user's recommendation push messages in a pull-to-refresh list, opens a post or topic
 * detail screen when an item is tapped, and offers a clear-all action from the title bar. initView
 * wires the title, the clear dialog, item clicks and the refresh listener. Each refresh calls
 * loadRecommendMessages, which replaces the whole list with the server response and switches
 * between the empty prompt and the content. clearRecommendMessages asks the server to clear the
 * messages for the signed-in user and, only on success, empties the local list the same way.
 */
package com.melritix.app.health.community.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseNeedNetWorkActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.PushMessage;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class RecommendMessageListActivity extends BaseNeedNetWorkActivity {

    private CommonTitle titleView;
    private CustomRecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;

    /**
     * Passed to addItems as the row layout, so each loaded PushMessage is bound with the
     * recommend-push item layout.
     */
    public static final int itemLayoutId = R.layout.item_recommend_message_push;

    public static void start(Context context) {
        IntentManager.startActivity(context, RecommendMessageListActivity.class);
    }

    /**
     * Left empty, so a retry from the base network screen reloads nothing; new data comes only
     * from pull-to-refresh.
     */
    @Override
    public void onNetworkRetry() {

    }

    @Override
    public ViewContainer createViewContainer() {
        return (ViewContainer) findViewById(R.id.content_layout);
    }

    @Override
    public int initContentResID() {
        return R.layout.ac_recommend_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleView = (CommonTitle) findViewById(R.id.title_layout);
        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View v1, View v2) {
                finish();
            }

            @Override
            public void onRightClicked(View v1, View v2) {

            }

            @Override
            public void onRight2Clicked(View v1, View v2) {

            }
        });
        titleView.setRightText(getString(R.string.icon_shanchu));
        titleView.setRightTextSize(16);
        // Tapping the right title text opens a list dialog rather than clearing at once.
        titleView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(RecommendMessageListActivity.this)
                        .setItems(R.array.array_clear_recommend_message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen entry (which) is ignored, so picking any entry in the
                                // array starts the clear request.
                                clearRecommendMessages();
                            }
                        }).create().show();
            }
        });

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLinearLayout(1);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                Object data = adapter.getItem(position);
                // getItem returns a plain Object, so the instanceof check keeps rows that are not
                // PushMessage from being cast.
                if (data instanceof PushMessage) {
                    PushMessage message = (PushMessage) data;
                    // Type 1 opens the post detail by the post id and type 2 opens the topic
                    // detail by the topic id; any other type does nothing on tap.
                    if (message.getType() == 1) {
                        Tiezi tiezi = message.getTieziInfo();
                        InvitationDetailsActivity.startFromFeed(RecommendMessageListActivity.this, tiezi.getId());
                    } else if (message.getType() == 2) {
                        CommunityTopic topic = message.getTopicInfo();
                        TopicDetailActivity.open(RecommendMessageListActivity.this, topic.getId());
                    }
                }
            }
        });
        // setRefreshView loads the list at once, and again on each pull.
        refreshLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecommendMessages();
            }
        }, true);
    }


    // 加载消息
    private void loadRecommendMessages() {
        ApiManager.getInitialize().requestRecommendMessageList(new JsonListener<PushMessage>() {
            @Override
            public void onSuccess(Object o) {
                // Every callback calls refreshComplete first so the pull indicator stops whatever
                // the outcome.
                refreshLayout.refreshComplete();
                List<PushMessage> messages = (List<PushMessage>) o;
                // Clearing before adding makes a refresh replace the list instead of appending:
                // with 5 rows shown and 3 returned, 3 rows remain.
                recyclerView.clearItems();
                recyclerView.addItems(itemLayoutId, messages);
                recyclerView.notifyDataChanged();
                // The size is checked after the new items are added, so an empty response switches
                // to the empty prompt.
                if (recyclerView.getAdapterList().size() == 0) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Transport errors and server-side failures both show the empty prompt; the rows
                // loaded earlier are not removed from the adapter.
                refreshLayout.refreshComplete();
                showEmptyView();
            }

            @Override
            public void onFail(JSONObject jsonObject) {
                refreshLayout.refreshComplete();
                showEmptyView();
            }
        });
    }

    // 显示空布局
    private void showEmptyView() {
        showEmptyPrompt(getString(R.string.temporary_not_content), null);
    }

    private void clearRecommendMessages() {
        // Sends the current user id and token; local rows stay until the server confirms success.
        ApiManager.getInitialize().requestClearRecommendMessage(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<String>() {
            @Override
            public void onSuccess(Object o) {
                // The local list is emptied without reloading from the server, and the same size
                // check as in loadRecommendMessages then picks the view before the success toast.
                recyclerView.clearItems();
                recyclerView.notifyDataChanged();
                if (recyclerView.getAdapterList().size() == 0) {
                    showEmptyView();
                } else {
                    showContentView();
                }
                ToastHelper.show(RecommendMessageListActivity.this, R.string.clear_recommend_message_push_success);
            }

            // On error or failure nothing changes and no message is shown, so the rows stay
            // visible.
            @Override
            public void onError(VolleyError volleyError) {

            }

            @Override
            public void onFail(JSONObject jsonObject) {

            }
        });
    }
}
