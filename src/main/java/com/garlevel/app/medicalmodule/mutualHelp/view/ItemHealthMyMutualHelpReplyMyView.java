/*
 * Shows a reply that another user made to the current user's post. The row holds the replier's
 * avatar, name and comment, the quoted original with a colored "name: " prefix, and the time.
 * Tapping the quoted area checks whether the reply is deleted. If it is, a toast appears;
 * otherwise a SendReplyLayoutShowEvent carrying the reply is posted on the event bus, and whatever
 * subscribes handles it. initView must have looked up the views before onBindViewHolder runs.
 */
package com.garlevel.app.medicalmodule.mutualHelp.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.app.health.base.event.SendReplyLayoutShowEvent;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.RecyclerAdapterItem;
import com.garlevel.app.medicalmodule.R;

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
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        nameText = (TextView) findViewById(R.id.name_text);
        replyContentText = (TextView) findViewById(R.id.reply_content_text);
        sourceContentText = (TextView) findViewById(R.id.source_content_text);
        timeText = (TextView) findViewById(R.id.time_text);
        replyLayout = (LinearLayout) findViewById(R.id.reply_layout);
        tipsImage = (ImageView) findViewById(R.id.tips_image);
    }

    @Override
    public void onBindViewHolder(Object item) {
        RecyclerAdapterItem adapterItem = (RecyclerAdapterItem) item;
        // The adapter item's data must be a HealthMutualHelpReplyInfo for this cast to succeed.
        final HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) adapterItem.getData();

        ImageLoader.getInstance().displayImage(info.getUser_img_url(), avatarImage, R.drawable.topicdefaultavatar);
        nameText.setText(info.getNick_name());
        replyContentText.setText(info.getComment());

        // The prefix is built with no emptiness check and no "@". For re_nick_name "Bo" it is "Bo:
        // ", whose length 4 sets the end of the blue range.
        String atName = info.getRe_nick_name() + ": ";
        String content = info.getRe_comment();
        SpannableString spannableString = new SpannableString(atName + content);
        // Color the "name: " prefix of the quoted reply
        Spannable spannable = StringUtils.setTextColor(spannableString, getResources().getColor(R.color.blue), 0, atName.length());
        sourceContentText.setText(spannable);
        // The listener is replaced on every bind and captures this bind's info, so a recycled row
        // acts on the reply it now shows.
        replyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deleted flag is read when the user clicks, not at bind time, from the same
                // info object captured above.
                if (info.isDelete()) {
                    ToastUtil.show(getContext(), R.string.toast_health_mutual_help_deleted);
                } else {
                    // The event carries the whole reply object, so the receiver gets its data
                    // without any lookup.
                    EventBusManager.post(new SendReplyLayoutShowEvent(info));
                }
            }
        });

        timeText.setText(info.getGmt_createtime());
    }
}
