/*
 * Shows one pushed recommendation, either a post or a topic. bindItem reads a PushMessage from the
 * CircleHomePageData item and sets the send time. It then fills and shows exactly one of two
 * wrappers, feedWrap or topicWrap, chosen by the message type.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.health.api.modules.healthCommunity.bean.PushMessage;
import com.melritix.health.api.modules.healthCommunity.bean.Tiezi;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemRecommendMessagePush extends CustomRecyclerItemView {
    private TextView messageTime;
    private RelativeLayout feedWrap;
    private LinearLayout topicWrap;

    public ItemRecommendMessagePush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        messageTime = (TextView) findViewById(R.id.tv_message_time);
        feedWrap = (RelativeLayout) findViewById(R.id.rl_push_feed_wrap);
        topicWrap = (LinearLayout) findViewById(R.id.ll_push_topic_wrap);

        feedAuthorImage = (BaseNetworkImageView) findViewById(R.id.iv_feed_author);
        feedTitle = (TextView) findViewById(R.id.tv_feed_title);
        feedContent = (TextView) findViewById(R.id.tv_feed_content);

        topicName = (TextView) findViewById(R.id.tv_topic_name);
        topicImage = (BaseNetworkImageView) findViewById(R.id.iv_topic_image);
        topicDesc = (TextView) findViewById(R.id.tv_topic_desc);
    }

    /**
     * These fields are declared after initViews but are assigned there with the others.
     */
    private BaseNetworkImageView feedAuthorImage;
    private TextView feedTitle;
    private TextView feedContent;

    private TextView topicName;
    private BaseNetworkImageView topicImage;
    private TextView topicDesc;


    @Override
    public void bindItem(Object item) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) item;
        PushMessage pushMessage = (PushMessage) circleHomePageData.getData();

        messageTime.setText(pushMessage.getSendtime());

        // For type 1, the post block is filled and shown, and the topic block is hidden.
        if (pushMessage.getType() == 1) {//1是帖子
            Tiezi tieziInfo = pushMessage.getTieziInfo();
            // If tieziInfo is null, neither wrapper's visibility is touched, so a recycled row
            // keeps whatever the previous binding showed. The same holds for a null topicInfo and
            // for any type other than 1 or 2.
            if (tieziInfo != null) {
                // The default_user_avatar drawable is passed to displayImage alongside the URL.
                ImageLoader.getInstance().displayImage(tieziInfo.getUser_img_url(), feedAuthorImage, R.drawable.default_user_avatar);
                feedTitle.setText(getResources().getString(R.string.message_author, tieziInfo.getNick_name()));
                feedContent.setText(tieziInfo.getContent());
                topicWrap.setVisibility(GONE);
                feedWrap.setVisibility(VISIBLE);
            }

        } else if (pushMessage.getType() == 2) {//2是话题
            CommunityTopic topicInfo = pushMessage.getTopicInfo();
            if (topicInfo != null) {
                topicName.setText(getResources().getString(R.string.topic_wrap, topicInfo.getTopic()));

                // The default_topic_logo drawable is passed to displayImage alongside the URL.
                ImageLoader.getInstance().displayImage(topicInfo.getImg_url(), topicImage, R.drawable.default_topic_logo);

                // An empty description hides its view, so no blank line is left inside the topic
                // block.
                if (TextUtils.isEmpty(topicInfo.getContent())) {
                    topicDesc.setVisibility(GONE);
                } else {
                    topicDesc.setText(topicInfo.getContent());
                    topicDesc.setVisibility(VISIBLE);
                }

                feedWrap.setVisibility(GONE);
                topicWrap.setVisibility(VISIBLE);
            }
        }
    }
}
