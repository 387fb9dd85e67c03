/*
 * Feeds a RecyclerView of chat messages: getItemViewType asks ChatUtil for a type code per
 * message, onCreateViewHolder builds the matching MsgBaseView subclass inside a ChatItemViewHolde,
 * and onBindViewHolder gives each holder its message plus the one before it. The message list and
 * member list are kept by reference and set from outside, and the member list reaches each view
 * only when that view is created.
 */
package com.talbetix.imchat.chatview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageItem;
import com.talbetix.imchat.chatview.item.MsgAudioItemView;
import com.talbetix.imchat.chatview.item.MsgImageItemView;
import com.talbetix.imchat.chatview.item.MsgTextItemView;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatItemViewHolde> {
	/**
	 * Type codes that ChatUtil.getMsgType returns; each LEFT/RIGHT pair shares one view class,
	 * which gets the code to tell the variants apart.
	 */
	public static final int TYPE_MSG_ALART = 0x100;
	public static final int TYPE_MSG_TEXT_LEFT = 0x1;
	public static final int TYPE_MSG_TEXT_RIGHT = 0x2;
	public static final int TYPE_MSG_IMAGE_LEFT = 0x3;
	public static final int TYPE_MSG_IMAGE_RIGHT = 0x4;
	public static final int TYPE_MSG_AUDIO_LEFT = 0x5;
	public static final int TYPE_MSG_AUDIO_RIGHT = 0x6;
	public static final int TYPE_MSG_IMAGE_TEXT_LEFT = 0x7;
	public static final int TYPE_MSG_IMAGE_TEXT_RIGHT = 0x8;

	private List<MessageItem> messageItemList;
	private List<GroupInfo.Member> mMemberList;

	@Override
	public int getItemCount() {
		// A null list counts as empty, so RecyclerView makes no type or bind calls until
		// setMessageItemList supplies a list.
		return messageItemList == null ? 0 : messageItemList.size();
	}

	@Override
	public int getItemViewType(int position) {
		return ChatUtil.getMsgType(messageItemList.get(position));
	}

	@Override
	public void onBindViewHolder(ChatItemViewHolde chatItemViewHolde, int position) {
		// Position 0 has no predecessor, so null is passed and ChatItemViewHolde decides the time
		// label from this message alone.
		if (position > 0) {
			chatItemViewHolde.setData(messageItemList.get(position - 1), messageItemList.get(position));
		} else {
			chatItemViewHolde.setData(null, messageItemList.get(position));
		}
	}

	@Override
	public ChatItemViewHolde onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		ChatItemViewHolde chatItemViewHolde;
		MsgBaseView baseView;
		switch (viewType) {
		case TYPE_MSG_ALART:
			baseView = new MsgAlartView(viewGroup.getContext(), null);
			break;
		case TYPE_MSG_TEXT_LEFT:
		case TYPE_MSG_TEXT_RIGHT:
		case TYPE_MSG_IMAGE_TEXT_LEFT:
		case TYPE_MSG_IMAGE_TEXT_RIGHT:
			baseView = new MsgTextItemView(viewGroup.getContext(), viewType, null);
			break;
		case TYPE_MSG_AUDIO_LEFT:
		case TYPE_MSG_AUDIO_RIGHT:
			baseView = new MsgAudioItemView(viewGroup.getContext(), viewType, null);
			break;
		case TYPE_MSG_IMAGE_LEFT:
		case TYPE_MSG_IMAGE_RIGHT:
			baseView = new MsgImageItemView(viewGroup.getContext(), viewType, null);
			break;
		// Any other type code falls back to MsgTextRightView.
		default:
			baseView = new MsgTextRightView(viewGroup.getContext(), viewType, null);
			break;
		}
		// The member list is handed over only here, so a later setMemberList call does not reach
		// views that already exist, including recycled ones.
		baseView.setMemberList(mMemberList);
		chatItemViewHolde = new ChatItemViewHolde(baseView, viewType);
		return chatItemViewHolde;
	}

	public void setMemberList(List<GroupInfo.Member> member) {
		this.mMemberList = member;
	}

	/**
	 * Stores the reference without notifying the adapter, so the caller must request a refresh
	 * after setting or changing the list.
	 */
	public void setMessageItemList(List<MessageItem> messageItemList) {
		this.messageItemList = messageItemList;
	}
}
