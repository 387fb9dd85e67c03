/*
 * Shows one community post with its replies. The post is bound into a header view, the hot replies
 * form a single list row, and regular replies are paged in ten at a time through loadTieziInfo,
 * which runs when the screen opens, on load-more and after login. Replies the user posts arrive
 * through SendReplyNotifyEvent, are inserted at the top and kept in pendingReplies, so each later
 * page load can drop the ones the server now returns and re-append the rest. Other bus events
 * update like counts and answer lists in place, or aim the reply bar at a reply or a nested
 * answer.
 */
package com.melritix.app.health.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.event.GoToHealthCommunityEvent;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseReplySendView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.community.event.CircleJoinStatusEvent;
import com.melritix.app.health.community.event.CommentInvitationEvent;
import com.melritix.app.health.community.event.HealthCommunityHotReplyClickEvent;
import com.melritix.app.health.community.event.InvitationStarEvent;
import com.melritix.app.health.community.event.ReplyEvent;
import com.melritix.app.health.community.view.ItemHealthCommunity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;
import com.melritix.health.api.modules.healthCommunity.bean.ReplyContent;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

@Route(path = "/community/invitation")
public class InvitationDetailsActivity extends BaseActivity {

    /**
     * Also filled from the "id" extra in onCreate. It must parse as a long wherever the reply bar
     * is reset to the post.
     */
    @Autowired(name = "id")
    String invitationId;
    /**
     * Next page to request, starting at 1. It advances only when a response carries a reply list.
     */
    private int pageIndex = 1;
    /**
     * Chooses the value passed to setClickNameAndAvatar: 2 when true, 4 when false.
     */
    private boolean fromFeed = false;
    /**
     * When true, the title gets a right-hand "more" action.
     */
    private boolean showMore = false;
    private Tiezi tiezi;

    private CustomRecyclerView recyclerView;
    private CommonTitle titleView;
    private BaseReplySendView replySendView;
    private ItemHealthCommunity headView;
    /**
     * Hot replies from page 1, each flagged as hot. They are shown together as the single adapter
     * row at index 0, which is why the index loops elsewhere start at 1.
     */
    private ArrayList<InviationInfo.ReplyList> hotReplies;
    /**
     * Server replies in load order, with locally posted replies put at the front. Its first
     * element's floor seeds the floor of the next new reply.
     */
    private ArrayList<InviationInfo.ReplyList> replies;
    //排除已回复成功
    private ArrayList<InviationInfo.ReplyList> pendingReplies;
    /**
     * Page 1 replies, kept only when page 1 returned exactly 10. Used to drop one overlapping
     * reply from page 2.
     */
    private Set<InviationInfo.ReplyList> firstPageReplies;
    /**
     * Nested answer chosen through ReplyEvent. Cleared when the keyboard closes with an empty
     * input.
     */
    private InviationInfo.ReplyList.AnsList replyTarget = null;
    private static final int headLayoutRes = R.layout.item_health_community_view;
    private static final int detailLayoutRes = R.layout.item_invitation_details_view;


