/*
 * Screen for composing and posting a question: the user picks a tag, writes at least five
 * characters, can attach photos from a local album and can set a reward capped by their available
 * score. Tags come from a cache filled by a network request, and the score is loaded on start and
 * reloaded whenever a HealthTaskEvent arrives. Sending runs UploadTask, which prepares image bytes
 * off the main thread and then posts back to upload each image. Only when every upload has
 * returned a URL does submitQuestion send the question, broadcast a SendQuestionEvent and close
 * the screen. The photo list, the thumbnail row and the album manager's checked items are kept in
 * the same order, so one index addresses all three.
 */
package com.melritix.app.health.mutualHelp.activity;

import com.melritix.app.health.base.utils.BitmapUtils;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.event.HealthTaskEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.ImageSaveUtils;
import com.melritix.app.health.base.utils.StatisticsFlagUtil;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.view.CommonTitle;
import com.melritix.app.health.base.view.localalbum.common.AlbumManager;
import com.melritix.app.health.base.view.localalbum.ui.LocalAlbum;
import com.melritix.app.health.base.view.localalbum.widget.AlbumViewPager;
import com.melritix.app.health.base.view.localalbum.widget.FilterImageView;
import com.melritix.app.health.base.view.localalbum.widget.MatrixImageView;
import com.melritix.app.health.mutualHelp.R;
import com.melritix.app.health.mutualHelp.adapter.QuestionTagAdapter;
import com.melritix.app.health.mutualHelp.event.SendQuestionEvent;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTaskDetail;
import com.melritix.health.api.bean.QuestionTag;
import com.melritix.health.api.bean.RewardInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.util.DensityUtil;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.view.recycler.CustomRecyclerView;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * Acts as the click listener for every tappable view it wires up in initView, and as the pager's
 * single-tap listener so a tap can close the full-screen preview.
 */
public class AskActivity extends BaseStatisticsActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {
	/**
	 * Stays null until the tag dialog returns a choice; checkAndSubmit refuses to send while it is
	 * null, so submitQuestion can read its id without a check.
	 */
	private QuestionTag selectedTag;
	private TextView contentEdit, typeView;
	private CheckBox anonymousCheck;
	private ImageView photoIcon, rewardIcon;
	private TextView rewardValueView;

	private ViewFlipper viewFlipper;
	private LinearLayout photoLayout, rewardLayout;

	private ImageView zjfIcon;
	private TextView canUseView;

	private CustomRecyclerView rewardRecycler;
	private List<RewardInfo> rewardList;
	private int canUseScore; // 可用的积分

	/**
	 * With a score of 25, the 0, 5, 10 and 20 entries become payable and 30 and above do not; a
	 * value equal to the score counts as payable.
	 */
	private void refreshRewardPayable(int score) { // 根据可用积分刷新悬赏列表项是否可用
		for (RewardInfo rewardInfo : rewardList) {
			if (score >= rewardInfo.value) {
				rewardInfo.canPay = true;
			} else {
				rewardInfo.canPay = false;
			}
		}
		rewardRecycler.notifyDataSetChanged();
	}

	/**
	 * Read from the "from_key" extra in initView; null when the screen was opened through the
	 * one-argument start.
	 */
	private Constants.From from;

	public static void start(Context context) {
		start(context, null);

	}
	public static void start(Context context, Constants.From from) {
		IntentManager.startActivity(context,
				new Intent(context, AskActivity.class).putExtra("from_key", from));
	}

