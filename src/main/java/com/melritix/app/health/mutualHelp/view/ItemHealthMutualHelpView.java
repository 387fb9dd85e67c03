/*
 * Renders one question card in the mutual-help list from the HealthMutualHelpInfo carried by a
 * RecyclerItem. initView looks up the child views once and stores them in fields, so it has to run
 * before onBindViewHolder writes to them. Binding fills the avatar, nickname, optional reward
 * score, content with an optional leading image icon, topic, resolved label, time, reply count and
 * a one-reply preview. Each optional part is explicitly shown or hidden, so a view reused for
 * another item never keeps the previous item's state.
 */
package com.melritix.app.health.mutualHelp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemHealthMutualHelpView extends CustomRecyclerItemView {
    private CircleImageView avatarImage;//头像
    private TextView nameText;//昵称
    private LinearLayout scoreLayout;
    private TextView scoreText;//悬赏分
    private TextView contentText;//问题描述
    private TextView labelText;//话题
    private TextView statusText;//状态，已解决，还是未解决
    private TextView timeText;//时间
    private TextView answerCountText;//回答数量
    private TextView replyContentText;//回复内容

    public ItemHealthMutualHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(MutualHelpResources.Id.image_view);
        nameText = (TextView) findViewById(MutualHelpResources.Id.name_text);
        scoreLayout = (LinearLayout) findViewById(MutualHelpResources.Id.score_layout);
        scoreText = (TextView) findViewById(MutualHelpResources.Id.score_text);
        contentText = (TextView) findViewById(MutualHelpResources.Id.content_text);
        labelText = (TextView) findViewById(MutualHelpResources.Id.label_text);
        statusText = (TextView) findViewById(MutualHelpResources.Id.status_text);
        timeText = (TextView) findViewById(MutualHelpResources.Id.time_text);
        answerCountText = (TextView) findViewById(MutualHelpResources.Id.answer_count_text);
        replyContentText = (TextView) findViewById(MutualHelpResources.Id.reply_content_text);
    }

    @Override
    public void onBindViewHolder(Object data) {
        // The bound object must be a RecyclerItem wrapping a HealthMutualHelpInfo; anything else
        // fails here with a ClassCastException.
        final HealthMutualHelpInfo info = (HealthMutualHelpInfo) ((RecyclerItem) data).getData();
        ImageLoader.getInstance().displayImage(info.getUser_img_url(), avatarImage, MutualHelpResources.Drawable2.topicdefaultavatar);
        nameText.setText(info.getNick_name());
        // A reward of 5 shows the layout with text "5", while zero or a negative reward hides the
        // whole layout rather than showing 0.
        if (info.getReward_score() > 0) {
            scoreLayout.setVisibility(View.VISIBLE);
            scoreText.setText(String.valueOf(info.getReward_score()));
        } else {
            scoreLayout.setVisibility(View.GONE);
        }

        if (info.isHasImg()) {
            // The marker literal is prepended with a space and passed again, with the
            // content-image drawable, to SpanUtils.addImageSpan, so both occurrences must stay
            // identical; content "Headache" becomes the marker, a space, then "Headache".
            SpannableString spannableString = new SpannableString("@%#& " + info.getContent());
            Spannable span = SpanUtils.addImageSpan(getContext(), spannableString,
                    "@%#&", MutualHelpResources.Drawable2.icon_item_mutual_help_content_image);
            contentText.setText(span);
        } else {
            contentText.setText(info.getContent());
        }
        labelText.setText(info.getTopic());
        // The raw status is compared with an enum ordinal, so reordering
        // HealthMutualHelpInfo.Status changes which value counts as resolved. Any other status
        // writes an empty string, which also clears text left by a reused view.
        statusText.setText(info.getStatus() == HealthMutualHelpInfo.Status.RESOLVED.ordinal() ? getContext().getString(MutualHelpResources.String.resolved) : "");
        timeText.setText(info.getGmt_createtime());
        answerCountText.setText(getContext().getString(MutualHelpResources.String.health_format_answer_count, info.getReply_count()));
        HealthMutualHelpReplyInfo healthMutualHelpReplyInfo = info.getReplyDTO();
        if (healthMutualHelpReplyInfo != null) {
            replyContentText.setVisibility(View.VISIBLE);
            String nickName = healthMutualHelpReplyInfo.getNick_name() + ": ";
            String content = healthMutualHelpReplyInfo.getComment();
            // Only the name and its colon-space are blue: nickname "Li" gives prefix "Li: " of
            // length 4, so the colour covers 0 to 4 and the comment keeps the default colour.
            Spannable span = SpanUtils.setForegroundColor(new SpannableString(nickName + content), getResources().getColor(MutualHelpResources.Color.blue), 0, nickName.length());
            replyContentText.setText(span);
        } else {
            // Hiding the preview when no reply exists keeps a reused view from showing another
            // question's reply.
            replyContentText.setVisibility(View.GONE);
        }
    }
}
