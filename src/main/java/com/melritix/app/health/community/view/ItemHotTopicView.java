/*
 * Shows one hot-topic card in a recycler list. initView caches the card's four child views once,
 * and bindData fills them from the CommunityTopic wrapped in each CircleHomePageData row. The
 * name, participant count and post count are formatted through string resources, and the
 * background image is loaded into the rounded image view.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemHotTopicView extends CustomRecyclerItemView {

    private RoundedImageView bgImage;

    private TextView nameText;

    private TextView participateCountText;

    private TextView postsCountText;

    public ItemHotTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the child views once; bindData writes into these fields without checks, so it must
     * run after this.
     */
    @Override
    public void initView() {
        bgImage = (RoundedImageView) findViewById(R.id.item_hot_topic_bg);
        nameText = (TextView) findViewById(R.id.item_hot_topic_name);
        participateCountText = (TextView) findViewById(R.id.item_hot_topic_participate_count);
        postsCountText = (TextView) findViewById(R.id.item_hot_topic_posts_count);
    }

    @Override
    public void bindData(Object data) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) data;
        CommunityTopic topic = (CommunityTopic) circleHomePageData.getData();
        nameText.setText(getContext().getString(R.string.topic_wrap2, topic.getTopic()));
        // Appending "" turns the numeric counts into strings before they are passed as format
        // arguments.
        participateCountText.setText(getContext().getString(R.string.health_test_tools_join_count, topic.getJoin_count() + ""));
        postsCountText.setText(getContext().getString(R.string.health_posts, topic.getTiezi_count() + ""));

        ImageLoader.with(getContext()).load(topic.getImg_url_back()).into(bgImage);
    }
}
