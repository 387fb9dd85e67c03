/*
 * Renders each SessionItem row with a circular avatar, an unread badge, the nickname and the last
 * message with emoji turned into spans.
 */
package com.garlevel.app.healthmanage.im;

import android.text.SpannableString;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garlevel.app.healthmanage.R;
import com.garlevel.app.imageloader.loader.ImageLoader;
import com.ixrelor.imkit.entity.SessionItem;
import com.talbetix.imchat.emoji.EmojiParser;
import com.talbetix.imchat.util.ParseEmojiMsgUtil;

public class ChatGroupAdapter extends BaseQuickAdapter<SessionItem, BaseViewHolder> {

    public ChatGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionItem sessionItem) {
        bindSessionItem(helper, sessionItem);
    }

    protected void bindSessionItem(BaseViewHolder holder, SessionItem sessionItem) {
        ImageLoader.with(mContext).load(sessionItem.getAvatar()).circleCrop().placeholder(R.drawable.default_user_avatar)
                .into(holder.getView(R.id.iv_avatar));
        // Counts under 100 show as the number, and 100 or more show as a string resource. For
        // example, 42 shows "42" and 150 shows that resource text.
        holder.setText(R.id.tv_unread_count, sessionItem.getUnread() < 100
                ? String.valueOf(sessionItem.getUnread())
                : mContext.getResources().getString(R.string.hm_chat_group_large_message));
        // In this view holder, true means visible and false means gone, so the badge appears only
        // for an unread count above 0.
        holder.setGone(R.id.tv_unread_count, sessionItem.getUnread() > 0 ? true : false);
        holder.setText(R.id.tv_message_title, sessionItem.getNickName());
        String content = sessionItem.getContent();
        // Emoji are parsed first, then expressions in the result become spans at size 13.
        content = EmojiParser.getInstance(mContext).parseEmoji(content);
        SpannableString spann = ParseEmojiMsgUtil.getExpressionString(mContext, content, 13);
        holder.setText(R.id.tv_message_desc, spann);
    }
}
