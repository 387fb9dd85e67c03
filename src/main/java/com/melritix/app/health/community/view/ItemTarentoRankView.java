/*
 * Fills one row of a user ranking list and runs its follow button. bindData takes the UserBean out
 * of a CircleHomePageData and sets the avatar, name, role badge, description and star icon. It
 * then shows either the rank and score or the follow button, depending on isShowRank. After a
 * login check, a tap on the follow button disables the button and calls toggleAttention. That call
 * sends the cached follow status to the server; on success it flips the status and follower count,
 * restyles the button and posts three update events. initView must run before bindData, and
 * toggleAttention works on the user field that bindData last set.
 */
package com.melritix.app.health.community.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CircleImageView;
import com.melritix.app.health.base.view.ImageLoader;
import com.melritix.app.health.community.activity.TarentoRankActivity;
import com.melritix.app.health.community.event.UpdateAttentionEvent;
import com.melritix.app.health.community.event.UpdateTarentoRankEvent;
import com.melritix.app.health.community.event.UserHomeChangedEvent;
import com.melritix.app.healthCommunity.R;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.healthCommunity.bean.UserBean;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.ToastHelper;
import com.melritix.view.recycler.CircleHomePageData;
import com.melritix.view.recycler.CustomRecyclerItemView;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 达人排行榜列表
 */
public class ItemTarentoRankView extends CustomRecyclerItemView {

	private LinearLayout container;
	private TextView rankView;
	private CircleImageView avatarImage;
	private ImageView darenIcon;
	private TextView nameView;
	private TextView managerTitleView;// 认证医生头衔
	private TextView invitationCountView;
	private Button attentionButton;
	private LinearLayout attentionLayout;
	private TextView beansView;
	/**
	 * The bean bound last; toggleAttention reads and changes it in place, and while it is null a
	 * tap only shows the retry toast.
	 */
	UserBean user;

