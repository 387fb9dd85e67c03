/*
 * Shows one reply on a post's detail page: its author, floor, time, like state and comment, plus
 * the reply's answers in an inner recycler view. bindData stores the bound ReplyList in the reply
 * field and rebuilds the inner list, adding a synthetic "see more" row when the server reports
 * more answers than are shown. Tapping the like text or icon calls clickLike, which sends the
 * like, repaints the row and posts an InvitationStarEvent. Tapping an answer either calls
 * loadReplyList for the full answer list or posts a ReplyEvent carrying that answer.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.base.view.TextIconView;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.event.InvitationStarEvent;
import com.melritix.app.health.community.event.ReplyEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.InviationInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;

import java.util.ArrayList;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class ItemInvitationDeatailsView extends CustomRecyclerItemView {
    private CustomRecyclerView recyclerView;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView floorText;
    private TextView timeText;
    private LinearLayout replyLayout;
    private TextIconView acceptIcon;
    private TextView acceptText;
    private TextView contentText;
    /**
     * Holds the answers handed to the inner recycler view, refilled from the bound reply on every
     * bind.
     */
    private ArrayList<InviationInfo.ReplyList.AnsList> answerList;
    /**
     * Mirrors the inner list's rows, including the synthetic "see more" entry, so a click position
     * is looked up here rather than in answerList.
     */
    private ArrayList<InviationInfo.ReplyList.AnsList> displayList;
    /**
     * The reply currently bound to this row; the view is reused for other rows, so callbacks that
     * outlive a bind may find a different reply here.
     */
    InviationInfo.ReplyList reply;
    private static final int commentLayoutId = R.layout.item_comment_content_view;

    public ItemInvitationDeatailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        replyLayout = (LinearLayout) findViewById(R.id.recycler_layout);
        nameText = (TextView) findViewById(R.id.name);
        floorText = (TextView) findViewById(R.id.tv_floor);
        timeText = (TextView) findViewById(R.id.time);
        acceptIcon = (TextIconView) findViewById(R.id.accept_icon);
        acceptText = (TextView) findViewById(R.id.accept);
        contentText = (TextView) findViewById(R.id.content);
        answerList = new ArrayList<InviationInfo.ReplyList.AnsList>();
        displayList = new ArrayList<InviationInfo.ReplyList.AnsList>();
        recyclerView.setLinearLayoutManager(1, false, getResources().getColor(R.color.gray_line), false);
        // The like text and the icon behave the same: a like is sent only when has_yes is "0", yet
        // the analytics event is reported on every tap, liked or not.
        acceptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reply != null && reply.getHas_yes().equals("0")) {
                    clickLike("", String.valueOf(reply.getId()));
                }
                UmengHelper.reportEventByKey(getContext(), "healthcircle_comment_like_clickrate");
            }
        });
        acceptIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reply != null && reply.getHas_yes().equals("0")) {
                    clickLike("", String.valueOf(reply.getId()));
                }
                UmengHelper.reportEventByKey(getContext(), "healthcircle_comment_like_clickrate");
            }
        });
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void bindData(Object data) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) data;
        reply = (InviationInfo.ReplyList) circleHomePageData.getData();

        // The listener reads the reply field when tapped, so it opens the profile of whichever
        // reply is bound at that moment.
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalDetailsActivity.start(getContext(), reply.getUser_id());
            }
        });

        ImageLoader.getInstance().displayImage(reply.getUser_img_url(), avatarImage, R.drawable.default_user_avatar);
        nameText.setText(reply.getNick_name());
        floorText.setText(getResources().getString(R.string.floor, reply.getFlour()));
        timeText.setText(reply.getGmt_createtime());
        acceptText.setText(String.valueOf(reply.getYes_count()));
        // "1" marks a reply the current user already liked and paints it blue; any other value
        // paints it gray.
        if (reply.getHas_yes().equals("1")) {
            acceptText.setTextColor(getContext().getResources().getColor(R.color.blue));
            acceptIcon.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            acceptText.setTextColor(getContext().getResources().getColor(R.color.gray));
            acceptIcon.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
        contentText.setText(reply.getComment());
        // Both lists are cleared before refilling, since the row is reused and would otherwise
        // keep the previous reply's answers.
        answerList.clear();
        answerList.addAll(reply.getAnsList());
        displayList.clear();
        displayList.addAll(reply.getAnsList());
        recyclerView.clearItems();
        recyclerView.addItems(commentLayoutId, answerList, 10);
        recyclerView.notifyDataSetChanged();
        if (recyclerView.getAdapterList().size() > 0) {
            replyLayout.setVisibility(VISIBLE);
            // Adds a "see more" row when the server's show count exceeds 5 and exactly 5 answers
            // are on screen; e.g. show count 8 with 5 answers gives 6 rows, the last labelled with
            // the see_more string, while show count 5 adds nothing.
            if (reply.getShowCount() > 5 && recyclerView.getAdapterList().size() == 5) {
                InviationInfo.ReplyList.AnsList answer = new InviationInfo.ReplyList.AnsList();
                answer.setNick_name(getContext().getResources().getString(R.string.see_more));
                displayList.add(answer);
                recyclerView.addItem(commentLayoutId, answer);
            }
            recyclerView.notifyDataSetChanged();
        } else {
            replyLayout.setVisibility(GONE);
        }
        recyclerView.setOnItemClickListener(new RecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapter adapter, int position) {
                InviationInfo.ReplyList.AnsList ans = displayList.get(position);
                // The "see more" row is recognised by an empty reply id together with the see_more
                // label, since it is the bare AnsList built during binding.
                if (ans.getReply_id().equals("") && ans.getNick_name().equals(getContext().getResources().getString(R.string.see_more))) {
                    loadReplyList();
                } else {
                    // A ReplyEvent is posted only when the answer's author differs from the
                    // logged-in user, and the parent reply is attached to the answer before
                    // posting.
                    if (reply != null && !reply.getAnsList().get(position).getUser_id().equals(UserManager2.getInstance().getUserId())) {
                        ans.setReplyList(reply);
                        EventBusManager.post(new ReplyEvent(ans));
                    }
                }

            }
        });
    }

    /**
     * Sends a like for the given comment id only when checkLogin reports a logged-in user; both
     * callers pass an empty content string.
     */
    void clickLike(String content, final String commentid) {
        if (UserManager2.getInstance().checkLogin(getContext(), true)) {
            // Captures the reply at call time, because the row may be rebound to another reply
            // before the response arrives.
            final InviationInfo.ReplyList likedReply = reply;
            ApiManager.getInitialize().requestHealthCommunityClickyes(content, commentid, UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<String>() {
                @Override
                public void onSuccess(Object response) {
                    ToastHelper.show(getContext(), getContext().getResources()
                            .getString(R.string.circle_dianzan_succuss));
                    if (likedReply != null) {
                        likedReply.setHas_yes("1");
                        likedReply.setYes_count(likedReply.getYes_count() + 1);
                        // The row is repainted only if it still shows the liked reply; otherwise
                        // only the data object and the event carry the new count.
                        if (reply == likedReply) {
                            acceptText.setText(String.valueOf(likedReply.getYes_count()));
                            acceptText.setTextColor(getContext().getResources().getColor(R.color.blue));
                            acceptIcon.setTextColor(getContext().getResources().getColor(R.color.blue));
                        }
                        // commentid was built from the reply's numeric id, so it parses back to
                        // the same integer here.
                        EventBusManager.post(new InvitationStarEvent(likedReply.is_hot(), Integer.valueOf(commentid), likedReply.getYes_count()));
                    }
                }

                @Override
                public void onFail(JSONObject errorObject) {
                    ToastHelper.show(getContext(), getContext().getResources()
                            .getString(R.string.circle_dianzan_fail));
                }

                @Override
                public void onError(VolleyError error) {
                    ToastHelper.show(getContext(), getContext().getResources()
                            .getString(R.string.circle_dianzan_fail));
                }
            });
        }
    }

    /**
     * Fetches the full answer list for the bound reply and stores it on that reply; failures are
     * ignored and the row keeps its current answers.
     */
    void loadReplyList() {
        if (reply != null) {
            ApiManager.getInitialize().requestHealthCommunityReplyInfolist(String.valueOf(
                    reply.getId()), new JsonListener<InviationInfo.ReplyList.AnsList>() {
                @Override
                public void onSuccess(Object response) {

                    ArrayList<InviationInfo.ReplyList.AnsList> replylist = (ArrayList<InviationInfo.ReplyList.AnsList>) response;
                    if (replylist != null) {
                        reply.setAnsList(replylist);
                        // Only the list from getRecyclerView() is notified; the inner list here is
                        // rebuilt from reply.getAnsList() only when bindData runs again.
                        getRecyclerView().notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail(JSONObject errorObject) {

                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        } else {
            // With no bound reply there is no id to request, so the user is asked to retry later.
            ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_please_retry_a_little_later));
        }
    }
}
