/*
 * Wraps one chat message view and decides whether it shows a time label by comparing its msgId
 * with that of the previous message.
 */
package com.talbetix.imchat.chatview;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.ixrelor.imkit.entity.MessageItem;

public class ChatItemViewHolde extends RecyclerView.ViewHolder {
	private int viewType;
	public MsgBaseView baseView;

	public ChatItemViewHolde(View itemView, int viewType) {
		super(itemView);
		this.viewType = viewType;
		this.baseView = (MsgBaseView) itemView;
	}

	public void setData(MessageItem previousItem, MessageItem item) {
		baseView = (MsgBaseView) itemView;
		baseView.setData(item);
		long currentTime = item.getMsgId();
		if (previousItem == null) {
			if (currentTime / 1000 > 0) {
				baseView.setMessageTime(currentTime);
			} else {
				baseView.dismissMessageTime();
			}
		} else {
			long lastTime = previousItem.getMsgId();
			// For example, a previous msgId of 1,000,000 and a current one of 1,400,000 give 1000
			// + 300 < 1400, so the time is shown; a gap of 300,000 hides it, as does a msgId below
			// 1000 on either side.
			if (lastTime / 1000 > 0 && currentTime / 1000 > 0) {
				if (lastTime / 1000 + 5 * 60 < currentTime / 1000) {
					baseView.setMessageTime(currentTime);
				} else {
					baseView.dismissMessageTime();
				}
			} else {
				baseView.dismissMessageTime();
			}
		}

	}

}
