/*
 * Renders one community message: the sender's avatar, name and time, their reply text, a preview
 * of the post it belongs to and, when present, the post's first comment. bindData stores the
 * message in a field, and the click listeners registered once in initView read that field at tap
 * time to open the sender's profile, the post details or the reply screen. Highlighted names are
 * colored with spans whose offsets are computed from name lengths. The reply button's visibility,
 * width, text and selected state, and the swapped backgrounds, are set again on every bind because
 * this view is reused for other messages.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.activity.PersonalDetailsActivity;
import com.melritix.app.health.community.activity.ReplyCommentActivity;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.Feed;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityComment;
import com.melritix.health.api.modules.healthCommunity.bean.HealthCommunityMessage;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.session.UserManager2;

/**
 * 圈子消息
 */
public class ItemHealthCommunityMessage extends CustomRecyclerItemView {
    private CircleImageView avatarView;
    private TextView nicknameView;
    private TextView timeView;
    private Button replyButton;
    private TextView replyView;
    private TextView mainCommentView;
    private BaseNetworkImageView feedImageView;
    private TextView authorNameView;
    private TextView feedContentView;
    /**
     * Replaced by each bindData call; every click handler reads it, so a tap always acts on the
     * message currently shown.
     */
    private HealthCommunityMessage message;
    private LinearLayout feedWrap;
    private RelativeLayout feedBackground;

    public ItemHealthCommunityMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        timeView = (TextView) findViewById(R.id.tv_time);
        replyButton = (Button) findViewById(R.id.btn_reply);
        replyView = (TextView) findViewById(R.id.tv_reply);
        mainCommentView = (TextView) findViewById(R.id.tv_main_comment);
        feedImageView = (BaseNetworkImageView) findViewById(R.id.iv_feed_image);
        authorNameView = (TextView) findViewById(R.id.tv_author_name);
        feedContentView = (TextView) findViewById(R.id.tv_feed_content);
        feedWrap = (LinearLayout) findViewById(R.id.ll_feed_wrap);
        feedBackground = (RelativeLayout) findViewById(R.id.rl_feed_background);


        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalDetailsActivity.start(getContext(), message.getUser_id());
            }
        });

        feedBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id from the message's post info is converted to a string before it is
                // passed to the details screen.
                InvitationDetailsActivity.startFromFeed(getContext(), String.valueOf(message.getTzinfo().getTiezi_id()));
            }
        });


        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyCommentActivity.start(getContext(), message);
            }
        });
    }

    @Override
    public void bindData(Object data) {
        message = (HealthCommunityMessage) ((CircleHomePageData) data).getData();
        ImageLoader.getInstance().displayImage(message.getUser_img_url(), avatarView, R.drawable.default_user_avatar);
        nicknameView.setText(message.getNick_name());
        timeView.setText(message.getGmt_createtime());

        Feed feed = message.getTzinfo();
        // An empty post image falls back to the post author's avatar; e.g. img_url "" with
        // user_img_url set shows the avatar, and both use the default avatar while loading.
        ImageLoader.getInstance().displayImage(TextUtils.isEmpty(feed.getImg_url()) ? feed.getUser_img_url() : feed.getImg_url(), feedImageView, R.drawable.default_user_avatar);
        authorNameView.setText(getResources().getString(R.string.message_author, feed.getNick_name()));
        feedContentView.setText(feed.getContent());

        // Without a replied-to name the plain comment is shown; otherwise the formatted reply
        // string is shown with that name colored.
        if (TextUtils.isEmpty(message.getRe_nick_name())) {
            replyView.setText(message.getComment());
        } else {
            String content = getResources().getString(R.string.reply_comment_other, message.getRe_nick_name(), message.getComment());
            SpannableString spannableString = new SpannableString(content);
            // The span runs from index 2 to the name length plus 3; e.g. a four-letter name colors
            // indices 2 through 6, so the formatted text must place the name at offset 2.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 2, message.getRe_nick_name().length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            replyView.setText(spannableString);
        }

        // No reply button when the screen is a profile page or the message was sent by the
        // signed-in user, compared by user id.
        if (getContext() instanceof PersonalDetailsActivity || message.getUser_id().equals(UserManager2.getInstance().getUserId())) {
            replyButton.setVisibility(View.GONE);
        } else {
            // The same params object is changed and set back, so the width chosen for a previous
            // message never carries over to this one.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) replyButton.getLayoutParams();
            // isChange 1 gives the wider continue-reply style with selected true; any other value
            // gives the narrower reply style with selected false.
            if (message.getIsChange() == 1) {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.health_community_message_replied_width);
                replyButton.setText(R.string.continue_reply);
                replyButton.setSelected(true);
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.health_community_message_not_replied_width);
                replyButton.setText(R.string.reply);
                replyButton.setSelected(false);
            }
            replyButton.setLayoutParams(layoutParams);
            replyButton.setVisibility(View.VISIBLE);
        }

        // With no comments the outer area is gray and the inner wrap white; with comments the
        // colors swap and the first comment line is shown.
        if (ListUtils.isEmpty(feed.getAnsList())) {
            feedBackground.setBackgroundColor(getResources().getColor(R.color.background_gray));
            feedWrap.setBackgroundColor(getResources().getColor(R.color.white));
            mainCommentView.setVisibility(View.GONE);
        } else {
            // Only the first comment of the list is previewed, whatever the list's length.
            HealthCommunityComment comment = feed.getAnsList().get(0);
            SpannableString spannableString;
            if (TextUtils.isEmpty(comment.getRe_nick_name())) {
                String content = getResources().getString(R.string.main_comment1, comment.getNick_name(), comment.getAnswer());
                spannableString = new SpannableString(content);
                // Colors from index 0 to the name length plus 1, e.g. 0 to 4 for a three-letter
                // name, so the span also takes in the character after the name.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, comment.getNick_name().length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                String content = getResources().getString(R.string.main_comment, comment.getNick_name(), comment.getRe_nick_name(), comment.getAnswer());
                spannableString = new SpannableString(content);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
                ForegroundColorSpan replyColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue));
                // Worked example: name "Ann" (3) and replied-to name "Bo" (2) give
                // nicknameEndIndex 4, replyStartIndex 6 and replyEndIndex 9, so the format must
                // put two characters between the names.
                int nicknameEndIndex = comment.getNick_name().length() + 1;
                int replyStartIndex = nicknameEndIndex + 2;
                int replyEndIndex = replyStartIndex + comment.getRe_nick_name().length() + 1;
                spannableString.setSpan(colorSpan, 0, nicknameEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(replyColorSpan, replyStartIndex, replyEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            mainCommentView.setText(spannableString);
            mainCommentView.setVisibility(VISIBLE);
            feedBackground.setBackgroundColor(getResources().getColor(R.color.white));
            feedWrap.setBackgroundColor(getResources().getColor(R.color.background_gray));
        }
    }
}
