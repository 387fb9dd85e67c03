/*
 * A popup list for picking a group member to mention. The constructor builds a focusable,
 * wrap-sized window and asks GroupApi for the group's members, and the list fills only when a
 * successful reply arrives. The current user is taken out of that reply before an adapter shows
 * each remaining member's nickname. Picking a member or the all-members row stores the choice in
 * info and dismisses. dismiss then posts info on RxBus, so listeners hear the outcome whether or
 * not anything was chosen.
 */
package com.talbetix.imchat.chatview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrelor.imkit.api.GroupApi;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.network.OnResponseListener;
import com.ixrelor.imkit.pojo.GroupInfoPOJO;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.List;

public class PopupWindowAtPerson extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView lvPerson;
	private TextView tvAtAll;
	/**
	 * Null until a member reply succeeds. The adapter reads it directly, so the adapter is created
	 * only after this is set.
	 */
	private List<GroupInfo.Member> memberList;
	/**
	 * The choice handed to listeners on dismiss; null means nothing was picked.
	 */
	private GroupInfo.Member info;

	@SuppressWarnings("deprecation")
	public PopupWindowAtPerson(Context context, String groupID) {
		super(context);
		View conentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_at_person, null);
		this.setContentView(conentView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(android.graphics.Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		lvPerson = (ListView) conentView.findViewById(R.id.lv_person);
		tvAtAll = (TextView) conentView.findViewById(R.id.tv_at_all);

		tvAtAll.setOnClickListener(this);
		lvPerson.setOnItemClickListener(this);
		// The call is asynchronous, so the window may show an empty list until responseListener
		// runs.
		GroupApi.getInstance().getGroupMembers(responseListener, groupID);

	}

	private OnResponseListener responseListener = new OnResponseListener() {

		@Override
		public void onResponse(Object data, String dataFrom, boolean isSuccess) {
			GroupInfoPOJO pojo = TTJSONUtil.convertJsonToCommonObj(data.toString(), GroupInfoPOJO.class);
			// A failed result or a null member list leaves the list with no adapter.
			if (pojo.isResultSuccess()) {
				memberList = pojo.getData().getMemberList();
				if (memberList != null) {
					GroupInfo.Member removeInfo = null;
					// Matches user names against the current uid and removes only the first match.
					for (GroupInfo.Member member : memberList) {
						if (member.getUserName().equals(IMUtil.getInstance().getUid())) {
							removeInfo = member;
							break;
						}
					}
					if (removeInfo != null)// 删掉自己
						memberList.remove(removeInfo);
					AtPersonAdaper adaper = new AtPersonAdaper();
					lvPerson.setAdapter(adaper);

				}
			}
		}

		@Override
		public boolean isDisable() {
			return false;
		}
	};

	class AtPersonAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tvName = null;
			// Rows are plain TextViews built in code with 15dp padding on every side and reused
			// through convertView.
			if (convertView == null) {
				tvName = new TextView(parent.getContext());
				tvName.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
				int padding = TTDensityUtil.dip2px(parent.getContext(), 15);
				tvName.setPadding(padding, padding, padding, padding);
				convertView = tvName;
			} else {
				tvName = (TextView) convertView;
			}
			tvName.setText(memberList.get(position).getNickName());
			return convertView;
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Closing without a choice sends a placeholder member with an empty nickname and the tag
		// del.
		if (info == null) {
			info = new GroupInfo.Member();
			info.setNickName("");
			info.setTag("del");
		}
		// Every dismiss posts the chosen member on RxBus with the codes 2 and 222.
		RxBus.getInstance().send(2, 222, info);
	}

	@Override
	public void onClick(View v) {
		// A synthetic member with the user name ALL stands for mentioning everyone.
		info = new GroupInfo.Member();
		info.setNickName("所有人");
		info.setUserName("ALL");
		dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight into memberList, because the adapter shows it in order.
		info = memberList.get(position);
		dismiss();
	}

}
