/*
 * A notice row that shows a NoticeInfo's title, creation time and content, unwrapped from a
 * CircleHomePageData.
 */
package com.garlevel.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.health.api.bean.NoticeInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;

public class ItemHealthNoticeView extends CustomRecyclerItemView {
    private TextView titleText;
    private TextView timeText;
    private TextView contentText;
    public ItemHealthNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        titleText=(TextView)findViewById(R.id.title_text);
        timeText=(TextView)findViewById(R.id.time_text);
        contentText=(TextView)findViewById(R.id.content_text);
    }

    @Override
    public void bindData(Object data) {
        NoticeInfo noticeInfo=(NoticeInfo)((CircleHomePageData)data).getData();
        String title=noticeInfo.getTitle();
        // Titles longer than 13 characters are cut to the first 13 plus an ellipsis, so a
        // 20-character title shows as 16 characters. A null title throws here.
        if(title.length()>13){
            title=title.substring(0,13)+"...";
        }
        titleText.setText(title);
        // The creation time is shown exactly as the string it arrives in, with no formatting.
        timeText.setText(noticeInfo.getGmt_creattime());
        contentText.setText(noticeInfo.getContent());
    }
}
