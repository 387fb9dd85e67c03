/*
 * Shows one InviteAttentionInfo row: initView finds the avatar and four text views, and bindData
 * fills them from the item wrapped in the row data, loading the avatar image with a default avatar
 * drawable passed along.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.InviteAttentionInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemInviteAttentionView extends CustomRecyclerItemView {

    private CircleImageView avatarImage;

    private TextView nameText;

    private TextView contentText;

    private TextView timeText;

    private TextView categoryText;

    public ItemInviteAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs before bindData, which writes into these fields without null checks.
     */
    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.image_view);
        nameText = (TextView) findViewById(R.id.name_text);
        contentText = (TextView) findViewById(R.id.content_text);
        timeText = (TextView) findViewById(R.id.time_text);
        categoryText = (TextView) findViewById(R.id.category_text);
    }

    @Override
    public void bindData(Object data) {
        CircleHomePageData circleHomePageData = (CircleHomePageData) data;
        InviteAttentionInfo attentionInfo = (InviteAttentionInfo) circleHomePageData.getData();

        // The avatar loads into the circular view; the other fields are text copied straight from
        // the item, with the circle name shown as the category.
        ImageLoader.getInstance().displayImage(attentionInfo.getImg_url(), avatarImage, R.drawable.topicdefaultavatar);
        nameText.setText(attentionInfo.getNick_name());
        contentText.setText(attentionInfo.getContent());
        timeText.setText(attentionInfo.getCreate_time());
        categoryText.setText(attentionInfo.getCircle());
    }
}
