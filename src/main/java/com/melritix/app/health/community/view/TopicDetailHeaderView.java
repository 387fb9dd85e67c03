/*
 * Header of a topic detail page that bindTopic fills with the topic's images, title, host, counts,
 * description and up to three recommended posts. initView must run first; it collects the three
 * recommendation slots into parallel arrays that bindTopicList indexes together. getTitle returns
 * the formatted title that bindTopic built last.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.view.BaseNetworkImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.community.activity.InvitationDetailsActivity;
import com.melritix.app.health.community.utils.TextLinkHelper;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.CircleHomePage;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.view.recycler.CustomRecyclerItemView;

import java.util.ArrayList;

/**
 * 话题详情页的Header
 */
public class TopicDetailHeaderView extends CustomRecyclerItemView {

    private BaseNetworkImageView headerBgImage;
    private BaseNetworkImageView topicImage;
    // 标题
    private TextView nameView;
    // 主持人
    private TextView hostView;
    // 阅读次数
    private TextView readCountView;
    private TextView joinCountView;
    // 话题描述
    private TextView descView;
    private LinearLayout descWrapLayout;

    // 话题推荐
    private RelativeLayout topTzLayouts[] = new RelativeLayout[3];
    private TextView topTzContents[] = new TextView[3];

    /**
     * Null until bindTopic has run once.
     */
    private String title;

    public TopicDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        headerBgImage = (BaseNetworkImageView) findViewById(R.id.iv_topic_header_bg);
        topicImage = (BaseNetworkImageView) findViewById(R.id.iv_topic_image);
        nameView = (TextView) findViewById(R.id.tv_name);
        hostView = (TextView) findViewById(R.id.tv_host);
        readCountView = (TextView) findViewById(R.id.tv_read_count);
        joinCountView = (TextView) findViewById(R.id.tv_join_count);
        descView = (TextView) findViewById(R.id.tv_topic_desc);
        descWrapLayout = (LinearLayout) findViewById(R.id.ll_desc_wrap);

        RelativeLayout l1 = (RelativeLayout) findViewById(R.id.top_tz1_layout);
        RelativeLayout l2 = (RelativeLayout) findViewById(R.id.top_tz2_layout);
        RelativeLayout l3 = (RelativeLayout) findViewById(R.id.top_tz3_layout);

        TextView content1 = (TextView) findViewById(R.id.top_tz1_content);
        TextView content2 = (TextView) findViewById(R.id.top_tz2_content);
        TextView content3 = (TextView) findViewById(R.id.top_tz3_content);

        topTzLayouts[0] = l1;
        topTzLayouts[1] = l2;
        topTzLayouts[2] = l3;

        topTzContents[0] = content1;
        topTzContents[1] = content2;
        topTzContents[2] = content3;
    }

    @Override
    public void bindData(Object obj) {

    }

    public void bindTopic(CommunityTopic topic, ArrayList<CircleHomePage.TopTz> topTzs) {
        // 背景
        ImageLoader.getInstance().displayImage(topic.getImg_url_back(), headerBgImage, R.drawable.bg_default_topic_detail);
        // 话题图片
        ImageLoader.getInstance().displayImage(topic.getImg_url(), topicImage, R.drawable.default_topic_logo);
        // 标题
        title = getResources().getString(R.string.topic_wrap, topic.getTopic());
        nameView.setText(title);
        // 主持
        hostView.setText(getResources().getString(R.string.topic_host, topic.getNick_name()));
        // 阅读次数
        readCountView.setText(getResources().getString(R.string.read_count1, String.valueOf(topic.getVisit_count())));
        joinCountView.setText(getResources().getString(R.string.join_count, String.valueOf(topic.getJoin_count())));
        // 内容
        if (TextUtils.isEmpty(topic.getContent())) {
            descWrapLayout.setVisibility(View.GONE);
        } else {
            // 有话题详情链接时拼接在内容之后
            if (!TextUtils.isEmpty(topic.getH5_url())) {
                // The link is appended directly after the content with no separator, and
                // TextLinkHelper renders the combined text.
                TextLinkHelper.showLinkText(getContext(), descView, topic.getContent() + topic.getH5_url(), true);
            } else {
                descView.setText(topic.getContent());
            }
            descWrapLayout.setVisibility(View.VISIBLE);
        }

        //话题推荐
        if (!ListUtils.isEmpty(topTzs)) {
            for (RelativeLayout topTzLayout : topTzLayouts) {
                topTzLayout.setVisibility(View.GONE);
            }
            bindTopTzList(topTzs);
        }
    }

    private void bindTopTzList(ArrayList<CircleHomePage.TopTz> topTzs) {
        // One item per slot: the first three items fill the three slots.
        for (int i = 0, len = Math.min(topTzs.size(), topTzLayouts.length); i < len; i++) {
            final CircleHomePage.TopTz topTz = topTzs.get(i);
            topTzContents[i].setText(topTz.getDescp());
            // The id is copied into a final local so that each slot's listener opens its own post.
            final String id = topTz.getId();
            topTzLayouts[i].setVisibility(View.VISIBLE);
            topTzLayouts[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    InvitationDetailsActivity.startWithFlag(getContext(), id, false);
                }
            });
        }
    }

    public String getTitle() {
        return title;
    }
}
