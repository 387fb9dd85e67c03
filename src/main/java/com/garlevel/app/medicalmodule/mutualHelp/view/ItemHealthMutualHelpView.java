/*
 * List row that summarizes a mutual-help question from a HealthMutualHelpInfo: avatar, name,
 * optional reward score, content with an image icon when the question has pictures, topic,
 * resolved status, time, answer count and a preview of one reply. Every view is either set or
 * hidden on each bind, so a recycled row does not show values from its previous item.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

public class ItemHealthMutualHelpView extends CustomRecyclerItemView {

    private CircleImageView avatarImage;
    private TextView nameText;
    private LinearLayout scoreLayout;
    private TextView scoreText;
    private TextView contentText;
    private TextView labelText;
    private TextView statusText;
    private TextView timeText;
    private TextView answerCountText;
    private TextView replyContentText;

    public ItemHealthMutualHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.image_view);
        nameText = (TextView) findViewById(R.id.name_text);
        scoreLayout = (LinearLayout) findViewById(R.id.score_layout);
        scoreText = (TextView) findViewById(R.id.score_text);
        contentText = (TextView) findViewById(R.id.content_text);
        labelText = (TextView) findViewById(R.id.label_text);
        statusText = (TextView) findViewById(R.id.status_text);
        timeText = (TextView) findViewById(R.id.time_text);
        answerCountText = (TextView) findViewById(R.id.answer_count_text);
        replyContentText = (TextView) findViewById(R.id.reply_content_text);
    }

    @Override
    public void onBindViewHolder(Object item) {
        HealthMutualHelpInfo mutualHelpInfo = (HealthMutualHelpInfo) ((RecyclerAdapterItem) item).getData();

        ImageLoader.getInstance().displayImage(mutualHelpInfo.getUser_img_url(), avatarImage, R.drawable.topicdefaultavatar);
        nameText.setText(mutualHelpInfo.getNick_name());
        // A zero or negative reward hides the score with GONE, collapsing its space.
        if (mutualHelpInfo.getReward_score() > 0) {
            scoreLayout.setVisibility(VISIBLE);
            scoreText.setText(String.valueOf(mutualHelpInfo.getReward_score()));
        } else {
            scoreLayout.setVisibility(GONE);
        }

        // The icon tag is added only when isHasImg is true; otherwise the content is shown as
        // plain text.
        if (mutualHelpInfo.isHasImg()) {
            // The leading placeholder tag is replaced by the image icon
            SpannableString spannableString = new SpannableString("@%#& " + mutualHelpInfo.getContent());
            Spannable span = SpanUtils.replaceTextWithImage(getContext(), spannableString, "@%#&", R.drawable.icon_item_mutual_help_content_image);
            contentText.setText(span);
        } else {
            contentText.setText(mutualHelpInfo.getContent());
        }
        labelText.setText(mutualHelpInfo.getTopic());
        // Compares by ordinal; any status other than RESOLVED shows empty text.
        statusText.setText(mutualHelpInfo.getStatus() == HealthMutualHelpInfo.Status.RESOLVED.ordinal() ? getContext().getString(R.string.resolved) : "");
        timeText.setText(mutualHelpInfo.getGmt_createtime());
        // The count goes straight into the format string, so a count of 3 fills the answer-count
        // format with 3.
        answerCountText.setText(getContext().getString(R.string.health_format_answer_count, mutualHelpInfo.getReply_count()));

        // A null reply hides the preview line with GONE.
        HealthMutualHelpReplyInfo replyInfo = mutualHelpInfo.getReplyDTO();
        if (replyInfo != null) {
            replyContentText.setVisibility(VISIBLE);
            // Example: nickname "Bo" and comment "rest" give "Bo: rest", with the first 4
            // characters colored blue.
            String preString = replyInfo.getNick_name() + ": ";
            String contentPostfix = replyInfo.getComment();
            SpannableString spannableString = new SpannableString(preString + contentPostfix);
            Spannable span = StringUtils.setTextColor(spannableString, getResources().getColor(R.color.blue), 0, preString.length());
            replyContentText.setText(span);
        } else
            replyContentText.setVisibility(GONE);
    }

}
