/*
 * Message center row that can display two kinds of payload wrapped in CircleHomePageData: a system
 * MessageInfo entry or a chat SessionItem. Both paths fill the same avatar, unread badge, title,
 * content and time views, which ViewUtils.inject binds from the ViewInject annotations when
 * initView runs. Any other payload type leaves the views as they were from the row's previous
 * binding.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritix.health.api.bean.MessageInfo;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.garlevel.app.imageloader.core.ImageLoader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixrelor.imkit.entity.SessionItem;
import com.talbetix.imchat.chatview.ChatUtil;
import com.talbetix.imchat.emoji.EmojiParser;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;

public class ItemMessageCenterView extends CustomRecyclerItemView {
    /**
     * Each annotated field is filled by ViewUtils.inject in initView and stays null until then.
     */
    @ViewInject(R.id.image_view)
    private ImageView imageView;
    @ViewInject(R.id.newest_count_text)
    private TextView countView;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.content_text)
    private TextView contentView;
    @ViewInject(R.id.time_text)
    private TextView timeView;

    public ItemMessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        ViewUtils.inject(this);
    }

    @Override
    public void bindData(Object object) {
        CircleHomePageData data = (CircleHomePageData) object;
        if (data.getData() instanceof MessageInfo) {
            MessageInfo messageInfo = (MessageInfo) data.getData();
            // The message id picks the error image used when the image URL cannot be loaded: id 2
            // gives the appointment icon, 3 the news icon, 6 the notice icon, and any other id
            // keeps the square default.
            int resId = R.drawable.image_square_default_bg;
            switch (messageInfo.getId()) {
                case 2:
                    resId = R.drawable.icon_appointment;
                    break;
                case 3:
                    resId = R.drawable.icon_news;
                    break;
                case 6:
                    resId = R.drawable.ic_notice;
                    break;
                default:
                    break;
            }
            ImageLoader.with(getContext())
                    .load(messageInfo.getImg_url())
                    .centerCrop()
                    .error(resId)
                    .into(imageView);
            // The badge is hidden for a count of zero or less; its text is still set in either
            // case.
            if (messageInfo.getCount() > 0) {
                countView.setVisibility(VISIBLE);
            } else {
                countView.setVisibility(GONE);
            }
            // Counts of 100 or more show the message_large string instead of digits; for example,
            // 99 shows "99" and 150 shows the capped text.
            countView.setText((messageInfo.getCount() < 100 ? String.valueOf(messageInfo.getCount()) : getResources().getString(R
                    .string.message_large)));
            titleView.setText(messageInfo.getTitle());
            contentView.setText(messageInfo.getContent());
            timeView.setText(messageInfo.getLasttime());
        } else if (data.getData() instanceof SessionItem) {
            SessionItem sessionItem = (SessionItem) data.getData();
            ImageLoader.with(getContext())
                    .load(sessionItem.getAvatar())
                    .centerCrop()
                    .error(R.drawable.default_user_avatar)
                    .into(imageView);
            // Same cap as for messages: unread counts below 100 show as digits and larger ones as
            // message_large.
            countView.setText((sessionItem.getUnread() < 100 ? String.valueOf(sessionItem.getUnread()) : getResources().getString(R
                    .string.message_large)));
            if (sessionItem.getUnread() > 0) {
                countView.setVisibility(VISIBLE);
            } else {
                countView.setVisibility(GONE);
            }
            titleView.setText(sessionItem.getNickName());
            // The raw session text goes through EmojiParser first, and only that output is handed
            // to ParseEmojiMsgUtil to build the styled text.
            String content = EmojiParser.getInstance(getContext()).parseEmoji(sessionItem.getContent());
            SpannableString spannableString = ParseEmojiMsgUtil.getExpressionString(getContext(), content, 13);
            contentView.setText(spannableString);
            // Session time is formatted through ChatUtil, while a message's lasttime is shown as
            // the raw string.
            timeView.setText(ChatUtil.getSessionTime(sessionItem.getTime()));
        }
    }
}
