package com.melritix.app.health.community.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.SendReplyLayoutShowEvent;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.event.SendReplySoftKeyboardEvent;
import com.melritix.app.health.base.fragment.BaseFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.BaseReplySendView;
import com.melritix.app.health.base.view.ViewContainer;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.MyMessageActivity;
import com.melritix.app.health.community.event.CircleJoinStatusEvent;
import com.melritix.app.health.community.event.HealthCommunityTipsNotifyEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.MyMessageInfo;
import com.melritix.health.api.modules.healthCommunity.bean.ReplyContent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的消息
 */
public class MyMessageFragment extends BaseFragment {
    /**
     * Message list for one tab of MyMessageActivity, with a reply bar that is used only on the
     * received tab.
     */
    private CustomRecyclerView recyclerView;
    private BaseReplySendView replySendView;
    private int page = 1;
    private int pageSize = 10;
    private MyMessageActivity.Tab tab;
    private ViewContainer contentContainer;
    private int bottomPadding;

    /**
     * Shared success path for both tabs. Page 1 replaces the list. The empty view shows only when
     * the first page is empty. page advances after every success, even when a page comes back
     * empty.
     */
    private void onListLoaded(int layout, Object object) {
        if (page == 1) {
            recyclerView.clearData();
        }
        List<MyMessageInfo> list = (List<MyMessageInfo>) object;
        recyclerView.addData(layout, list, pageSize);
        recyclerView.notifyDataChanged();
        if (page == 1 && ListUtils.isEmpty(list)) {
            contentContainer.showEmpty();
        } else {
            contentContainer.showContent();
        }
        page++;
    }

    private void loadMessages() {
        // The tab picks both the endpoint and the item layout. Any other tab value sends no
        // request. Errors and failures leave the list unchanged.
        if (tab == MyMessageActivity.Tab.MY_RECEIVED) {
            ApiManager.getInitialize().requestHealthCommunityMyReceivedList(page + "", pageSize + "", new JsonListener<MyMessageInfo>() {
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFail(JSONObject json) {

                }

                @Override
                public void onSuccess(Object object) {
                    onListLoaded(R.layout.item_health_community_message_received_view, object);
                }
            });

        } else if (tab == MyMessageActivity.Tab.MY_SENT) {
            ApiManager.getInitialize().requestHealthCommunityMySentList(page + "", pageSize + "", new JsonListener<MyMessageInfo>() {
                @Override
                public void onError(VolleyError error) {

                }

                @Override
                public void onFail(JSONObject json) {

                }

                @Override
                public void onSuccess(Object object) {
                    onListLoaded(R.layout.item_health_community_message_sent_view, object);
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_community_message;
    }

    /**
     * On success, posts HealthCommunityTipsNotifyEvent so subscribers can refresh their unread
     * counts.
     */
    public void deleteTips(String replyId, String answerId) {
        ApiManager.getInitialize().requestHealthCommunityMyReceivedDeleteTips(replyId, answerId, new JsonListener<String>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject json) {

            }

            @Override
            public void onSuccess(Object object) {
                EventBusManager.post(new HealthCommunityTipsNotifyEvent());
            }
        });
    }

    @Override
    public void initView() {
        tab = (MyMessageActivity.Tab) getArguments().getSerializable("index_key");
        contentContainer = (ViewContainer) getContentView().findViewById(R.id.content_layout);
        recyclerView = (CustomRecyclerView) getContentView().findViewById(R.id.recycler_view);
        replySendView = (BaseReplySendView) getContentView().findViewById(R.id.send_Layout);

        recyclerView.setLinearLayout(1, false);
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                MyMessageInfo info = (MyMessageInfo) adapter.getItem(position);
                // The red mark is cleared locally at once. The server request follows, and its
                // failure does not restore the mark.
                info.setisHasRed(false);
                recyclerView.notifyDataChanged();
                deleteTips(info.getReply_id(), info.getAnswer_id());
                InvitationDetailsActivity.startFromFeed(getActivity(), info.getTiezi_id());
            }
        });

        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
        // The original bottom padding is saved, then dropped to 0 while the reply bar is hidden.
        // It is put back when the keyboard opens, making room for the bar.
        bottomPadding = recyclerView.getPaddingBottom();
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView
                .getPaddingRight(), 0);

        contentContainer.setEmptyContent(R.drawable.empty_order, getString(R.string.temporary_not_data), "");

        loadMessages();
        // Registered in initView but unregistered in onDestroy, so events still arrive between
        // onDestroyView and onDestroy.
        EventBusManager.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(SendReplyLayoutShowEvent event) {
        // Only the received tab replies. The reply target is set and the input is emptied before
        // the keyboard opens.
        if (tab == MyMessageActivity.Tab.MY_RECEIVED) {
            if (event.getSendReplyInfo() instanceof MyMessageInfo) {
                MyMessageInfo info = (MyMessageInfo) event.getSendReplyInfo();
                replySendView.setReplyInfo(info);
                replySendView.getReplyEdit().setText("");
                KeyboardUtils.showKeyboard(replySendView.getReplyEdit());
            }
        }
    }

    public void onEventMainThread(SendReplyNotifyEvent<ReplyContent> event) {
        if (event.getData().getSendReplyInfo() instanceof MyMessageInfo) {
            MyMessageInfo info = (MyMessageInfo) event.getData().getSendReplyInfo();
            // After a reply on the received tab, only the first item with the same reply_id loses
            // its red mark and has its tip deleted. On the sent tab the list reloads from page 1,
            // so the new reply appears.
            if (tab == MyMessageActivity.Tab.MY_RECEIVED) {
                if (info.isHasRed()) {
                    //找到相应的item,更新red 状态
                    for (CircleHomePageData circleHomePageData : recyclerView.<CircleHomePageData>getAdapterList()) {
                        MyMessageInfo item = (MyMessageInfo) circleHomePageData.getData();
                        if (item.getReply_id().equals(info.getReply_id())) {
                            item.setisHasRed(false);
                            deleteTips(item.getReply_id(), item.getAnswer_id());
                            break;
                        }
                    }
                    recyclerView.notifyDataChanged();
                }
            } else if (tab == MyMessageActivity.Tab.MY_SENT) {
                page = 1;
                loadMessages();
            }
        }
    }


    public void onEventMainThread(SendReplySoftKeyboardEvent event) {
        if (tab == MyMessageActivity.Tab.MY_RECEIVED) {
            // Hides the reply bar and drops the list's bottom padding when the keyboard closes.
            if (!event.getVisible()) {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView
                        .getPaddingRight(), 0);
                replySendView.setVisibility(View.GONE);
            } else {
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView
                        .getPaddingRight(), bottomPadding);
                replySendView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(CircleJoinStatusEvent event) {
        if (tab == MyMessageActivity.Tab.MY_RECEIVED) {
            // page is not reset here, so this requests the page after the last one loaded.
            loadMessages();
        }
    }
}