	/**
	 * picUrl holds URLs in photo order, or is null when there are no photos. For example,
	 * {"u1","u2"} builds "u1,u2," and the trailing comma is cut to give "u1,u2"; null leaves the
	 * list as an empty string.
	 */
	private void submitQuestion(String[] picUrl) {
		// The checkbox state is sent as 1 or 0 in the open flag argument, along with the tag id
		// and reward as strings.
		int isOpen = anonymousCheck.isChecked() ? 1 : 0;
		String urlStr = "";
		if (picUrl != null) {
			for (String url : picUrl) {
				urlStr += url + ",";
			}
			if(urlStr.indexOf(",") != -1){
				urlStr = urlStr.substring(0, urlStr.lastIndexOf(","));
			}
		}
		ApiManager.getInitialize(1).requestTalkSubmit("", UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), contentEdit.getText().toString().trim(), selectedTag.id+"", isOpen+"", rewardValue+"", urlStr, new JsonListener<HealthMutualHelpInfo>() {
			@Override
			public void onError(VolleyError volleyError) {
				dismissLoadingDialog();
			}

			@Override
			public void onFail(JSONObject response) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(Object object) {
				dismissLoadingDialog();
				HealthMutualHelpInfo result = (HealthMutualHelpInfo) object;
				// Only a caller that passed HOSPITAL_SERVICE is sent on to the help list opened at
				// its NEWEST tab; any other source just returns to the previous screen when finish
				// runs.
				if(from == Constants.From.HOSPITAL_SERVICE){
					HealthMutualHelpActivity.startWithTag(getContext(), HealthMutualHelpActivity.DefaultTag.NEWEST.ordinal());
				}
				// The event carries the tag id and the server's result so that listeners can show
				// the new question without reloading.
				EventBusManager.post(new SendQuestionEvent(selectedTag.id,result));
				UserManager2.getTaskHelper().completeTask(getContext(), HealthTaskDetail.TASK_ID_TOPICREPLY);

				finish();
			}
		});
	}

	/**
	 * Eight fixed amounts from 0 to 100. The constructor flags set here are overwritten later by
	 * refreshRewardPayable and setReward.
	 */
	private void initRewards() {
		rewardList = new ArrayList<RewardInfo>();
		rewardList.add(new RewardInfo(1, 0, true));
		rewardList.add(new RewardInfo(0, 5, false));
		rewardList.add(new RewardInfo(0, 10, false));
		rewardList.add(new RewardInfo(0, 20, false));
		rewardList.add(new RewardInfo(0, 30, false));
		rewardList.add(new RewardInfo(0, 50, false));
		rewardList.add(new RewardInfo(0, 70, false));
		rewardList.add(new RewardInfo(0, 100, false));
	}

	/**
	 * Tracks which ViewFlipper child is showing so that hideRewardPanel and showRewardPanel flip
	 * only when the state really changes.
	 */
	private int panelState = 0;// 0 photoLayout 1 rewardLayout

	public int rewardValue = 0;

	/**
	 * Marks exactly one entry: setReward(10) sets status 1 on the 10 entry and 0 on the others.
	 * The caller must refresh the recycler itself.
	 */
	private void setReward(int value) {
		this.rewardValue = value;
		rewardValueView.setText(rewardValue + "");
		for (RewardInfo bean : rewardList) {
			if (value == bean.value) {
				bean.status = 1;
			} else {
				bean.status = 0;
			}
		}
	}

	public interface OnTagSelectedListener {
		public void onSelected(Object object);
	}

	@Override
	public int initContentResID() {
		return R.layout.activity_ask;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// The injection runs before the explicit lookups below, and the intent extra is read here
		// so that submitQuestion can see it later.
		ViewUtils.inject(this);
		from = (Constants.From) this.getIntent().getSerializableExtra(
				"from_key");
		titleBar = (CommonTitle) findViewById(com.melritix.app.health.mutualHelp.R.id.about_activity_titlebar);
		contentEdit = (TextView) findViewById(com.melritix.app.health.mutualHelp.R.id.content_et);
		typeView = (TextView) findViewById(com.melritix.app.health.mutualHelp.R.id.type_tv);
		anonymousCheck = (CheckBox) findViewById(com.melritix.app.health.mutualHelp.R.id.checkbox);
		photoIcon = (ImageView) findViewById(com.melritix.app.health.mutualHelp.R.id.photo_iv);
		rewardIcon = (ImageView) findViewById(com.melritix.app.health.mutualHelp.R.id.reward_iv);
		rewardValueView = (TextView) findViewById(com.melritix.app.health.mutualHelp.R.id.reward_tv);
		viewFlipper = (ViewFlipper) findViewById(com.melritix.app.health.mutualHelp.R.id.viewflipper);
		photoLayout = (LinearLayout) findViewById(com.melritix.app.health.mutualHelp.R.id.photo_layout);
		rewardLayout = (LinearLayout) findViewById(com.melritix.app.health.mutualHelp.R.id.reward_layout);
		zjfIcon = (ImageView) findViewById(com.melritix.app.health.mutualHelp.R.id.zjf_iv);
		canUseView = (TextView) findViewById(com.melritix.app.health.mutualHelp.R.id.canuse_tv);
		rewardRecycler = (CustomRecyclerView) findViewById(com.melritix.app.health.mutualHelp.R.id.reward_listview);

		addPhotoIcon = (ImageView) findViewById(R.id.post_add_pic);
		picContainer = (LinearLayout) findViewById(R.id.post_pic_container);
		picScrollView = (HorizontalScrollView) findViewById(R.id.post_scrollview);
		editContainer = findViewById(R.id.post_edit_container);
		pagerView = (View) findViewById(R.id.pagerview);
		albumViewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		headerBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
		photoCountView = (TextView) findViewById(R.id.header_bar_photo_count);
		albumHeaderBar = findViewById(R.id.album_item_header_bar);
		photoDeleteView = (ImageView) findViewById(R.id.header_bar_photo_delete);

		titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
			@Override
			public void onRightClicked(View view, View target) {
			}

			@Override
			public void onLeftClicked(View view, View target) {
				finish();

			}

			@Override
			public void onRight2Clicked(View view, View target) {

			}
		});
		titleBar.setRightText(getString(com.melritix.app.health.mutualHelp.R.string.question_send));
		titleBar.setOnRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkAndSubmit();

			}
		});

		typeView.setOnClickListener(this);
		photoIcon.setOnClickListener(this);
		rewardIcon.setOnClickListener(this);
		rewardValueView.setOnClickListener(this);
		zjfIcon.setOnClickListener(this);

		headerBackView.setOnClickListener(this);
		photoCountView.setOnClickListener(this);
		photoDeleteView.setOnClickListener(this);
		addPhotoIcon.setOnClickListener(this);

		// The album manager must be initialised before setupViews and before any album screen is
		// opened, because onActivityResult reads its shared state.
		AlbumManager.init(BaseApplication.getContext());
		setupViews();

	}

	private void setupViews() {
		displayOptions = new DisplayImageOptions.Builder().a(true).
				b(false).c(com.melritix.app.health.mutualHelp.R.drawable.topic_defaultpic).
		a(com.melritix.app.health.mutualHelp.R.drawable.topic_defaultpic).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).displayer(new com.nostra13.universalimageloader.core.b.b()).build();
		// Thumbnails are 100dp squares with a 10dp right gap, converted to pixels once and reused
		// for every thumbnail built later.
		thumbSize = DensityUtil.dip2px(this, 100.0F);
		thumbMargin = DensityUtil.dip2px(this, 10.0F);
		albumViewPager.setOnPageChangeListener(pageChangeListener);
		albumViewPager.setOnSingleTapListener(this);

		rewardRecycler.setGridLayout(4,false, true);
		initRewards();
		rewardRecycler.initAdapter(com.melritix.app.health.mutualHelp.R.layout.item_ask_reward_view,rewardList);
		// Taps on entries whose canPay is false are ignored. A payable tap stores the value,
		// redraws the marks and slides back to the photo panel.
		rewardRecycler.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerAdapter adapter,int position) {
				RewardInfo info = (RewardInfo) adapter.getItem(position);
				if(info.canPay){
					setReward(info.value);
					rewardRecycler.notifyDataSetChanged();
					hideRewardPanel();
				}
			}
		});
		rewardRecycler.notifyDataSetChanged();
		// With no network, neither tags nor score are requested, so the tag dialog has nothing to
		// show and every reward above 0 keeps its initial flags.
		if (NetworkUtils2.isNetworkAvailable(this)) {
			loadQuestionTags();
			loadUserScore();
		}

		// Registers for onEventMainThread; onDestroy unregisters to match.
		EventBusManager.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}

	/**
	 * Runs on the main thread after a task event, for example after points are earned on the
	 * screen opened from zjfIcon, so the shown score and the payable rewards are recomputed.
	 */
	public void onEventMainThread(HealthTaskEvent event) {
		try {
			loadUserScore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkAndSubmit() {
		// The analytics event is reported on every tap, before any validation, so attempts that
		// fail the checks below are counted too.
		if(StatisticsFlagUtil.isFlagSet(StatisticsFlagUtil.getFlag())){
			UmengHelper.reportEventByKey(this, "hzwdwtfbdjh");
		}else{
			UmengHelper.reportEventByKey(this, "hzwdwtfbdj");
		}
		// Checks run in a fixed order and the first failure shows its toast and stops: network,
		// tag, empty text, then length. "  abcd " trims to 4 characters and is rejected by the
		// last check.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			ToastUtil.show(getContext(), getString(com.melritix.app.health.mutualHelp.R.string.net_error));
			return;
		}
		if (selectedTag == null) {
			ToastUtil.show(getContext(), getString(com.melritix.app.health.mutualHelp.R.string.ask_tag_notnull));
			return;
		} else if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			ToastUtil.show(getContext(), getString(com.melritix.app.health.mutualHelp.R.string.ask_content_notnull));
			return;
		} else if (contentEdit.getText().toString().trim().length() < 5) {
			ToastUtil.show(getContext(), getString(com.melritix.app.health.mutualHelp.R.string.ask_content_not_less_than_five_words));
			return;
		}
		// The UploadTask constructor shows the loading dialog, so it must be created on the main
		// thread, as happens here.
		UploadTask uploadTask = new UploadTask();
		uploadTask.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 2 matches the LocalAlbum launch in onClick. The manager's ok flag is
		// cleared at once so the same result is not applied twice.
		case 2: {
			if (AlbumManager.getInstance().isResultOk()) {
				AlbumManager.getInstance().setResultOk(false);
				photos.clear();
				// Removes every thumbnail and keeps the add icon. With children [thumb, thumb,
				// add], removing index 0 shifts the rest left, so i and len step back: after two
				// removals len is 1 and only the add icon remains.
				int len = picContainer.getChildCount();
				for (int i = 0; i < len; i++) {
					if (picContainer.getChildAt(i).getId() != R.id.post_add_pic) {
						picContainer.removeView(picContainer.getChildAt(i));
						i--;
						len--;
					}
				}
				// The row is rebuilt from the full checked list, not appended to, so photos always
				// mirrors the album's current selection in its order.
				List<AlbumManager.AlbumItem> mlist = AlbumManager.getInstance().getCheckedItems();
				for (int i = 0; i < mlist.size(); i++) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbSize,
							thumbSize);
					layoutParams.rightMargin = thumbMargin;

					FilterImageView localImageView = new FilterImageView(this);
					localImageView.setLayoutParams(layoutParams);
					localImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					ImageLoader.getInstance().a(
							mlist.get(i).getThumbnailUri(),
							new ImageViewAware(localImageView),
							displayOptions, null, null,
							mlist.get(i).getOrientation());
					localImageView.setOnClickListener(this);
					photos.add(mlist.get(i));
					// The add icon is hidden exactly when the count reaches LocalAlbum.getMaxSelectCount(),
					// and shown for any other count.
					if (photos.size() == LocalAlbum.getMaxSelectCount()) {
						addPhotoIcon.setVisibility(View.GONE);
					} else {
						addPhotoIcon.setVisibility(View.VISIBLE);
					}
					// Inserting at childCount minus one keeps the add icon as the last child, so a
					// thumbnail's child index equals its index in photos.
					picContainer.addView(localImageView, picContainer.getChildCount() - 1);
				}
				// The short delay gives the new thumbnails time to be laid out, so the scroll
				// reaches the real right edge.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						picScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

					}
				}, 50);

			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * @param tag 上次选中的标签
	 */
	public void showQuestionTagDialog(Context context, QuestionTag tag, final OnTagSelectedListener tagSelectedListener) {
		// Works only from the cached tag list and returns without a dialog when the cache is
		// missing or empty; it never starts a request itself.
		if (SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY) == null) {
			return;
		}
		final List<QuestionTag> tags = (List<QuestionTag>) SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY);
		if(ListUtils.isEmpty(tags)){
			return;
		}
        View view = LayoutInflater.from(context).inflate(com.melritix.app.health.mutualHelp.R.layout.questiontagdialog, null);
        final Dialog dialog = new Dialog(context, com.melritix.app.health.mutualHelp.R.style.dialognotitle);
		dialog.setContentView(view);
		dialog.show();
		ListView listView = (ListView) view.findViewById(com.melritix.app.health.mutualHelp.R.id.listview);
		// With no previous tag, the first tag is shown marked. Otherwise the tag whose id matches
		// is marked and the rest are cleared, on the list object read from the cache.
		if(tag == null){
			tags.get(0).selected = true;
		}else{
			for(QuestionTag qt : tags){
				qt.selected = qt.id == tag.id;
			}	
		}
		final QuestionTagAdapter adapter = new QuestionTagAdapter(context, tags);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection flags are reset by id before the dialog closes, and the listener
				// gets the chosen QuestionTag object.
				QuestionTag s = tags.get(position);
				for(QuestionTag qt : tags){
					qt.selected = qt.id == s.id;
				}
				adapter.notifyDataSetChanged();
				dialog.cancel();
				if (tagSelectedListener != null) {
					tagSelectedListener.onSelected(s);
				}
			}
		});
	}

	/**
	 * Does nothing for a logged-out user; isNeedLogin returning true suggests that case is not
	 * expected here.
	 */
	private void loadUserScore() {
		if (UserManager2.getInstance().isLogin()) {
			showLoadingDialog();
			ApiManager.getInitialize(1).requestUserGetScore(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(), new JsonListener<Double>() {
				@Override
				public void onError(VolleyError volleyError) {
					dismissLoadingDialog();
				}

				@Override
				public void onFail(JSONObject response) {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(Object object) {
					Double result = (Double) object;
					if (result != null) {
						// The score arrives as a Double and is truncated, so 37.9 becomes 37. The
						// number is wrapped in a blue font tag and inserted into the format
						// string, then rendered as HTML.
						canUseScore = result.intValue();
						String colorV = "<font color=\"#339ee2\">" + canUseScore + "</font>";
						String str = String.format(getString(com.melritix.app.health.mutualHelp.R.string.ask_canusescore), colorV);
						canUseView.setText(Html.fromHtml(str));
					}
					// Runs even when the result is null, in which case the last known canUseScore
					// is applied again.
					refreshRewardPayable(canUseScore);
					dismissLoadingDialog();
				}
			});
		}
	}
	
	/**
	 * The loading dialog is shown only when no cached tags exist; with a cache, the refresh runs
	 * quietly in the background.
	 */
	private void loadQuestionTags() {
		List<QuestionTag> tags = null;
		 if (SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY) != null) {
			 tags = (List<QuestionTag>) SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY);
		} else {
			showLoadingDialog();
		}
        if (NetworkUtils2.isNetworkAvailable(this)) {
			ApiManager.getInitialize(false).requestQuestionTags(new JsonListener<QuestionTag>() {
				@Override
				public void onError(VolleyError volleyError) {
					dismissLoadingDialog();
				}

				@Override
				public void onFail(JSONObject response) {
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(Object object) {
					dismissLoadingDialog();
					try {
						List<QuestionTag> result = (List<QuestionTag>) object;
						// The response replaces the cached list used by showQuestionTagDialog; a
						// failed cast is caught and logged, and the old cache is kept.
						SPManager.getInitialize().saveObject(SPManager.QUESTION_TAG_KEY, result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.type_tv) {
			// When the cache is missing or empty a load is started, but the response comes back
			// asynchronously, so the dialog call just below still sees the old cache and returns;
			// the list becomes available for a later tap.
			if (SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY) == null) {
				loadQuestionTags();
			} else if(ListUtils.isEmpty((List<QuestionTag>) SPManager.getInitialize().readObject(SPManager.QUESTION_TAG_KEY))) {
				loadQuestionTags();
			}
			showQuestionTagDialog(this, selectedTag, new OnTagSelectedListener() {
				@Override
				public void onSelected(Object tag) {
					// Once a tag is chosen, the type view shows its topic text and its compound
					// drawables are cleared.
					selectedTag = (QuestionTag) tag;
					typeView.setText(selectedTag.topic);
					typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
			});
		} else if (v.getId() == R.id.photo_iv) {
			hideRewardPanel();
		} else if (v.getId() == R.id.reward_iv || v.getId() == R.id.reward_tv) {
			showRewardPanel();
		} else if (v.getId() == R.id.zjf_iv) {
			ActivityShowManager.startGetScore(this);
		} else if(v.getId() == R.id.header_bar_photo_back || v.getId() == R.id.header_bar_photo_count){
			hidePhotoPreview();
		} else if(v.getId() == R.id.header_bar_photo_delete){
			// The index is captured before the confirm dialog opens and is used for photos, the
			// thumbnail row and the album's checked items, which share one order.
			final int index = albumViewPager.getCurrentItem();

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示")
				.setMessage("要删除这张照片吗?")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.cancel();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog, int which) {
						photos.remove(index);
						if(photos.size() == LocalAlbum.getMaxSelectCount()){
							addPhotoIcon.setVisibility(View.GONE);
						}else{
							addPhotoIcon.setVisibility(View.VISIBLE);
						}
						
						// When the last photo is deleted, the preview closes before the pager's
						// adapter is refreshed.
						if(photos.size() == 0){
							hidePhotoPreview();
						}
						picContainer.removeView(picContainer.getChildAt(index));
						AlbumManager.getInstance().getCheckedItems().remove(index);
						// The counter shows the pager's current position plus one over the new
						// photo count.
						photoCountView.setText(albumViewPager.getCurrentItem() + 1 + "/" + photos.size());
						albumViewPager.getAdapter().notifyDataSetChanged();
					}
				}).show();
		} else if(v.getId() == com.melritix.app.health.mutualHelp.R.id.post_add_pic){
			startActivityForResult(
			new Intent(this,LocalAlbum.class), 2);
		} else if(v instanceof FilterImageView){
			// Finds the tapped thumbnail's child index, which equals its photo index because the
			// add icon is always last.
			for(int i = 0;i < picContainer.getChildCount();i++){
				if(v == picContainer.getChildAt(i)){
					showPhotoPreview(i);
				}
			}
		}
	}

	/**
	 * Flips back to the photo panel only when the reward panel is showing; without this guard a
	 * repeated call would flip the flipper on to another child.
	 */
	private void hideRewardPanel() {
		if (panelState == 1) {
			panelState = 0;
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					this, com.melritix.app.health.mutualHelp.R.anim.slide_right_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					this, com.melritix.app.health.mutualHelp.R.anim.slide_right_out));
			viewFlipper.showPrevious();
		}
	}

	private void showRewardPanel() {
		if (panelState == 0) {
			panelState = 1;
			viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					this, com.melritix.app.health.mutualHelp.R.anim.slide_left_in));
			viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					this, com.melritix.app.health.mutualHelp.R.anim.slide_left_out));
			viewFlipper.showNext();
		}
	}

	/**
	 * Holds the selected thumbnails followed by the add icon as its last child.
	 */
	private LinearLayout picContainer;
	HorizontalScrollView picScrollView;
	View editContainer;
	View pagerView;
	View albumHeaderBar;
	AlbumViewPager albumViewPager;
	ImageView headerBackView;
	TextView photoCountView;
	private ImageView addPhotoIcon;
	ImageView photoDeleteView;
	private CommonTitle titleBar;
	/**
	 * Selected album items in thumbnail order; the upload reads it, and deleting from the preview
	 * updates it.
	 */
	private List<AlbumManager.AlbumItem> photos = new ArrayList<AlbumManager.AlbumItem>();
	int thumbSize, thumbMargin;

	DisplayImageOptions displayOptions;

	/**
	 * A new adapter is built over photos on each open, so deletions made earlier are reflected.
	 * The view then scales from 90% and fades in from 10% opacity around its centre over 200 ms.
	 */
	private void showPhotoPreview(int index){
		pagerView.setVisibility(View.VISIBLE);
		editContainer.setVisibility(View.GONE);
		albumViewPager.setAdapter(albumViewPager.new AlbumPagerAdapter(photos));
		albumViewPager.setCurrentItem(index);
		photoCountView.setText(index+1 + "/" + photos.size());
		
		AnimationSet animation_2 = new AnimationSet(true);
        ScaleAnimation scaleAnimation_2 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerView.getWidth()/2,  pagerView.getHeight()/2);
        scaleAnimation_2.setDuration(200);
        animation_2.addAnimation(scaleAnimation_2);

        AlphaAnimation alphaAnimation_2 = new AlphaAnimation(0.1f, 1.0f);  
        alphaAnimation_2.setDuration(200);  
        animation_2.addAnimation(alphaAnimation_2);
        pagerView.startAnimation(animation_2);
	}

	/**
	 * The views switch at once, and the short shrink and fade-out animation is started on
	 * pagerView afterwards.
	 */
	private void hidePhotoPreview(){
		pagerView.setVisibility(View.GONE);
		editContainer.setVisibility(View.VISIBLE);

		AnimationSet animation_2 = new AnimationSet(true);
        ScaleAnimation scaleAnimation_2 = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerView.getWidth()/2,  pagerView.getHeight()/2);
        scaleAnimation_2.setDuration(200);
        animation_2.addAnimation(scaleAnimation_2);

        AlphaAnimation alphaAnimation_2 = new AlphaAnimation(1.0f, 0.0f);  
        alphaAnimation_2.setDuration(200);  
        animation_2.addAnimation(alphaAnimation_2);
        pagerView.startAnimation(animation_2);
	}

	/**
	 * Keeps the "n/m" counter in step with swipes, for example "2/3" on the second of three
	 * photos, and shows "0/0" while no adapter is set.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (AskActivity.this.albumViewPager.getAdapter() != null) {
				String str = position + 1 + "/"
						+ AskActivity.this.albumViewPager.getAdapter().getCount();
				AskActivity.this.photoCountView.setText(str);
			} else {
				AskActivity.this.photoCountView.setText("0/0");
			}
		}

		@Override
		public void onPageScrolled(int position,
				float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	public boolean isNeedLogin() {
		return true;
	}

	/**
	 * Created on the main thread, so its Handler posts back there. run() decodes each photo on the
	 * background thread, sampled to ImageSaveUtils.maxSize on both sides, saves a copy and
	 * converts it to PNG bytes.
	 */
	class UploadTask extends Thread {
		Handler handler = null;
		List<byte[]> imageBytes = null;
		List<String> imageNames = null;

		public UploadTask(){
			handler = new Handler();
			imageBytes = new ArrayList<byte[]>();
			imageNames = new ArrayList<String>();
			showLoadingDialog(false);
		}

		@Override
		public void run() {
			for(int i = 0; i < photos.size();i++){
				AlbumManager.AlbumItem photo = photos.get(i);
				Bitmap mLoadImg = BitmapUtils.decodeSampledBitmap(photo.getPath(), ImageSaveUtils.maxSize, ImageSaveUtils.maxSize);
				String filePath = ImageSaveUtils.saveBitmap(mLoadImg,ImageSaveUtils.getImageSuffix(photo.getPath()));
				byte[] head = BitmapUtils.bitmapToPngBytes(mLoadImg);
				imageBytes.add(head);
				// The upload name is the last path segment of the saved copy, or of the original
				// file when saving returned an empty path.
				if(!TextUtils.isEmpty(filePath)){
					imageNames.add(filePath.substring(filePath.lastIndexOf("/")+1));
				}else{
					imageNames.add(photo.getPath().substring(photo.getPath().lastIndexOf("/")+1));
				}
			}
			handler.post(new Runnable() {
				public void run() {
					// With no photos, the question is sent directly with a null URL array;
					// otherwise the uploads are started first.
					if(imageBytes.size() > 0){
						uploadPhotos(imageBytes,imageNames);
					}else{
						submitQuestion(null);
					}
				}
			});
		}
	}
	
	/**
	 * Starts one upload per image at once. Each URL is stored at its own index, so replies
	 * arriving in the order 2, 0, 1 still yield picUrl in photo order. The question is sent only
	 * when the success count reaches the image count, so any failed upload means no submission.
	 */
	public void uploadPhotos(final List<byte[]> imageBytes,final List<String> imageNames){
		final List<String> imgs = new ArrayList<String>();
		final String[] picUrl = new String[imageBytes.size()];
		for(int i = 0; i < imageBytes.size();i++){
			byte[] head = imageBytes.get(i);
			String fileName = imageNames.get(i);
			final int index = i;

			ApiManager.getInitialize(1).requestUploadImg(fileName, head, new JsonListener<String>() {
				@Override
				public void onError(VolleyError volleyError) {
					dismissLoadingDialog();
				}

				@Override
				public void onFail(JSONObject response){
					dismissLoadingDialog();
				}

				@Override
				public void onSuccess(Object object) {
					String url = (String) object;
					picUrl[index] = url;
					imgs.add(url);
					if(imgs.size() == imageBytes.size()){
						submitQuestion(picUrl);
					}
				}
			});
		}
	}

	@Override
	public void onPhotoPreviewClosed() {
		// A single tap in the full-screen pager closes the preview, just like the back and counter
		// buttons.
		hidePhotoPreview();
	}
}
