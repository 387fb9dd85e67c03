/*
 * Fills one row of a topic list from a CommunityTopic held in a CircleHomePageData. It sets the
 * image, title, trimmed description and the formatted read and join counts. initView must run
 * first, since bindData writes into the views it finds.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 话题列表的条目
 */
public class ItemTopicListView extends CustomRecyclerItemView {
    private BaseNetworkImageView topicImage;
    private TextView topicTitleView;
    // 话题描述
    private TextView contentView;
    // 阅读次数
    private TextView readCountView;
    private TextView joinCountView;

    public ItemTopicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        topicImage = (BaseNetworkImageView) findViewById(R.id.iv_topic_image);
        topicTitleView = (TextView) findViewById(R.id.tv_topic);
        contentView = (TextView) findViewById(R.id.tv_content);
        readCountView = (TextView) findViewById(R.id.tv_read_count);
        joinCountView = (TextView) findViewById(R.id.tv_join_count);
    }

    @Override
    public void bindData(Object obj) {
        CircleHomePageData spaceData = (CircleHomePageData) obj;
        CommunityTopic data = (CommunityTopic) spaceData.getData();
        ImageLoader.getInstance().displayImage(data.getImg_url(), topicImage, R.drawable.default_topic_logo);
        topicTitleView.setText(data.getTopic());
        // trim() means the content must not be null; it removes leading and trailing blank space
        // from the description.
        contentView.setText(data.getContent().trim());
        // Both counts are turned into strings and placed into format resources, so the wording
        // around each number comes from read_count1 and join_count.
        readCountView.setText(getResources().getString(R.string.read_count1, String.valueOf(data.getVisit_count())));
        joinCountView.setText(getResources().getString(R.string.join_count, String.valueOf(data.getJoin_count())));
    }
}