    /**
     * Opens the screen in a new task without from_key or info_key, so onCreate falls back to
     * fromFeed true and showMore false.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, InvitationDetailsActivity.class);
        starter.putExtra("id", id);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentManager.startActivity(context, starter);
    }

    public static void startWithFlag(Context context, String id, boolean fromFeed) {
        startWithOptions(context, id, fromFeed, false);
    }

    /**
     * Passes fromFeed under from_key and showMore under info_key. startWithFlag and startFromFeed
     * both end up here.
     */
    public static void startWithOptions(Context context, String id, boolean fromFeed, boolean showMore) {
        Intent starter = new Intent(context, InvitationDetailsActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("from_key", fromFeed);
        starter.putExtra("info_key", showMore);
        IntentManager.startActivity(context, starter);
    }

    public static void startFromFeed(Context context, String id) {
        startWithFlag(context, id, true);
    }

    /**
     * Requests page pageIndex with size 10 and merges the result. It binds the post to the header,
     * adds the hot-reply row on page 1, then appends the page's replies after handling their
     * overlap with page 1 and with locally posted replies.
     */
    void loadTieziInfo() {
        ApiManager.getInitialize().requesHealthCommunityTieziInfo(UserManager2.getInstance().getUserId(),
                UserManager2.getInstance().getToken(), invitationId, pageIndex + "", "10", new JsonListener<InviationInfo>() {
                    @Override
                    public void onError(VolleyError error) {
                        // Network errors are only logged, and the list stays as it was.
                        LogUtils.d(error.toString());
                    }

                    @Override
                    public void onFail(JSONObject data) {
                        try {
                            // A failure whose code is "20060" closes the screen. Any other code,
                            // or a parsing error, leaves it open.
                            if ("20060".equals((String) data.get("code"))) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        InviationInfo infos = (InviationInfo) data;
                        if (infos != null) {
                            tiezi = infos.getTzInfo();
                            if (tiezi != null) {
                                CircleHomePageData showData = new CircleHomePageData();
                                showData.setData(tiezi);
                                if (fromFeed) {
                                    tiezi.setClickNameAndAvatar(2);
                                } else {
                                    tiezi.setClickNameAndAvatar(4);
                                }
                                headView.bindData(showData);
                            }
                            // Only page 1 adds the hot-reply row, and it is added before any
                            // regular reply, so it sits at adapter index 0. hotReplies must be
                            // non-null here; an empty list still produces the row.
                            if (pageIndex == 1) {
                                hotReplies = infos.getHotList();
                                for (int i = 0; i < hotReplies.size(); i++) {
                                    hotReplies.get(i).setIs_hot(true);
                                }
                                //热门回复整体作为一个条目
                                recyclerView.addItem(R.layout.health_community_invitation_detail_view, (Object) hotReplies);
                            }

                            ArrayList<InviationInfo.ReplyList> tempReplyList = infos.getReplyList();
                            if (tempReplyList != null) {
                                if (pageIndex == 1) {
                                    // A first page with fewer than 10 replies leaves the set null,
                                    // so no page-2 filtering happens.
                                    if (tempReplyList.size() == 10) {
                                        firstPageReplies = new HashSet<>(tempReplyList);
                                    }
                                }
                                //第二页去掉一条与第一页重复的回复
                                if (pageIndex == 2 && firstPageReplies != null) {
                                    // At most one reply is removed. The break also ends the
                                    // for-each right after the list is modified, which avoids a
                                    // ConcurrentModificationException.
                                    for (InviationInfo.ReplyList replyDo : tempReplyList) {
                                        if (firstPageReplies.contains(replyDo)) {
                                            tempReplyList.remove(replyDo);
                                            break;
                                        }
                                    }
                                }
                                // Locally posted replies are taken out of the view first, so the
                                // ones still pending can be added back below this page's server
                                // replies.
                                recyclerView.removeItems(pendingReplies);

                                // Only server replies are added here. The pending ones were
                                // already put at the front of replies when they were sent.
                                replies.addAll(tempReplyList);
                                if (!ListUtils.isEmpty(pendingReplies)) {
                                    // Drops each pending reply whose id the server has now
                                    // returned, so it is shown once. For example, a pending reply
                                    // with id 55 that appears on this page leaves pendingReplies,
                                    // and only its server copy is shown.
                                    Iterator<InviationInfo.ReplyList> item = pendingReplies.iterator();
                                    while (item.hasNext()) {
                                        InviationInfo.ReplyList objectT = item.next();
                                        for (InviationInfo.ReplyList replyDo : tempReplyList) {
                                            if (objectT.getId() == replyDo.getId()) {
                                                item.remove();
                                            }
                                        }
                                    }
                                    if (!ListUtils.isEmpty(pendingReplies)) {
                                        // Still-pending replies go after this page's replies and
                                        // are added to the view together with them.
                                        tempReplyList.addAll(pendingReplies);
                                    }
                                }
                                // Advanced only inside the non-null branch, so a response without
                                // a reply list makes the next load request the same page again.
                                pageIndex++;
                            }
                            // Adds the merged page, passing the same 10 that was sent as the page
                            // size.
                            recyclerView.addItems(detailLayoutRes, tempReplyList, 10);
                            recyclerView.notifyDataChanged();
                        }
                    }
                });
    }


    /**
     * Reads the extras and sets up the list with the post header. It then wires the list,
     * reply-bar and title listeners, loads the first page and registers for bus events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_details);
        invitationId = getIntent().getStringExtra("id");
        // Defaults to true when from_key is absent, as it is when the screen is opened through
        // start.
        fromFeed = getIntent().getBooleanExtra("from_key", true);
        showMore = getIntent().getBooleanExtra("info_key", false);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        titleView = (CommonTitle) findViewById(R.id.title_layout);
        recyclerView.setLinearLayout(1, false, getResources().getColor(R.color.gray_line));
        // Inflated against the list without being attached, then installed through setHeadView.
        headView = (ItemHealthCommunity) getLayoutInflater().inflate(headLayoutRes, recyclerView, false);
        replySendView = (BaseReplySendView) findViewById(R.id.send_Layout);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) headView.getLayoutParams();
        recyclerView.setHeadView(headView);
        // Created before the first load, because loadTieziInfo and the reply event handler append
        // to both lists.
        replies = new ArrayList<>();
        pendingReplies = new ArrayList<>();
        recyclerView.setOnLoadMoreListener(new CustomRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadTieziInfo();
            }
        });
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                // Index 0 is the hot-reply row, whose data is a list rather than a single reply,
                // so it is skipped here.
                if (position == 0) {
                    return;
                }
                CircleHomePageData data = ((CircleHomePageData) recyclerView.getAdapterList().get(position));
                InviationInfo.ReplyList reply = (InviationInfo.ReplyList) data.getData();
                replyTo(reply);
            }
        });
        replySendView.setOnSoftKeyboardChangeListener(new BaseReplySendView.OnSoftKeyboardChangeListener() {
            @Override
            public void onSoftKeyboardChanged(boolean isShow) {
                // When the keyboard hides, the reply bar is pointed back at the post itself.
                // invitationId must be a numeric string, or parseLong throws.
                if (!isShow && !TextUtils.isEmpty(invitationId)) {
                    replySendView.setReplyInfo(Long.parseLong(invitationId));
                    if (SpanUtils.isEmpty(replySendView.getReplyEdit().getText().toString())) {
                        //清除被删除了的数据
                        replyTarget = null;
                    }
                }

            }
        });

        replySendView.setOnMyClickListener(new BaseReplySendView.OnSendClickListener() {
            @Override
            public void onSendClick() {
                // Only reports an analytics event.
                UmengHelper.reportEventByKey(InvitationDetailsActivity.this, "jkqwyhtdj");
            }
        });

        // The "more" action reports an event, posts GoToHealthCommunityEvent and closes this
        // screen.
        if (showMore) {
            titleView.setRightTextColor(R.color.blue);
            titleView.setRightText(getString(R.string.more));
            titleView.setOnRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengHelper.reportEventByKey(InvitationDetailsActivity.this, "app_homepage_toppostspage_more_clickrate_outofhospital");
                    EventBusManager.post(new GoToHealthCommunityEvent());
                    finish();
                }
            });
        }
        titleView.setOnTitleClickListener(new CommonTitle.TitleClickListener() {
            @Override
            public void onLeftClicked(View leftView, View rightView) {
                finish();
            }

            @Override
            public void onRightClicked(View leftView, View rightView) {

            }

            @Override
            public void onRight2Clicked(View leftView, View rightView) {

            }
        });
        loadTieziInfo();
        // Paired with the unregister call in onDestroy.
        EventBusManager.register(this);

        UmengHelper.reportEventByKey(this, "healthcircle_allposts_clickrate");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    /**
     * Loads with the current pageIndex. After a successful load, that is the page following the
     * last one shown.
     */
    public void onEventMainThread(LoginSuccessEvent loginEvent) {
        loadTieziInfo();
    }

    /**
     * Handles a reply the user just sent: type "1" is a new reply to the post, and type "2" is an
     * answer to an existing reply. A success toast is shown first in every case, and
     * CommentInvitationEvent is posted last with the current post.
     */
    public void onEventMainThread(SendReplyNotifyEvent<ReplyContent> sendReplyNotifyEvent) {
        ToastHelper.show(getContext(), getResources().getString(R.string.circle_reply_to_success));
        ReplyContent data = sendReplyNotifyEvent.getData();
        if (data != null) {
            if (data.getType().equals("1")) {
                InviationInfo.ReplyList reply = data.getReplyInfo();
                // The floor follows the newest reply at index 0. For example, if that reply has
                // floor 7 the new one gets 8, and an empty list gives 1.
                int newFlour = replies.size() == 0 ? 1 : replies.get(0).getFlour() + 1;
                reply.setFlour(newFlour);
                // Position 1 puts the new reply just after the hot-reply row.
                int position = recyclerView.insertItem(1, detailLayoutRes, reply);
                recyclerView.getAdapter().notifyItemInserted(position);
                recyclerView.scrollToPosition(position);
                replies.add(0, reply);
                // Tracked as pending, so the next page load drops it if the server returns it and
                // otherwise keeps it at the end of that page.
                pendingReplies.add(reply);
                recyclerView.notifyDataChanged();
            } else if (data.getType().equals("2") && data.getAnswerlist() != null && data.getAnswerlist().size() > 0) {
                // Only the first answer's reply_id is used to find the target, and it must be
                // numeric.
                String replyId = data.getAnswerlist().get(0).getReply_id();
                if (!ListUtils.isEmpty(hotReplies)) {
                    // Every hot reply with that id gets the new answer list.
                    for (int i = 0; i < hotReplies.size(); i++) {
                        if (hotReplies.get(i).getId()==Long.parseLong(replyId)){
                            hotReplies.get(i).setAnsList(data.getAnswerlist());
                            recyclerView.notifyDataChanged();
                        }
                    }
                }
                // Starts at 1 to skip the hot-reply row. Each matching regular reply gets the same
                // answer list.
                for (int i = 1; i < recyclerView.getAdapterList().size(); i++) {
                    if (((InviationInfo.ReplyList) ((CircleHomePageData)recyclerView.getAdapterList().get(i)).getData()).getId() == Long.parseLong(replyId)) {
                        ((InviationInfo.ReplyList) ((CircleHomePageData)recyclerView.getAdapterList().get(i)).getData()).setAnsList(data.getAnswerlist());
                        recyclerView.getAdapter().notifyDataSetChanged();
                        recyclerView.notifyDataChanged();
                    }
                }

            }
        }
        EventBusManager.post(new CommentInvitationEvent(tiezi));
    }

    /**
     * Any join-status event shows the reply bar, whatever the event carries.
     */
    public void onEventMainThread(CircleJoinStatusEvent inviationInfo) {
        showReplyView();
    }

    public void onEventMainThread(HealthCommunityHotReplyClickEvent event) {
        replyTo(event.getReplyList());
    }

    /**
     * Applies a like. isNormalReply selects the regular rows from index 1; otherwise the hot
     * replies are searched. The matching reply gets the event's count and has_yes "1".
     */
    public void onEventMainThread(InvitationStarEvent star) {
        if (star.isNormalReply()) {
            for (int i=1;i<recyclerView.getAdapterList().size();i++) {
                if (((InviationInfo.ReplyList) ((CircleHomePageData)recyclerView.getAdapterList().get(i)).getData()).getId() == star.getReplyId()) {
                    ((InviationInfo.ReplyList) ((CircleHomePageData)recyclerView.getAdapterList().get(i)).getData()).setYes_count(star.getYesCount());
                    ((InviationInfo.ReplyList) ((CircleHomePageData)recyclerView.getAdapterList().get(i)).getData()).setHas_yes("1");
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.notifyDataChanged();
                }
            }
        } else {
            // hotReplies must already have been loaded by page 1 here.
            for (int i=0;i<hotReplies.size();i++) {
                if (hotReplies.get(i).getId() == star.getReplyId()) {
                    hotReplies.get(i).setYes_count(star.getYesCount());
                    hotReplies.get(i).setHas_yes("1");
                    recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.notifyDataChanged();
                }
            }
        }
    }

    /**
     * Aims the reply bar at a reply and opens the keyboard. Nothing happens when the reply was
     * written by the current user, and getUser_id must be non-null.
     */
    private void replyTo(InviationInfo.ReplyList reply) {
        String fromUid = reply.getUser_id();
        String toUid = UserManager2.getInstance().getUserId();
        if (!fromUid.equals(toUid)) {
            replySendView.setReplyHint(reply.getNick_name());
            replySendView.setReplyInfo(reply);
            KeyboardUtils.showKeyboard(replySendView.getReplyEdit());
        }
    }
    /**
     * 针对item中的reply回复点击回调.
     */
    public synchronized void onEventMainThread(ReplyEvent answer) {
        // Stored so the keyboard listener can clear it once the input is emptied.
        replyTarget = answer.getAnsList();
        if (replyTarget != null) {
            replySendView.setReplyHint(replyTarget.getNick_name());
            replySendView.setReplyInfo(replyTarget);
            KeyboardUtils.showKeyboard(replySendView.getReplyEdit());
        }
    }

    private void showReplyView() {
        replySendView.setVisibility(View.VISIBLE);
    }

}
