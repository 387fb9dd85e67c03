/*
 * Shows one received message: bindData fills the avatar, name, comment, quoted earlier comment and
 * time from a MyMessageInfo. It shows the reply button only for messages whose ismytype is "1" and
 * the tips image only when the message is flagged red. Tapping the reply button posts a
 * SendReplyLayoutShowEvent carrying that message.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.event.SendReplyLayoutShowEvent;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.modules.healthCommunity.bean.MyMessageInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

public class ItemMyMessageReceivedView extends CustomRecyclerItemView {

    private CircleImageView avatarImage;

    private TextView nameText;

    private TextView contentText;

    private TextView sourceContentText;

    private TextView timeText;

    private LinearLayout replyLayout;

    private ImageView tipsImage;

    public ItemMyMessageReceivedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.image_view);
        nameText = (TextView) findViewById(R.id.name_text);
        contentText = (TextView) findViewById(R.id.content_text);
        sourceContentText = (TextView) findViewById(R.id.source_content_text);
        timeText = (TextView) findViewById(R.id.time_text);
        replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
        tipsImage = (ImageView) findViewById(R.id.tips_image);
    }

    @Override
    public void bindData(Object data) {
        CircleHomePageData circleData = (CircleHomePageData) data;
        final MyMessageInfo info = (MyMessageInfo) circleData.getData();

        ImageLoader.getInstance().displayImage(info.getUser_img_url(), avatarImage, R.drawable.topicdefaultavatar);
        nameText.setText(info.getNick_name());
        contentText.setText(info.getComment());
        // The earlier comment is passed as the argument of the format_reply_my string.
        sourceContentText.setText(getResources().getString(R.string.format_reply_my, info.getRe_comment()));
        timeText.setText(info.getGmt_createtime());
        // Comparing on the literal keeps a null ismytype from throwing; null or any value other
        // than "1" hides the reply button.
        if ("1".equals(info.getIsmytype())) {
            replyLayout.setVisibility(View.VISIBLE);
        } else {
            replyLayout.setVisibility(View.GONE);
        }
        // The listener is set on every bind and captures the final info, so a reused row posts the
        // message bound most recently.
        replyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //回复
                EventBusManager.post(new SendReplyLayoutShowEvent(info));
            }
        });
        // The tips image follows isHasRed and is hidden otherwise, so a reused row drops the
        // previous message's marker.
        if (info.isHasRed()) {
            tipsImage.setVisibility(View.VISIBLE);
        } else {
            tipsImage.setVisibility(View.GONE);
        }

    }
}
