/*
 * Shows one sent reply in a message list. initViews caches the four text views, and bindItem
 * unwraps the MyMessageInfo carried by a CircleHomePageData item to fill them.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.MyMessageInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemMyMessageSentView extends CustomRecyclerItemView {
    private TextView nameText;
    private TextView contentText;//评论
    private TextView sourceContentText;//被回复的评论
    private TextView timeText;//时间

    public ItemMyMessageSentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Views are looked up once here, so bindItem can be called repeatedly for recycled rows
        // without searching the layout again.
        nameText = (TextView) findViewById(R.id.name_text);
        contentText = (TextView) findViewById(R.id.content_text);
        sourceContentText = (TextView) findViewById(R.id.source_content_text);
        timeText = (TextView) findViewById(R.id.time_text);
    }

    @Override
    public void bindItem(Object item) {
        // Both casts assume the list item wraps a MyMessageInfo; any other payload throws
        // ClassCastException.
        CircleHomePageData circleHomePageData = (CircleHomePageData) item;
        MyMessageInfo sentDataItem = (MyMessageInfo) circleHomePageData.getData();
        // The nick name is inserted into the format_i_replied string resource.
        nameText.setText(getResources().getString(R.string.format_i_replied, sentDataItem.getNick_name()));
        contentText.setText(sentDataItem.getComment());
        // The text of the comment being replied to goes here.
        sourceContentText.setText(sentDataItem.getRe_comment());
        timeText.setText(sentDataItem.getGmt_createtime());
    }
}
