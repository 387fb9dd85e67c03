/*
 * Renders one reply that others made to the user: the replier's avatar, name and comment, the
 * original comment being answered with its author in blue, the time, and a red tips marker.
 * Tapping the reply area shows a toast if the reply is deleted. Otherwise it posts a
 * SendReplyLayoutShowEvent carrying the reply through EventBusManager, for a subscriber elsewhere
 * to handle.
 */
package com.melritix.app.health.mutualHelp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.event.SendReplyLayoutShowEvent;
import com.melritix.app.health.base.utils.SpanUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerItem;

public class ItemHealthMyMutualHelpReplyMyView extends CustomRecyclerItemView {
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView replyContentText;
    private TextView sourceContentText;
    private TextView timeText;
    private LinearLayout replyLayout;
    private ImageView tipsImage;

    public ItemHealthMyMutualHelpReplyMyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        avatarImage = (CircleImageView) findViewById(MutualHelpResources.Id.avatar_image);
        nameText = (TextView) findViewById(MutualHelpResources.Id.name_text);
        replyContentText = (TextView) findViewById(MutualHelpResources.Id.reply_content_text);
        sourceContentText = (TextView) findViewById(MutualHelpResources.Id.source_content_text);
        timeText = (TextView) findViewById(MutualHelpResources.Id.time_text);
        replyLayout = (LinearLayout) findViewById(MutualHelpResources.Id.reply_layout);
        tipsImage = (ImageView) findViewById(MutualHelpResources.Id.tips_image);
    }

    @Override
    public void onBindViewHolder(Object data) {
        final HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) ( (RecyclerItem) data ).getData();
        ImageLoader.getInstance().displayImage(info.getUser_img_url(), avatarImage, MutualHelpResources.Drawable2.topicdefaultavatar);
        nameText.setText(info.getNick_name());
        replyContentText.setText(info.getComment());
        // The quoted source line is the author's name plus ": " followed by the original comment,
        // and blue runs from 0 to the prefix length, for example 0 to 4 for "Bo: ".
        String nickName = info.getRe_nick_name() + ": ";
        String content = info.getRe_comment();
        Spannable span = SpanUtils.setForegroundColor(new SpannableString(nickName + content), getResources().getColor(MutualHelpResources.Color.blue), 0, nickName.length());
        sourceContentText.setText(span);
        // A new listener is set on every bind and captures this bind's info, so a tap on a reused
        // view always acts on the item currently shown.
        replyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleted content only gets a toast and no event is posted, so nothing further
                // happens for it.
                if (info.isDelete()) {
                    ToastUtil.show(getContext(), MutualHelpResources.String.toast_health_mutual_help_deleted);
                } else {
                    EventBusManager.post(new SendReplyLayoutShowEvent(info));
                }
            }
        });
        timeText.setText(info.getGmt_createtime());

        // Visibility follows the red-sign flag in both directions on every bind, so a reused view
        // never keeps another item's marker.
        if (info.isHasRedSign()) {
            tipsImage.setVisibility(View.VISIBLE);
        } else {
            tipsImage.setVisibility(View.GONE);
        }
    }
}
