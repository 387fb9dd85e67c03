/*
 * Shows the mutual help home screen: a tabbed question list with a search bar, an entry to the
 * user's own help items, and an ask button. initView binds the views and starts the asynchronous
 * tag-list request, then installs four built-in tabs right away. When the request returns, the
 * server labels are handed to the label layout and the tab whose id was passed at launch is
 * selected. Every outcome of that request ends in showRewardMaskLayer, which shows a guide overlay
 * on the reward tab at most once. Event-bus handlers, registered in initView and unregistered in
 * onDestroy, refresh the tips marker, rebuild the tabs, or jump to the newest tab.
 */
package com.melritix.app.health.mutualHelp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.LoginSuccessEvent;
import com.melritix.app.health.base.event.UpdateHealthLabelEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.MaskLayerView;
import com.melritix.app.health.base.view.MultipleLabelSelectLayout;
import com.melritix.app.health.base.view.TitleSearchView;
import com.melritix.app.health.mutualHelp.MutualHelpResources;
import com.melritix.app.health.mutualHelp.event.HealthMutualHelpTipsNotifyEvent;
import com.melritix.app.health.mutualHelp.event.SendQuestionEvent;
import com.melritix.app.health.mutualHelp.fragment.HealthMutualHelpFragment;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.LabelInfo;
import com.melritix.health.api.bean.Product;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpLabelInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class HealthMutualHelpActivity extends BaseStatisticsActivity {
	/**
	 * Ordinals serve as tab ids: NONE 0, NEWEST 1, POST_A_REWARD 2, WAIT 3, RECOMMEND 5.
	 * Reordering the constants changes the ids passed to startWithTag and matched in loadTagList.
	 */
	public enum DefaultTag {
		NONE, NEWEST, POST_A_REWARD, WAIT,DefaultTag,RECOMMEND
	}

	private ImageView titleBackButton;
	private TitleSearchView searchView;
	private FrameLayout myMutualHelpLayout;
	private FrameLayout askLayout;
	/**
	 * Visible only while the server reports tips status "1" for the logged-in user.
	 */
	private ImageView	tipsImage;
	private MultipleLabelSelectLayout labelSelectLayout;

	/**
	 * Refreshes the tips marker first, then asks the server for labels; tagId is matched against
	 * each label's getId, not against a list position.
	 */
	private void loadTagList(final int tagId){
        refreshTipsVisibility();
		ApiManager.getInitialize().requestHealthMutualHelpTagList(new JsonListener<HealthMutualHelpLabelInfo>() {
			@Override
			public void onSuccess(Object object) {
				// The selection index below is taken from this same list, right after it is handed
				// to updateLabelList.
				List<LabelInfo> labelInfoList = (List<LabelInfo>) object;
				labelSelectLayout.updateLabelList(labelInfoList);

				// Skipped for NONE (0) or an empty result. Example: tagId 2 found at list position
				// 3 gives setCurrentItem(3); the break keeps the first match.
				if(tagId != DefaultTag.NONE.ordinal() && !ListUtils.isEmpty(labelInfoList)) {
					for (LabelInfo labelInfo : labelInfoList) {
						if (labelInfo.getId() == tagId) {
							labelSelectLayout.setCurrentItem(labelInfoList.indexOf(labelInfo));
							break;
						}
					}
				}
				// Runs after the labels are updated so the reward tab can be found; the fail and
				// error paths call it too, letting the built-in tabs serve as the anchor.
				showRewardMaskLayer();
			}

			@Override
			public void onFail(JSONObject jsonObject) {
				showRewardMaskLayer();
			}

			@Override
			public void onError(VolleyError volleyError) {
				showRewardMaskLayer();
			}
		});
	}

	/**
	 * Opens the screen with no tab preselected.
	 */
	public static void start(Context context) {
		startWithTag(context, DefaultTag.NONE.ordinal());
	}

	/**
	 * The id goes under "id_key", which initView reads back with NONE's ordinal as the default.
	 */
	public static void startWithTag(Context context, int id) {
		Intent intent = new Intent(context, HealthMutualHelpActivity.class);
		intent.putExtra("id_key",id);
		IntentManager.startActivity(context, intent);
	}

	// 悬赏引导蒙层只显示一次
	private void showRewardMaskLayer() {
		// The anchor is the tab whose title equals the localized post_a_reward string. If no such
		// tab exists the anchor is null, nothing is shown and the flag stays unset, so a later
		// call can still show it.
		View anchor = labelSelectLayout.getSmartTabLayout().a(labelSelectLayout.indexOfTitle(getContext().getString
				(MutualHelpResources.String.post_a_reward)));

		// The flag defaults to false and is saved as true before the overlay is shown, so the
		// guide appears at most once across launches.
		if(anchor != null && !(Boolean) SPManager.getInitialize().readObject(SPManager.MUTUAL_HELP_REWARD_MASK_LAYER_KEY,false)) {
			SPManager.getInitialize().saveObject(SPManager.MUTUAL_HELP_REWARD_MASK_LAYER_KEY, true);
			MaskLayerView.show(this,anchor, MutualHelpResources.Drawable.multiple_label_mutual_help_reward_prompt, new Rect());
		}
	}

	/**
	 * Builds the built-in tabs in a fixed order (Recommend, Newest, Reward, Wait), each with its
	 * ordinal id and marked as default. It then rebuilds the pager adapter from them, the fragment
	 * class and the label-list preference key. It runs at init and again on
	 * UpdateHealthLabelEvent.
	 */
	public void addDefaultTags(){
		List<LabelInfo> defaultTags = new ArrayList<LabelInfo>();

		LabelInfo labelInfo1 = new LabelInfo();
		labelInfo1.setId(DefaultTag.RECOMMEND.ordinal());
		labelInfo1.setName(getContext().getString(MutualHelpResources.String.recommend));
		labelInfo1.setIsDefault(true);
		defaultTags.add(labelInfo1);


		LabelInfo labelInfo = new LabelInfo();
		labelInfo.setId(DefaultTag.NEWEST.ordinal());
		labelInfo.setName(getContext().getString(MutualHelpResources.String.newest));
		labelInfo.setIsDefault(true);
		defaultTags.add(labelInfo);

		LabelInfo labelInfo2 = new LabelInfo();
		labelInfo2.setId(DefaultTag.POST_A_REWARD.ordinal());
		labelInfo2.setName(getContext().getString(MutualHelpResources.String.post_a_reward));
		labelInfo2.setIsDefault(true);
		defaultTags.add(labelInfo2);

		LabelInfo labelInfo3 = new LabelInfo();
		labelInfo3.setId(DefaultTag.WAIT.ordinal());
		labelInfo3.setName(getContext().getString(MutualHelpResources.String.wait));
		labelInfo3.setIsDefault(true);
		defaultTags.add(labelInfo3);

		labelSelectLayout.setViewPageAdapter(getContext(), getSupportFragmentManager(), HealthMutualHelpFragment.class,
						SPManager.HEALTH_MUTUAL_HELP_LABEL_LIST, defaultTags);

	}


    /**
     * Sends no request when logged out, so the marker keeps its current state. Failures and errors
     * also leave it unchanged.
     */
    public void refreshTipsVisibility(){
        if(UserManager2.getInstance().isLogin()){

            ApiManager.getInitialize().requestHealthMyMutualHelpTips(UserManager2.getInstance().getUserId(),
                    UserManager2.getInstance().getToken(),new JsonListener<String>() {
                        @Override
                        public void onSuccess(Object object) {
                            String status = (String) object;
                            // Only the exact string "1" shows the marker; any other value, null
                            // included, hides it.
                            if("1".equals(status)){
                                tipsImage.setVisibility(View.VISIBLE);
                            }else{
                                tipsImage.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(JSONObject jsonObject) {

                        }

                        @Override
                        public void onError(VolleyError volleyError) {

                        }
                    });
        }
    }

	@Override
	public int initContentResID() {
		return MutualHelpResources.Layout.activity_mutual_help;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Defaults to 0 (NONE) when the screen was started without the extra.
		int tagGroupId = getIntent().getIntExtra("id_key",DefaultTag.NONE.ordinal());

		titleBackButton = (ImageView) findViewById(MutualHelpResources.Id.title_back);
		searchView = (TitleSearchView) findViewById(MutualHelpResources.Id.search_layout);
		myMutualHelpLayout = (FrameLayout) findViewById(MutualHelpResources.Id.my_mutual_help);
        tipsImage = (ImageView) findViewById(MutualHelpResources.Id.tips_image);
		labelSelectLayout = (MultipleLabelSelectLayout) findViewById(MutualHelpResources.Id.multiple_label_select);
		askLayout = (FrameLayout) findViewById(MutualHelpResources.Id.ask_layout);

		titleBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		searchView.setIsEdit(false);
		searchView.setHintText(MutualHelpResources.String.health_hint_mutual_help_search);
		searchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseStatisticsActivity.recordStatistics(HealthMutualHelpActivity.this,"4","20");
				ActivityShowManager.startSearch(getContext(), Product.ProductType.HEALTH_MUTUAL_HELP,null);
				UmengHelper.reportEventByKey(getContext(),"QA_Search_click");
			}
		});

		myMutualHelpLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 17 is the same value that onActivityResult matches to refresh the tips marker.
				HealthMyMutualHelpActivity.start(getContext(), 17);
			}
		});

		askLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AskActivity.start(getContext());
				BaseStatisticsActivity.recordStatistics(HealthMutualHelpActivity.this,"4","14");
				UmengHelper.reportEventByKey(getContext(),"QA_Ask_click");
			}
		});

		// The label request is asynchronous, so addDefaultTags installs the built-in tabs before
		// the server labels arrive in the callback.
		loadTagList(tagGroupId);
		addDefaultTags();


		// Called after addDefaultTags, so the adapter for the pager is already set.
		setStatisticsViewPager(labelSelectLayout.getViewPage());

		EventBusManager.register(this);

	}

	@Override
	public boolean isNeedLogin() {
		return false;
	}

	public void onEventMainThread(LoginSuccessEvent event){
	   this.refreshTipsVisibility();
	}

	/**
	 * Rebuilds the tabs and then refreshes page statistics for the new pager content.
	 */
	public void onEventMainThread(UpdateHealthLabelEvent event){
		addDefaultTags();
		refreshPageStatistics();
	}

    public void onEventMainThread(HealthMutualHelpTipsNotifyEvent event){
        refreshTipsVisibility();
    }

	/**
	 * After a question is sent, switches to the Newest tab by its localized title rather than by
	 * index.
	 */
	public void onEventMainThread(SendQuestionEvent event){
		labelSelectLayout.setCurrentItemByTitle(getContext().getString(MutualHelpResources.String.newest));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; request code 17 comes from the my-mutual-help entry.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// 从我的互助页返回
				case 17:
					refreshTipsVisibility();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The label layout handles the key first. If it returns false, this method returns false
		// without the default activity handling.
		if(!labelSelectLayout.onKeyDown(keyCode,event)){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}
}
