/*
 * A recycler row that shows a NoticeInfo's title, creation time and content. A long title is
 * shortened to fit the row.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.NoticeInfo;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;
import com.garlevel.app.R;

public class ItemHealthNoticeView extends CustomRecyclerItemView {
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;

    public ItemHealthNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title_text);
        timeView = (TextView) findViewById(R.id.time_text);
        contentView = (TextView) findViewById(R.id.content_text);
    }

    @Override
    public void bindData(Object data) {
        RecyclerItem item = (RecyclerItem) data;
        NoticeInfo noticeInfo = (NoticeInfo) item.getData();
        String title = noticeInfo.getTitle();
        // Titles over 13 characters keep their first 13 and gain "...", so a 20-character title
        // shows as 16 characters. The title must not be null.
        if (title.length() > 13) {
            title = title.substring(0, 13) + "...";
        }
        titleView.setText(title);
        // The creation time is shown as the string the notice holds, without formatting.
        timeView.setText(noticeInfo.getGmt_creattime());
        contentView.setText(noticeInfo.getContent());
    }
}