	public ItemTarentoRankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initView() {
		container = (LinearLayout) findViewById(R.id.ll_item_layout);
		rankView = (TextView) findViewById(R.id.tv_rank);
		avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
		darenIcon = (ImageView) findViewById(R.id.iv_daren);
		nameView = (TextView) findViewById(R.id.name);
		managerTitleView = (TextView) findViewById(R.id.tv_manager_title);
		invitationCountView = (TextView) findViewById(R.id.invitation_count);
		attentionButton = (Button) findViewById(R.id.attention_bt);
		attentionLayout = (LinearLayout) findViewById(R.id.attention_bt_layout);
		beansView = (TextView) findViewById(R.id.tv_beans);

		// The empty listener makes this layout clickable, so taps around the button are taken here
		// instead of passing to the row beneath.
		attentionLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		attentionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled before the request goes out, so repeated taps cannot send
				// a second request; every callback of toggleAttention turns it back on.
				if (UserManager2.getInstance().checkLogin(getContext(), true)) {
					attentionButton.setClickable(false);
					toggleAttention();
				}
			}
		});
	}

	@Override
	public void bindData(Object obj) {
		CircleHomePageData spaceData = ((CircleHomePageData) obj);
		user = (UserBean) spaceData.getData();
		// The position is zero-based: the rank shown is position + 1, so position 0 displays "1".
		int position = getPosition();
		ImageLoader.getInstance().displayImage(user.getUser_img_url(), avatarImage, R.drawable.default_user_avatar);
		nameView.setText(user.getNick_name());
		// A value of 0 hides the badge. Values 1 to 5 each pick a title string plus a matching
		// text color and border: blue for 1 and 2, orange for 3 to 5.
		if ((0 == user.getIsManager())) {
			managerTitleView.setVisibility(View.GONE);
		} else {
			int strId = 0;
			int colorId = 0;
			int bgId = 0;

			switch ((user.getIsManager())) {
			case 1: {
				strId = R.string.manager;
				colorId = R.color.blue;
				bgId = R.drawable.community_border_radius_line_blue;
				break;
			}
			case 2: {
				strId = R.string.practice_manager;
				colorId = R.color.blue;
				bgId = R.drawable.community_border_radius_line_blue;
				break;
			}
			case 3: {
				strId = R.string.administrator;
				colorId = R.color.bg_orange;
				bgId = R.drawable.community_border_radius_line_orange;
				break;
			}
			case 4: {
				strId = R.string.net_experiencer;
				colorId = R.color.bg_orange;
				bgId = R.drawable.community_border_radius_line_orange;
				break;
			}
			case 5: {
				strId = R.string.net_guardian;
				colorId = R.color.bg_orange;
				bgId = R.drawable.community_border_radius_line_orange;
				break;
			}
			}
			// A value outside 1 to 5 leaves strId at 0, so none of these calls run for it.
			if (0 != strId) {
				managerTitleView.setTextColor(getResources().getColor(colorId));
				managerTitleView.setBackgroundResource(bgId);
				managerTitleView.setText(getResources().getString(strId));
				managerTitleView.setVisibility(View.VISIBLE);
			}
		}
		invitationCountView.setText(user.getDescp());

		// In rank mode the row shows the rank and score and hides the follow layout; otherwise it
		// shows the follow layout and hides the rank and score.
		if (user.isShowRank()) {
			rankView.setText(String.valueOf(position + 1));
			// The first three rows (positions 0, 1 and 2, shown as ranks 1 to 3) are orange; all
			// later rows are dark gray.
			if (position <= 2) {
				rankView.setTextColor(getResources().getColor(R.color.text_color_orange));
			} else {
				rankView.setTextColor(getResources().getColor(R.color.dark_gray));
			}
			rankView.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.GONE);

			// 设置积分
			String beansStr = getResources().getString(R.string.beans, user.getScore());
			SpannableString ss = new SpannableString(beansStr);
			// This enlarges only the leading characters, as many as the score has digits, to 18
			// dip. For a score of 250 it covers characters 0 to 3. It relies on the beans string
			// starting with the score. The flag value 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
			ss.setSpan(new AbsoluteSizeSpan(18, true), 0, String.valueOf(user.getScore()).length(), 18);
			beansView.setText(ss);
			beansView.setVisibility(View.VISIBLE);
		} else {
			beansView.setVisibility(View.GONE);
			// 0：没关注 ，1：关注了
			if ("0".equals(user.getStatus())) {
				attentionButton.setBackgroundResource(R.drawable.bg_tarento_list_blue);
				attentionButton.setTextColor(getContext().getResources().getColor(R.color.blue));
				attentionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				attentionButton.setText(getContext().getResources().getString(R.string.circle_add_attention));
			} else {
				attentionButton.setBackgroundResource(R.drawable.bg_tarento_list_gray);
				attentionButton.setTextColor(getContext().getResources().getColor(R.color.gray));
				attentionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				attentionButton.setText(getContext().getResources().getString(R.string.circle_cancel_attention));
			}
			attentionButton.setVisibility(View.VISIBLE);
			attentionLayout.setVisibility(View.VISIBLE);
			rankView.setVisibility(View.GONE);
		}

		// 如果是我
		if (user.getUser_id().equals(UserManager2.getInstance().getUserId())) {
			attentionButton.setVisibility(View.GONE);
			if (getContext() instanceof TarentoRankActivity) {
				container.setBackgroundColor(getResources().getColor(R.color.tarento_rank_is_me));
			} else {
				container.setBackgroundColor(getResources().getColor(R.color.white));
			}
		} else {
			container.setBackgroundColor(getResources().getColor(R.color.white));
		}

		// Per the comments below, 1 means monthly star and 2 weekly star; any other value hides
		// the icon.
		if ((1 == user.getIsDaren())) {
			// 月享之星
			darenIcon.setImageResource(R.drawable.icon_daren_month);
			darenIcon.setVisibility(View.VISIBLE);
		} else if ((2 == user.getIsDaren())) {
			// 周享之星
			darenIcon.setImageResource(R.drawable.icon_daren_week);
			darenIcon.setVisibility(View.VISIBLE);
		} else {
			darenIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 切换关注状态
	 */
	public void toggleAttention() {
		if (null != user) {
			// The current status goes to the server, which decides which way to toggle. The reply
			// is 1 when the user is now followed, and any other value means the follow was
			// removed.
			ApiManager.getInitialize().requestHealthCommunityFocusOrNot(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), user.getUser_id(), user.getStatus(),
					new JsonListener<Integer>() {

						@Override
						public void onSuccess(Object object) {
							int result = (Integer) object;
							// 1：已关注，其他：已取消关注
							if (result == 1) {
								// The local follower count and status are updated here rather than
								// reloaded, so the bean stays in step with the button.
								user.setFensi_count(user.getFensi_count() + 1);
								user.setStatus("1");
								ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_attention_succes));
								attentionButton.setText(getContext().getResources().getString(R.string.circle_cancel_attention));
								attentionButton.setTextColor(getContext().getResources().getColor(R.color.gray));
								attentionButton.setBackgroundResource(R.drawable.bg_tarento_list_gray);
								attentionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
								if (getContext() instanceof TarentoRankActivity) {
									UmengHelper.reportEventByKey(getContext(), "healthcircle_talentlist_focus_clickrate");
								}
							} else {
								user.setStatus("0");
								// The count never drops below zero; at 0 it stays 0.
								if (user.getFensi_count() > 0) {
									user.setFensi_count(user.getFensi_count() - 1);
								}
								ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_attention_fail));
								attentionButton.setText(getContext().getResources().getString(R.string.circle_add_attention));
								attentionButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
								attentionButton.setTextColor(getContext().getResources().getColor(R.color.blue));
								attentionButton.setBackgroundResource(R.drawable.bg_tarento_list_blue);
							}
							// The events are posted after either outcome, so other screens holding
							// rank, profile or follow data can refresh.
							EventBusManager.post(new UpdateTarentoRankEvent());
							EventBusManager.post(new UserHomeChangedEvent());
							EventBusManager.post(new UpdateAttentionEvent());
							attentionButton.setClickable(true);
						}

						@Override
						public void onFail(JSONObject object) {
							// On failure or a network error, only the button is re-enabled; status
							// and count are unchanged.
							attentionButton.setClickable(true);
						}

						@Override
						public void onError(VolleyError error) {
							attentionButton.setClickable(true);
						}
					});
		} else {
			// No user has been bound yet, so no request is sent and the button is released right
			// away.
			ToastHelper.show(getContext(), getContext().getResources().getString(R.string.circle_please_retry_a_little_later));
			attentionButton.setClickable(true);
		}
	}

}
