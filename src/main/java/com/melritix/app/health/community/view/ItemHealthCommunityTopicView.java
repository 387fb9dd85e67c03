/*
 * Draws one topic cell in a two-column grid and decides its type tag, trailing text and grid lines
 * from the adapter position and the list size. Even positions are the left column and carry the
 * vertical divider; a horizontal divider runs under every row except the last. The last item is
 * shown without the wrapping format used for the others.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.CommunityTopic;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

/**
 * 热门主题
 */
public class ItemHealthCommunityTopicView extends CustomRecyclerItemView {
    View horizontalLine;
    View verticalLine;
    TextView typeView;
    TextView nameView;

    public ItemHealthCommunityTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        typeView = (TextView) findViewById(R.id.tv_topic_type);
        nameView = (TextView) findViewById(R.id.tv_topic_name);
        horizontalLine = findViewById(R.id.view_line_horizontal);
        verticalLine = findViewById(R.id.view_line_vertical);
    }

    @Override
    public void bindData(Object data) {
        CommunityTopic topic = (CommunityTopic) ((CircleHomePageData) data).getData();

        // Type 1 shows the hot tag, type 2 the recommended tag, and any other type hides the tag
        // view.
        if (topic.getType() == 1) {
            typeView.setText(getResources().getString(R.string.topic_type_hot));
            typeView.setBackgroundResource(R.drawable.bg_topic_hot);
            typeView.setVisibility(VISIBLE);
        } else if (topic.getType() == 2) {
            typeView.setText(getResources().getString(R.string.topic_type_recommend));
            typeView.setBackgroundResource(R.drawable.bg_topic_recommend);
            typeView.setVisibility(VISIBLE);
        } else {
            typeView.setVisibility(GONE);
        }

        int position = getPosition();
        //topic separated into two columns
        int topicHorizontalMaxIndex = getRecyclerView().getAdapterList().size() - 2 - 1;
        if (position % 2 != 0) {
            topicHorizontalMaxIndex++;
        }

        // Only the very last item skips the topic_wrap format string; every other item is
        // formatted through it.
        if (position == (getRecyclerView().getAdapterList().size() - 1)) {
            nameView.setText(topic.getTopic());
        } else {
            nameView.setText(getResources().getString(R.string.topic_wrap, topic.getTopic()));
        }

        //vertical line
        if (position % 2 == 0) {
            RelativeLayout.LayoutParams verticalLineParams = (RelativeLayout.LayoutParams) verticalLine.getLayoutParams();
            if (position <= topicHorizontalMaxIndex) {
                verticalLineParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.health_community_topic_vertical_line_margin_bottom);
            } else {
                verticalLineParams.bottomMargin = 0;
            }
            if (position >= 2) {
                verticalLineParams.topMargin = getResources().getDimensionPixelSize(R.dimen.health_community_topic_vertical_line_margin_bottom);
            } else {
                verticalLineParams.topMargin = 0;
            }
            verticalLine.setLayoutParams(verticalLineParams);
            verticalLine.setVisibility(VISIBLE);
        } else {
            verticalLine.setVisibility(GONE);
        }


        //horizontal line
        if (position > topicHorizontalMaxIndex) {
            horizontalLine.setVisibility(GONE);
        } else {
            RelativeLayout.LayoutParams horizontalLineParams = (RelativeLayout.LayoutParams) horizontalLine.getLayoutParams();

            if (position % 2 == 0) {
                horizontalLineParams.leftMargin = 0;
                horizontalLineParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.health_community_topic_vertical_line_margin_bottom);
            } else {
                horizontalLineParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.health_community_topic_vertical_line_margin_bottom);
                horizontalLineParams.rightMargin = 0;
            }
            horizontalLine.setLayoutParams(horizontalLineParams);
            horizontalLine.setVisibility(VISIBLE);
        }
    }
}
