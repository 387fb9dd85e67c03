/*
 * Shows one mutual help question, with its replies, in a pull-to-refresh list whose header is
 * bound to detailInfo. loadReplies serves both refresh (DOWN) and load-more (UP), and uses the
 * launch extras to pick the start id, direction and reply id for jump-to-reply entries. Each
 * successful load rebinds the header and merges the replies sent on this screen (newReplies) back
 * onto the end, dropping any the server already returned. Event-bus handlers append newly sent
 * replies, move a rewarded reply to the top, or reload after login. Both back paths set RESULT_OK
 * before the screen closes.
 */
package com.melritix.app.health.mutualHelp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.SendReplyNotifyEvent;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.BaseReplySendView;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpDeleteNotifyEvent;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpReplyRewardNotifyEvent;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpTipsNotifyEvent;
import com.melritix.app.health.mutualHelp.event.SendQuestionEvent;
import com.melritix.app.health.mutualHelp.view.HealthMutualHelpReplySendView;
import com.melritix.health.api.ApiConstants;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpDetailInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpReplyInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.KeyboardUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.RecyclerItem;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.melritix.view.uitra.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * @file HealthMutualHelpDetailActivity.java
 * @brief <p>名称：健康互助详情</p>
 */
public class HealthMutualHelpDetailActivity extends BaseStatisticsActivity implements BaseStatisticsActivity
		.StatisticsProvider {

	/**
	 * The same row layout is used by addItems, addItem and addItemAt, so every reply row renders
	 * the same way.
	 */
	private static final int replyItemLayoutId = MutualHelpResources.Layout.item_health_mutual_help_reply_view;

	private CommonTitle title;
	private PtrClassicFrameLayout refreshLayout;
	private CustomRecyclerView recyclerView;
	private CustomRecyclerItemView headView;
	private HealthMutualHelpReplySendView replySendView;

	/**
	 * "0" shows the More button and is sent to the server as null; "1" enables the jump-to-reply
	 * logic and the tips broadcast.
	 */
	private String fromSource;
	private long questionId;
	private long replyId;
	private boolean showNewestReply;
	private int indexTab;
	/**
	 * Replies sent on this screen; kept so each load can remove them and append them again after
	 * the server replies.
	 */
	private List<HealthMutualHelpReplyInfo> newReplies;
	private HealthMutualHelpDetailInfo detailInfo;

	/**
	 * 跳转到{@link HealthMutualHelpDetailActivity}
	 *
	 * @param source     启动源
	 * @param questionId 问题id
	 */
	public static void start(Context source, long questionId) {
		// Uses a null source, tab 0 and reply id 0, so no jump-to-reply logic applies.
		start(source, questionId, null, 0, 0);
	}

	/**
	 * 跳转到{@link HealthMutualHelpDetailActivity}
	 *
	 * @param source     启动源
	 * @param questionId 问题id
	 * @param fromSource 入口类型,可为null
	 */
	public static void start(Context source, long questionId, String fromSource) {
		start(source, questionId, fromSource, 0, 0);
	}

	/**
	 * 跳转到{@link HealthMutualHelpDetailActivity}
	 *
	 * @param source     启动源
	 * @param questionId 问题id
	 * @param indexTab   我的互助页的tab序号
	 */
	public static void start(Context source, long questionId, String fromSource, int indexTab, long replyId) {
		// initView reads each extra back with 0 as the default for the numbers; a null fromSource
		// is stored as is.
		Intent intent = new Intent(source, HealthMutualHelpDetailActivity.class);
		intent.putExtra("id_key", questionId);
		intent.putExtra("from_key", fromSource);
		intent.putExtra("index_key", indexTab);
		intent.putExtra("reply_id_key", replyId);
		IntentManager.startActivity(source, intent);
	}

	@Override
	public String getStatisticsType() {
		return "";
	}

	@Override
	public String getStatisticsId() {
		// The statistics id is the question id as a decimal string.
		return String.valueOf(questionId);
	}

	private void loadReplies(Constants.RecyclerSlide slide) {
		List<RecyclerItem> beans = recyclerView.getAdapterList();
		// Defaults to the launch reply id as text, for example "0" when none was passed.
		String replyIdStr = String.valueOf(replyId);
		long startId = 0;
		// Reset on every call, so only the first jump load marks the header as showing the newest
		// reply.
		showNewestReply = false;

		if (slide == Constants.RecyclerSlide.DOWN) {
			// The jump case needs fromSource "1" and a nonzero reply id.
			if ("1".equals(fromSource) && replyId != 0) {
				if (indexTab == HealthMyMutualHelpActivity.Tab.MY_QUESTION.ordinal()) {
					// Only on the first load (empty list): start from replyId, send an empty reply
					// id and switch to UP. Example: replyId 55 gives startId 55, slide UP and
					// replyIdStr "".
					if (ListUtils.isEmpty(recyclerView.getAdapterList())) {
						startId = replyId;
						replyIdStr = "";
						showNewestReply = true;

						//第一次-->传最新评论
						slide = Constants.RecyclerSlide.UP;
					}
				} else if (indexTab == HealthMyMutualHelpActivity.Tab.REPLY_MY.ordinal()) {
					// For the replies-to-me tab the reply id is sent unchanged and startId stays
					// 0.
					replyIdStr = String.valueOf(replyId);
				}
			}
		} else if (slide == Constants.RecyclerSlide.UP && !ListUtils.isEmpty(beans)) {
			//传到服务器的是产生新评论之前的最后那个评论id
			startId = Long.valueOf(((HealthMutualHelpReplyInfo) beans.get(beans.size() - 1 - newReplies.size()).getData())
					.getId());
		}

		// A startId of 0 makes the callback clear the list. For UP, the start index skips the
		// trailing local replies: with 12 list entries and 2 new replies, it reads entry 12-1-2 =
		// 9.
		final long finalStartId = startId;
		// Only "0" becomes null; any other value, null included, is passed through.
		String sourceStr = !"0".equals(fromSource) ? fromSource : null;


		// Requests pages of 10, with the slide ordinal as the direction.
		ApiManager.getInitialize().requestHealthMutualHelpDetail(UserManager2.getInstance().getUserId(),
									UserManager2.getInstance().getToken(),
									String.valueOf(questionId),
									String.valueOf(startId),
									String.valueOf(slide.ordinal()),
									String.valueOf(10),
									sourceStr,
									replyIdStr,
									new JsonListener<HealthMutualHelpDetailInfo>() {
			@Override
			public void onSuccess(Object object) {
				refreshLayout.c();
				// Local replies are taken out first and appended again below whenever any remain.
				recyclerView.removeData(newReplies);

				// Stored for getDetailInfo and for the login and reward handlers.
				detailInfo = (HealthMutualHelpDetailInfo) object;
				List<HealthMutualHelpReplyInfo> replyInfoList = detailInfo.getReplyList();

				// On the first jump load the header count is the number of replies returned; for
				// example, 4 returned replies set the count to 4.
				if (showNewestReply && !ListUtils.isEmpty(replyInfoList)) {
					detailInfo.setReply_count(replyInfoList.size());
				}
				// Tells the header whether it is showing the newest-reply view.
				detailInfo.setIsNewestReply(showNewestReply);

				//刷新头部
				headView.onBindViewHolder(detailInfo);

				//对于最新评论，需要去重一次
				if (!ListUtils.isEmpty(newReplies)) {
					// A null server list is replaced so the local replies can still be appended.
					if (replyInfoList == null) {
						replyInfoList = new ArrayList<>();
					}
					// The iterator allows removal while looping; a local reply whose id came back
					// from the server leaves newReplies for good and is not appended again.
					for (Iterator<HealthMutualHelpReplyInfo> it = newReplies.iterator(); it.hasNext(); ) {
						HealthMutualHelpReplyInfo info = it.next();
						for (HealthMutualHelpReplyInfo parentInfo : replyInfoList) {
							if (info.getId() == parentInfo.getId()) {
								it.remove();
							}
						}
					}

					if (!ListUtils.isEmpty(newReplies)) {
						// The remaining local replies go after the server page, so they stay at
						// the bottom.
						replyInfoList.addAll(newReplies);
					}
				}

				// The first page replaces the list; later pages append to it.
				if (finalStartId == 0) {
					recyclerView.clearItems();
				}
				// The 10 here equals the requested page size.
				recyclerView.addItems(replyItemLayoutId, replyInfoList, 10);
				recyclerView.notifyDataChanged();

				// Runs after the list update on every successful load.
				showBroadcastNoReward();

				dismissLoadingDialog();
			}

			private void showBroadcastNoReward(){
				// Only fromSource "1" broadcasts; the list screen answers this event by refreshing
				// its tips marker.
				if(!TextUtils.isEmpty(fromSource) && "1".equals(fromSource)) {
					EventBusManager.post(new HealthMutualHelpTipsNotifyEvent());
				}
			}

			@Override
			public void onFail(JSONObject jsonObject) {
				refreshLayout.c();
				dismissLoadingDialog();

				// For the deleted-question code, the tips broadcast runs, a delete event carrying
				// this question id is posted, and the screen closes. Other fail codes leave the
				// screen open.
				if (ApiConstants.ApiFailCode.HEALTH_MUTUAL_HELP_DELETED.getCode().equals(getCode())) {

					showBroadcastNoReward();

					List<String> idList = new ArrayList<>();
					idList.add(String.valueOf(questionId));
					EventBusManager.post(new HealthMutualHelpDeleteNotifyEvent(idList));

					finish();
				}
			}

			@Override
			public void onError(VolleyError volleyError) {
				// The list is left unchanged; only the loading indicators are cleared.
				refreshLayout.c();
				dismissLoadingDialog();
			}
		});
	}

	/**
	 * Null until the first successful load.
	 */
	public HealthMutualHelpDetailInfo getDetailInfo() {
		return detailInfo;
	}

	@Override
	public int initContentResID() {
		return MutualHelpResources.Layout.activity_mutual_help_detail;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		title = (CommonTitle) findViewById(MutualHelpResources.Id.title_layout);
		refreshLayout = (PtrClassicFrameLayout) findViewById(MutualHelpResources.Id.pull_layout);
		recyclerView = (CustomRecyclerView) findViewById(MutualHelpResources.Id.recycler_view);
		replySendView = (HealthMutualHelpReplySendView) findViewById(MutualHelpResources.Id.send_Layout);

		// Missing extras default to 0, and fromSource defaults to null.
		questionId = getIntent().getLongExtra("id_key", 0);
		fromSource = getIntent().getStringExtra("from_key");
		indexTab = getIntent().getIntExtra("index_key", 0);
		replyId = getIntent().getLongExtra("reply_id_key", 0);
		newReplies = new ArrayList<>();

		// "0" adds a More button that opens the question list and closes this screen; for any
		// other source the right text is hidden.
		if ("0".equals(fromSource)) {
			title.setRightText(getResources().getString(MutualHelpResources.String.more));
			title.setOnRightTextClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseStatisticsActivity.recordStatistics(HealthMutualHelpDetailActivity.this,"4","12");

					HealthMutualHelpActivity.start(HealthMutualHelpDetailActivity.this);
					UmengHelper.reportEventByKey(HealthMutualHelpDetailActivity.this,"HomePage_Hot_QA_More_click");
					finish();
				}
			});
		} else {
			title.setRightTextVisibility(View.GONE);
		}
		title.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
			@Override
			public void onLeftClicked(View mvLeft, View tvLeft) {
				// Sets RESULT_OK before finishing, so the caller receives an OK result.
				finishWithResultOk();
				finish();
			}

			@Override
			public void onRight2Clicked(View mvRight2, View tvRight2) {

			}

			@Override
			public void onRightClicked(View mvRight, View tvRight) {

			}
		});

		refreshLayout.a(recyclerView, new PtrClassicFrameLayout.b() {
			@Override
			public void a() {
				//下拉刷新
				loadReplies(Constants.RecyclerSlide.DOWN);
			}
		});

		recyclerView.addDivider(1, true, getResources().getColor(MutualHelpResources.Color.gray_line));

		//头部view
		headView = (CustomRecyclerItemView) LayoutInflater.from(getContext()).inflate(MutualHelpResources.Layout
						.mutual_help_detail_head_view,
						recyclerView, false);
		recyclerView.setHeadView(headView);

		// Reaching the end of the list loads the next page in the UP direction.
		recyclerView.setOnLoadMoreListener(new CustomRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				loadReplies(Constants.RecyclerSlide.UP);
			}
		});

		recyclerView.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerAdapter recyclerAdapter, int i) {
				// Tapping a row requires login. A reply by the current user is ignored; any other
				// reply becomes the reply target and the keyboard opens.
				if (UserManager2.getInstance().checkLogin(getContext(), true)) {
					HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) recyclerAdapter.getItemData(i);

					if (!info.getUser_id().equals(UserManager2.getInstance().getUserId())) {
						replySendView.setReplyInfo(info);

						KeyboardUtils.showSoftInput(replySendView.getReplyEdit());
					}
				}
			}
		});

		replySendView.setOnSoftKeyboardChangeListener(new BaseReplySendView.OnSoftKeyboardChangeListener() {
			@Override
			public void onSoftKeyboardChanged(boolean opened) {
				// Closing the keyboard resets the reply target to the question itself.
				if (!opened) {
					replySendView.setReplyInfo(questionId);
				}
			}
		});

		// Dismissed in every loadReplies callback: success, fail and error.
		showLoadingDialog();

		EventBusManager.register(this);

		UmengHelper.reportEventByKey(this, "QA_Posts_vist");
	}

	@Override
	public boolean isNeedLogin() {
		return false;
	}

	public void onEventMainThread(LoginSuccessEvent event) {
		// Reloads only when the logged-in user owns the question; detailInfo is null before the
		// first successful load.
		if (detailInfo != null && detailInfo.getUser_id().equals(UserManager2.getInstance().getUserId())) {
			loadReplies(Constants.RecyclerSlide.DOWN);
		}
	}

	/**
	 * 评论发送成功通知
	 *
	 * @param event 事件
	 */
	public void onEventMainThread(SendReplyNotifyEvent event) {
		HealthMutualHelpReplyInfo info = (HealthMutualHelpReplyInfo) event.getData();

		//添加到recycler尾部
		newReplies.add(info);
		// The returned position drives both the insert notification and the scroll.
		int setPosition = recyclerView.addItem(replyItemLayoutId, event.getData());
		recyclerView.getAdapter().notifyItemAdded(setPosition);
		//滚动到用户评论
		recyclerView.scrollToItem(setPosition);
	}

	/**
	 * Hides the reward status and moves the rewarded reply to position 0 by removing it and
	 * inserting it again, then refreshes the whole list; the header is not rebound here.
	 */
	public void onEventMainThread(HealthMutualHelpReplyRewardNotifyEvent event) {
		detailInfo.setReward_status(HealthMutualHelpDetailInfo.RewardDisplayStatus.HIDE.ordinal());
		recyclerView.removeData(event.getReplyInfo());
		recyclerView.addItemAt(0, replyItemLayoutId, event.getReplyInfo());
		recyclerView.notifyDataChanged();
	}

	public void onEventMainThread(SendQuestionEvent event) {

		UserManager2.getTaskManager().completeTask(this, HealthTaskDetail.TASK_ID_TOPICREPLY);
	}

	/**
	 * Only sets the result; each caller finishes the screen separately.
	 */
	public void finishWithResultOk() {
		setResult(Activity.RESULT_OK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets RESULT_OK and then falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResultOk();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call at the end of initView.
		EventBusManager.unregister(this);
	}
}
