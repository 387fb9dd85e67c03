/*
 * Shows one mutual-help question with its replies in a pull-to-refresh list whose header renders
 * the question. Intent extras carry the question id, an origin key, a tab index and an optional
 * reply id. loadReplies turns these into paged requests of 10 replies: DOWN normally reloads from
 * the start, and UP continues after the last server reply. Replies the user sends are inserted at
 * once and kept in newReplies until a later page returns them, so local and server rows are merged
 * on each load. Leaving by the title's left button or the back key sets RESULT_OK.
 */
package com.garlevel.app.medicalmodule.mutualHelp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseReplySendView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.session.UserManager2;
import com.garlevel.health.utils.HealthTaskHelper;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;
import com.garlevel.app.medicalmodule.R;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpReplyRewardNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.HealthMutualHelpTipsNotifyEvent;
import com.garlevel.app.medicalmodule.mutualHelp.event.SendQuestionEvent;
import com.garlevel.app.medicalmodule.mutualHelp.view.HealthMutualHelpReplySendView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class HealthMutualHelpDetailActivity extends BaseStatisticsActivity implements BaseStatisticsActivity.StatisticsProvider {

    /**
     * Opens the question with no origin, tab index 0 and no reply id.
     */
    public static void start(Context context, long id) {
        start(context, id, null, 0, 0);
    }

    /**
     * All values travel as extras that initView reads back. fromKey "0" enables the title's more
     * button, and "1" enables reply-anchored loading and tips events.
     */
    public static void start(Context context, long id, String fromKey, int index, long replyId) {
        Intent intent = new Intent(context, HealthMutualHelpDetailActivity.class);
        intent.putExtra("id_key", id);
        intent.putExtra("from_key", fromKey);
        intent.putExtra("index_key", index);
        intent.putExtra("reply_id_key", replyId);
        IntentManager.startActivity(context, intent);
    }

    private static final int replyItemLayoutId = R.layout.item_health_mutual_help_reply_view;

    private CommonTitle titleBar;
    private PtrClassicFrameLayout refreshLayout;
    private CustomRecyclerView recyclerView;
    private HealthMutualHelpReplySendView replySendView;
    private CustomRecyclerItemView headView;
    private HealthMutualHelpDetailInfo detailInfo;

    private long questionId;
    private String fromKey;
    private int index;
    private long replyId;
    private boolean isNewestReply;//是否定位到最新回复的位置

    /**
     * Holds replies sent from this screen that the server has not yet returned. They sit at the
     * end of the list and are skipped when computing the next page's start id.
     */
    private List<HealthMutualHelpReplyInfo> newReplies;

    @Override
    public String getStatisticsPageId() {
        return "";
    }

    @Override
    public String getStatisticsItemId() {
        // Statistics are attributed to the question id as text.
        return String.valueOf(questionId);
    }

    /**
     * Builds and sends one page request. A startId of 0 asks for the first page and, on success,
     * replaces the list; a non-zero startId appends. replyIdStr defaults to the reply id as text,
     * which is "0" when none was given.
     */
    private void loadReplies(Constants.RecyclerSlide slide) {
        List<RecyclerAdapterItem> items = recyclerView.getAdapterList();
        long startId = 0;
        String replyIdStr = String.valueOf(replyId);
        isNewestReply = false;
        // A pull-down refresh normally starts from 0. If the screen was opened from origin "1"
        // with a reply id on the MY_QUESTION tab and nothing is loaded yet, the request instead
        // pages UP from that reply without a reply id. isNewestReply then marks the result for the
        // header.
        if (slide == Constants.RecyclerSlide.DOWN) {
            if ("1".equals(fromKey) && replyId != 0) {
                if (index == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
                    // nothing shown yet: load the replies following the given one
                    if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
                        startId = replyId;
                        replyIdStr = "";
                        isNewestReply = true;
                        slide = Constants.RecyclerSlide.UP;
                    }
                } else if (index == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
                    replyIdStr = String.valueOf(replyId);
                }
            }
        } else if (slide == Constants.RecyclerSlide.UP) {
            // Local replies sit at the tail, so the last server row is at size - 1 -
            // newReplies.size(); with 13 rows and 3 local replies, row 9 supplies the start id.
            // With no more rows than local replies, startId stays 0 and the load clears the list
            // like a fresh one.
            if (items != null && items.size() > newReplies.size()) {
                HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) items.get(items.size() - 1 - newReplies.size()).getData();
                startId = Long.valueOf(info.getId());
            }
        }

        // Origin "0" is sent as no origin; any other value, including null, is passed through.
        String from = "0".equals(fromKey) ? null : fromKey;
        // An inner class can only capture final locals, and startId is reassigned above, so a
        // final copy is taken. The callback uses it to decide whether to clear the list.
        final long requestStartId = startId;

        ApiManager.getInitialize().requestHealthMutualHelpDetail(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), String.valueOf(questionId),
                String.valueOf(startId), String.valueOf(slide.ordinal()), String.valueOf(10), from, replyIdStr,
                new JsonListener<HealthMutualHelpDetailInfo>() {
                    @Override
                    public void onError(VolleyError error) {
                        refreshLayout.refreshComplete();
                        hideLoading();
                    }

                    @Override
                    public void onFail(JSONObject json) {
                        refreshLayout.refreshComplete();
                        hideLoading();
                        // When the server reports the question deleted, other screens receive a
                        // delete event carrying this question id, and this screen closes.
                        if (ApiConstants.ApiFailCode.HEALTH_MUTUAL_HELP_DELETED.getCode().equals(getCode())) {
                            postTipsNotify();
                            List<String> ids = new ArrayList<>();
                            ids.add(String.valueOf(questionId));
                            EventBusManager.post(new HealthMutualHelpDeleteNotifyEvent(ids));
                            finish();
                        }
                    }

                    @Override
                    public void onSuccess(Object object) {
                        refreshLayout.refreshComplete();
                        // Local replies are removed first and re-added after the merge, so they
                        // end up after the new page rather than in the middle of it.
                        recyclerView.removeItems(newReplies);
                        detailInfo = (HealthMutualHelpDetailInfo) object;
                        List<HealthMutualHelpReplyInfo> list = detailInfo.getReplyList();
                        if (isNewestReply) {//定位到最新回复
                            if (!ListUtils.isEmpty(list)) {
                                // In newest-reply mode, the header's reply count becomes the
                                // number of replies returned; for example, 4 when the page holds 4
                                // replies.
                                detailInfo.setReply_count(list.size());
                            }
                        }
                        detailInfo.setIsNewestReply(isNewestReply);
                        headView.onBindViewHolder(detailInfo);

                        // Drops local replies that the server now returns and appends the rest
                        // after the page, keeping them at the tail. Nothing is merged when there
                        // are no local replies.
                        if (!ListUtils.isEmpty(newReplies)) {
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            for (Iterator<HealthMutualHelpReplyInfo> iterator = newReplies.iterator(); iterator.hasNext();) {
                                HealthMutualHelpReplyInfo newReply = iterator.next();
                                for (HealthMutualHelpReplyInfo item : list) {
                                    if (newReply.getId() == item.getId()) {
                                        iterator.remove();
                                    }
                                }
                            }
                            if (!ListUtils.isEmpty(newReplies)) {
                                list.addAll(newReplies);
                            }
                        }

                        // Only a request that started from 0 clears existing rows; load-more pages
                        // and the anchored newest-reply load append.
                        if (requestStartId == 0) {
                            recyclerView.clearData();
                        }
                        // The 10 matches the page size sent in the request.
                        recyclerView.addData(replyItemLayoutId, list, 10);
                        recyclerView.notifyDataChanged();
                        postTipsNotify();
                        hideLoading();
                    }

                    // Tips events are posted only for origin "1", both after a successful load and
                    // after a deleted-question failure.
                    private void postTipsNotify() {
                        if (!TextUtils.isEmpty(fromKey) && "1".equals(fromKey)) {
                            EventBusManager.post(new HealthMutualHelpTipsNotifyEvent());
                        }
                    }
                });
    }

    public HealthMutualHelpDetailInfo getDetailInfo() {
        return detailInfo;
    }

    /**
     * Called by the title's left button and by the back key, so the caller sees RESULT_OK on
     * either exit.
     */
    public void setResultOk() {
        setResult(RESULT_OK);
    }

    @Override
    public int initContentResID() {
        return R.layout.activity_mutual_help_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (CommonTitle) findViewById(R.id.title_layout);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.pull_layout);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        replySendView = (HealthMutualHelpReplySendView) findViewById(R.id.send_Layout);

        questionId = getIntent().getLongExtra("id_key", 0);
        fromKey = getIntent().getStringExtra("from_key");
        index = getIntent().getIntExtra("index_key", 0);
        replyId = getIntent().getLongExtra("reply_id_key", 0);
        newReplies = new ArrayList<>();
        // Origin "0" gets a more button that records statistics, opens the list screen with no tag
        // selected and closes this screen; other origins hide the button.
        if ("0".equals(fromKey)) {
            titleBar.setRightText(getResources().getString(R.string.more));
            titleBar.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseStatisticsActivity.recordStatistics(HealthMutualHelpDetailActivity.this, "4", "12");
                    HealthMutualHelpActivity.startWithDefaultTag(HealthMutualHelpDetailActivity.this);
                    UmengHelper.reportEventByKey(HealthMutualHelpDetailActivity.this, "HomePage_Hot_QA_More_click");
                    finish();
                }
            });
        } else {
            titleBar.setRightTextVisibility(View.GONE);
        }

        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClicked(View leftImageView, View leftTextView) {
                setResultOk();
                finish();
            }

            @Override
            public void onRight2Clicked(View right2ImageView, View right2TextView) {
            }

            @Override
            public void onRightClicked(View rightImageView, View rightTextView) {
            }
        });

        // Pulling down reloads from the start, and reaching the end of the list loads the next
        // page via UP.
        refreshLayout.setupRefreshWithFlag(recyclerView, new PtrClassicFrameLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReplies(Constants.RecyclerSlide.DOWN);
            }
        }, true);
        recyclerView.setLinearLayout(1, true, getResources().getColor(R.color.gray_line));
        // The header is inflated against the recycler view without being attached, and it receives
        // each loaded detailInfo in onSuccess.
        headView = (CustomRecyclerItemView) LayoutInflater.from(getContext()).inflate(R.layout.mutual_help_detail_head_view, recyclerView, false);
        recyclerView.setHeadView(headView);
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadReplies(Constants.RecyclerSlide.UP);
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerAdapter sender, int position) {
                // Tapping a reply needs a logged-in user. Tapping your own reply does nothing;
                // tapping any other reply makes it the target of the reply box and opens the
                // keyboard.
                if (!UserManager2.getInstance().checkLogin(getContext(), true)) {
                    return;
                }
                HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) sender.getItem(position);
                if (info.getUser_id().equals(UserManager2.getInstance().getUserId())) {
                    return;
                }
                replySendView.setReplyInfo(info);
                KeyboardUtils.showKeyboard(replySendView.getReplyEdit());
            }
        });

        replySendView.setOnSoftKeyboardChangeListener(new BaseReplySendView.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyboardChanged(boolean isShow) {
                // Once the keyboard hides, the reply target goes back to the question itself.
                if (!isShow) {
                    replySendView.setReplyInfo(questionId);
                }
            }
        });

        // The loading indicator is hidden by whichever loadReplies callback runs. Registration
        // here pairs with unregistration in onDestroy.
        showLoading();
        EventBusManager.register(this);
        UmengHelper.reportEventByKey(this, "QA_Posts_vist");
    }

    @Override
    public boolean isNeedLogin() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    public void onEventMainThread(LoginSuccessEvent event) {
        // After a login, the list reloads only if the question has loaded and belongs to the
        // logged-in user.
        if (detailInfo != null && detailInfo.getUser_id().equals(UserManager2.getInstance().getUserId())) {
            loadReplies(Constants.RecyclerSlide.DOWN);
        }
    }

    /**
     * A just-sent reply is appended to the adapter and remembered in newReplies, so paging and
     * reloads keep it at the tail until the server returns it.
     */
    public void onEventMainThread(SendReplyNotifyEvent event) {
        HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) event.getData();
        newReplies.add(info);
        int position = recyclerView.addItem(replyItemLayoutId, event.getData());
        recyclerView.getAdapter().notifyItemInserted(position);
        recyclerView.scrollToPosition(position);
    }

    public void onEventMainThread(HealthMutualHelpReplyRewardNotifyEvent event) {
        // When a reply is rewarded, the reward display is hidden and that reply moves to the top
        // of the list.
        detailInfo.setReward_status(HealthMutualHelpDetailInfo.RewardDisplayStatus.HIDE.ordinal());
        recyclerView.removeItem(event.getReply());
        recyclerView.insertItem(0, replyItemLayoutId, event.getReply());
        recyclerView.notifyDataChanged();
    }

    public void onEventMainThread(SendQuestionEvent event) {
        // Sending marks the TASK_ID_TOPICREPLY health task as finished.
        HealthTaskHelper.finishHealthTask(this, HealthTaskDetail.TASK_ID_TOPICREPLY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultOk();
        }
        return super.onKeyDown(keyCode, event);
    }
}
