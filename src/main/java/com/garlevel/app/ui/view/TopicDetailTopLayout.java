/*
 * Renders the header of a topic detail screen: title, author, time, body, read and reply counts,
 * images and, for vote topics, the vote options. Child views are injected after inflation, so
 * setData may run only once inflation is finished. Choosing an option sends a vote request once
 * the user is logged in. On success the returned options and own vote are copied into the same
 * Topic and the header is rebound. A refresh event is then posted so other screens holding the
 * topic can update.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.bean.Topic;
import com.garlevel.app.bean.VoteItem;
import com.garlevel.app.event.RefreshTopicEvent;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.utils.VoteViewHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.health.api.JsonListener;
import com.melritix.third.manager.EventBusManager;

import org.json.JSONObject;

public class TopicDetailTopLayout extends LinearLayout {

    private Context context;

    @ViewInject(R.id.title_tv)
    private TextView titleView;
    @ViewInject(R.id.name_tv)
    private TextView nameView;
    @ViewInject(R.id.time_tv)
    private TextView timeView;
    @ViewInject(R.id.content_tv)
    private TextView contentView;
    @ViewInject(R.id.read_count)
    private TextView readCountView;
    @ViewInject(R.id.reply_count)
    private TextView replyCountView;
    @ViewInject(R.id.image_layout)
    private LinearLayout imageLayout;
    @ViewInject(R.id.vote_layout)
    private LinearLayout voteLayout;

    public TopicDetailTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills every @ViewInject field from the inflated children; before this runs they are all
        // null.
        ViewUtils.inject(this);
    }

    /** Shows the topic above its replies; a vote topic not yet voted on takes the user's vote. */
    public void setData(final Context context, final Topic topic) {
        titleView.setText(topic.title);
        nameView.setText(topic.issuer);
        timeView.setText(topic.gmt_createtime);
        contentView.setText(topic.content);
        // Counts are concatenated to an empty string so setText gets a CharSequence rather than an
        // int, which it would take as a resource id.
        readCountView.setText("" + topic.click_count);
        replyCountView.setText("" + topic.comment_count);
        // The image area is hidden only when img_url is null; an empty string still leaves it
        // visible.
        imageLayout.setVisibility(topic.img_url != null ? View.VISIBLE : View.GONE);
        VoteViewHelper.addImgItem(context, imageLayout, topic, null);
        if (topic.discuss_type.equals(Topic.DisCussType.VOTE)) {
            voteLayout.setVisibility(View.VISIBLE);
            // A nonzero myVote means the user has voted, so the options are drawn without a
            // selection listener and cannot be chosen again.
            VoteViewHelper.addVoteItem(context, voteLayout, topic, topic.myVote != 0 ? null : new VoteViewHelper.VoteItemSelectedListener() {
                @Override
                public void selected(VoteItem voteItem) {
                    vote(context, topic, voteItem);
                }
            });
        } else {
            voteLayout.setVisibility(View.GONE);
        }
    }

    private void vote(final Context context, final Topic topic, VoteItem voteItem) {
        // If checkLogin reports no login, the vote is dropped without a request.
        if (!UserManager2.getInstance().checkLogin(context, true)) {
            return;
        }
        ApiManager.getInitialize(1).requestVote(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                String.valueOf(topic.id), String.valueOf(voteItem.id), new JsonListener<Topic>() {
                    @Override
                    public void onSuccess(Object result) {
                        Topic voted = (Topic) result;
                        // Only option and myVote are copied, onto the caller's Topic object, so
                        // anything else sharing that instance sees the new tally. Rebinding then
                        // drops the vote listener when the returned myVote is nonzero.
                        topic.option = voted.option;
                        topic.myVote = voted.myVote;
                        setData(context, topic);
                        EventBusManager.post(new RefreshTopicEvent(topic));
                    }

                    @Override
                    public void onFail(JSONObject result) {
                        // A server-side failure and a network error show the same retry toast and
                        // leave the topic unchanged.
                        Toast.makeText(context, "投票失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        Toast.makeText(context, "投票失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
