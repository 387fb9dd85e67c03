/*
 * Plays one live TV channel in a video view and lists related channels below it, loaded from the
 * server by the id passed in the launch intent. A single Handler drives all timed UI work: hiding
 * the overlay and bars, a one-minute watch-time tick, and opening the subscription or login
 * screens. Watch minutes are restored from SPManager in onCreate and saved back in onDestroy.
 * Unless TVActivity.tvCardType is "1", the free-time dialog appears after 15 ticks. In landscape,
 * vertical swipes on the right or left half change the volume or the window brightness.
 */
package com.garlevel.app.tv.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.garlevel.app.ui.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.modules.tv.bean.HotChannel;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.R;
import com.garlevel.app.tv.adapter.ChannelListAdapter;
import com.garlevel.app.ui.activity.TVLiveDredgeActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.zaldaro.NBPError;
import com.zaldaro.NBPPlayerEvent;
import com.zaldaro.NBPVideoLayoutMode;
import com.zaldaro.NBPVideoView;
import com.zaldaro.UserAuthListener;
import com.zaldaro.VideoPlayListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class PlayTVActivity extends BaseActivity implements UserAuthListener, VideoPlayListener {
	private TextView overlayText;// 覆盖层文字
	private NBPVideoView videoView;// 视频播放
	private TextView titleText;//节目频道名称
	private FrameLayout videoContainer;//视频框架布局
	private ListView channelList;//频道列表

	private RelativeLayout titleLayout;//标题栏
	private ImageView backButton;//返回键
	private ImageView fullScreenButton;//进入全屏按钮
	private LinearLayout controlLayout;

	private ChannelListAdapter channelAdapter;//频道列表适配器

	private boolean isLoading = false;//是否在加载
	private boolean canPlay=true;//是否可播放
	private String channelName = "";//频道名称
	private ArrayList<HotChannel> channels = new ArrayList<HotChannel>();//频道列表
	/**
	 * Counts one-minute ticks from message 3, starting from the value restoreWatchTime loads.
	 * onDestroy writes it back to SPManager, and a value of 15 or more triggers the free-time
	 * dialog.
	 */
	private Long elapsedMinutes=(long)0;//已经播放的时长
	/**
	 * Message codes: 0 hides the overlay, 1 hides both bars, 2 shows the bottom controls and hides
	 * the title bar, 3 is the minute tick, 4 opens the subscription page, 5 starts login.
	 * onDestroy removes every code so no callback runs after teardown.
	 */
	private Handler messageHandler = new Handler() {

		/**
		 * Subclasses must implement this to receive messages.
		 *
		 * @param msg
		 */
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {//0：延时消失
				overlayText.setVisibility(View.GONE);
			} else if (msg.what == 1) {//1：隐藏标题栏和下方布局
				controlLayout.setVisibility(View.GONE);
				titleLayout.setVisibility(View.GONE);
			} else if (msg.what == 2) {//2：显示下方布局，隐藏标题栏
				controlLayout.setVisibility(View.VISIBLE);
				titleLayout.setVisibility(View.GONE);
			} else if (msg.what == 3) {//3：代表计算播放 时间长度
				elapsedMinutes++;
				// The tick reschedules itself each 60 seconds, so 15 ticks means about 15 minutes
				// of play. After that the chain stops and the dialog takes over.
				if(elapsedMinutes>=15) {
					showFreeTimeDialog(PlayTVActivity.this);
				}else{
					messageHandler.sendEmptyMessageDelayed(3, 60000L);
				}
			} else if (msg.what == 4) {//4：进入开通直播页面
				Intent intent = new Intent(PlayTVActivity.this,TVLiveDredgeActivity.class);
				// Request code 10 is matched in onActivityResult, which closes this screen when
				// the subscription page returns RESULT_OK.
				startActivityForResult(intent, 10);
			}else if(msg.what == 5){//5：代表点击登录进入登录界面
				UserManager2.getInstance().login(getContext());
			}
		}
	};

	//--------------------------------------------------
	//-------------------声音/亮度调节相关属性-------------
	//--------------------------------------------------
	private AudioManager audioManager;// 声音调节器
	private GestureDetector gestureDetector;// 手势监听器
	private MediaController mediaController;// 视频快进条从 mediacontroller 来
	private int maxVolume;// 最大音量
	/**
	 * A value of -1 means no baseline has been captured for the current swipe. resetGestureState
	 * sets both values back to -1 after each touch ends.
	 */
	private float originalBrightness = -1;// 原始亮度
	private int originalVolume = -1;// 原始音量
	private boolean isPortrait = true;// 是否竖屏

	// 控制声音大小
	private void adjustVolume(float percent) {
		// Reads the stream volume once per swipe, so every scroll event is measured from the level
		// at the start of the swipe rather than adding up.
		if (originalVolume == -1) {
			// 获取媒体播放器类别
			originalVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// 负值处理
			if (originalVolume < 0)
				originalVolume = 0;
		}

		// 音量变化幅度
		int index = (int) (percent * maxVolume) + originalVolume;

		// 音量超过上限
		if (index > maxVolume)
			index = maxVolume;
		// 音量超过下限
		else if (index < 0)
			index = 0;

		// 覆盖层文字显示音量
		String text = getResources().getString(R.string.tv_volume)
				+ (int) ((float) index / maxVolume * 100) + "%";

		// 显示覆盖层
		overlayText.setText(text);
		// The overlay stays visible until resetGestureState posts message 0 about 500 ms after the
		// finger lifts.
		overlayText.setVisibility(View.VISIBLE);

		// 调节音量
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
	}

	/**
	 * Builds the intent that initializeResources reads back. The username and password extras are
	 * always sent blank.
	 */
	public static void start(Context context, String serviceId, String name) {
		Intent intent = new Intent(context, PlayTVActivity.class);
		intent.putExtra("serviceId", serviceId);
		intent.putExtra("TVname", name);
		intent.putExtra("username", "");
		intent.putExtra("password", "");
		context.startActivity(intent);
	}


	// 控制亮度
	private void adjustBrightness(float percent) {
		// The window's screenBrightness is negative or zero when it follows the system setting, so
		// the baseline starts at 0.5 in that case. This keeps percent from being added to a
		// negative value.
		if (originalBrightness < 0) {
			originalBrightness = getWindow().getAttributes().screenBrightness;
			if (originalBrightness <= 0.0F) {
				originalBrightness = 0.5F;
			}

			if (originalBrightness < 0.01F) {
				originalBrightness = 0.01F;
			}
		}

		// 亮度变化幅度
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		// percent comes straight from the swipe distance divided by screen height, so a swipe over
		// a quarter of the screen changes brightness by 0.25. The result is clamped to the range
		// 0.01 to 1.0.
		attributes.screenBrightness = originalBrightness + percent;

		// 亮度超过上限
		if (attributes.screenBrightness > 1.0F)
			attributes.screenBrightness = 1.0F;
		// 亮度超过下限
		else if (attributes.screenBrightness < 0.01F)
			attributes.screenBrightness = 0.01F;

		// 覆盖层文字显示亮度
		String text = getResources().getString(R.string.tv_brightness)
				+ (int) (attributes.screenBrightness * 100) + "%";
		overlayText.setText(text);
		overlayText.setVisibility(View.VISIBLE);

		// 调节亮度
		getWindow().setAttributes(attributes);
	}

	private String serverId;
	private String userName;
	private String password;

	/**
	 * Passes the launch id and credentials to the video view. onCreate calls this, and
	 * onConfigurationChanged calls it again after suspending the view.
	 */
	private void startPlayback() {
		videoView.setAuthParams(serverId, userName, password);
	}

	/**
	 * 读取启动参数
	 */
	private void initializeResources() {
		Intent intent = getIntent();
		serverId = intent.getStringExtra("serviceId"); // 得到id
		userName = intent.getStringExtra("username"); // 得到用户名
		password = intent.getStringExtra("password"); // 得到密码
		channelName = intent.getStringExtra("TVname"); // 得到频道名称
	}

	// 初始化所有视图
	private void initializeViews() {
		// 亮度等覆盖层
		overlayText = (TextView) findViewById(R.id.textView1);
		overlayText.setVisibility(View.GONE);
		//播放titt边框父控件
		videoContainer = (FrameLayout) findViewById(R.id.tv_layout);
		//频道名称
		titleText = (TextView) findViewById(R.id.title);

		channelList = (ListView) findViewById(R.id.listview);

		titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		backButton = (ImageView) findViewById(R.id.back);
		fullScreenButton = (ImageView) findViewById(R.id.full_scren_img);
		controlLayout = (LinearLayout) findViewById(R.id.full_creen_layout);
		fullScreenButton.setOnClickListener(new View.OnClickListener() { //进入全屏
			@Override
			public void onClick(View v) {
				if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {//退出全屏
			@Override
			public void onClick(View v) {
				if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					finish();
				}
			}
		});

		// After five seconds the bottom controls show and the title bar hides.
		// onSingleTapConfirmed and onConfigurationChanged cancel and replace this message.
		messageHandler.sendEmptyMessageDelayed(2, 5000);

		channelAdapter=new ChannelListAdapter(this,channels);
		channelList.setAdapter(channelAdapter);

		videoView = (NBPVideoView) findViewById(R.id.videoview);
		videoView.setVideoLayoutMode(NBPVideoLayoutMode.SCALE); // 设置窗体模式，是自适应的  还是拉伸的
		Display d = this.getWindowManager().getDefaultDisplay();
		// The video view's own LayoutParams object is set on both the container and the view, so
		// both get the same 4:3 height. For example, a screen 1080 pixels wide gives a height of
		// 810.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
		params.height=d.getWidth()*3/4;
		videoContainer.setLayoutParams(params);
		videoView.setLayoutParams(params);
		videoView.setOnUserAuthListener(this);
		videoView.setOnVideoPlayListener(this);
		// A missing or blank name falls back to the default live title string.
		if(channelName!=null&&!channelName.equals("")){
			titleText.setText(channelName);
		}else{
			titleText.setText(getResources().getString(R.string.live_title_text));
		}
		loadChannels();
	}

	//各种恢复还原
	private void resetGestureState() {
		originalVolume = -1;
		originalBrightness = -1;
		messageHandler.removeMessages(0);
		messageHandler.sendEmptyMessageDelayed(0, 500);
	}

	//网络错误提示
	private void showNetworkErrorDialog() {
		// The dialog cannot be cancelled. Both buttons finish this activity, one after opening
		// Wi-Fi settings and one after returning to MainActivity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.live_error_dialog_message_text));
		builder.setTitle(getResources().getString(R.string.dialog_title_text));
		builder.setPositiveButton(getResources().getString(R.string.live_error_dialog_setting_text), new android.content.DialogInterface.OnClickListener() {//网络设置
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				//调用系统WiFi设置界面
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				startActivity(intent);
				finish();
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(getResources().getString(R.string.live_error_dialog_home_text), new android.content.DialogInterface.OnClickListener() {//回到主页面
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.start(PlayTVActivity.this);
				finish();
			}
		});

		Dialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	public void onAuthSuccess() {
		ToastUtil.show(getContext(), "用户认证成功！");
	}

	/**
	 * 免费时间到提示弹框
	 * @param context
	 */
	public void showFreeTimeDialog( Context context) {
		// A card type of "1" removes the limit: the stored broadcast time is set to zero and the
		// pending tick is dropped, so no dialog is shown.
		if(TVActivity.tvCardType.equals("1")){
			SPManager.setLiveTelevision((long)0,SPManager.LIVE_TELEVISION_BROADCAST_TIME);//广播时间强制置零
			messageHandler.removeMessages(3);
		}else{
			// The player is released before the dialog appears. Playback does not resume from
			// here; the user either goes to subscription or login, or leaves.
			videoView.release();
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(context.getResources().getString(R.string.tv_free_time_message));
			builder.setTitle(context.getResources().getString(R.string.dialog_title_text));
			builder.setPositiveButton(context.getResources().getString(R.string.tv_pay_recipes), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					// Moving on through messages 4 or 5 lets the dialog dismiss first. Message 4
					// opens the subscription page, and message 5 starts the login flow.
					if(UserManager2.getInstance().isLoggedIn()){//已经登录
						messageHandler.sendEmptyMessage(4);
					}else{
						messageHandler.sendEmptyMessage(5);
					}
					dialog.dismiss();
				}
			});

			builder.setNegativeButton(context.getResources().getString(R.string.tv_another_time), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(android.content.DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			});

			Dialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	public void onAuthError(NBPError error) {
	}

	@Override
	public void onPlayerEvent(NBPPlayerEvent event) {
		// Every player event other than VERIFY_AUTH either clears the stored time for card type
		// "1", shows the free-time dialog once 15 minutes are used, or schedules the next minute
		// tick.
		if (event == NBPPlayerEvent.VERIFY_AUTH) {
			ToastUtil.show(getContext(), "");
		} else if (TVActivity.tvCardType.equals("1")) {
			SPManager.setLiveTelevision((long)0,SPManager.LIVE_TELEVISION_BROADCAST_TIME);//广播时间强制置零
		} else if (elapsedMinutes >= 15) {
			showFreeTimeDialog(this);
		} else {
			messageHandler.sendEmptyMessageDelayed(3, 60000L);
		}
	}

	// 是否允许播放
	@Override
	public boolean shouldAuthenticate(String s) {
		// canPlay is set only where it is declared, so this always returns true.
		return canPlay;
	}

	@Override
	public void onPrepared() {
	}

	@Override
	public void onPlayError(NBPError error) {
		showNetworkErrorDialog();
		// Stops the watch-time chain so minutes are not counted while the error dialog is up.
		messageHandler.removeMessages(3);
	}

	/**
	 * 手势内部类，用于监听单击、双击和滑屏的手势。
	 *
	 */
	private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Returning true consumes double taps, so they neither toggle the bars nor reach
			// resetGestureState.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			// 不接受竖屏时的手势
			if (isPortrait)
				return false;

			// 手指落点坐标
			float x = e1.getX();
			float y = e1.getY();

			// 手指离点坐标
			final int mOldY = (int) e2.getRawY();

			// 得到屏幕窗体对象
			Display disp = getWindowManager().getDefaultDisplay();
			// 得到窗体宽度
			int windowWidth = disp.getWidth();
			// 得到窗体高度
			int windowHeight = disp.getHeight();

			// 距离除以宽高，与声音和亮度计算相匹配
			float percent = (y - mOldY) / windowHeight;

			// 判断是声音调节还是亮度调节
			if (x > windowWidth * 5.0 / 10)
				adjustVolume(percent);
			else if (x < windowWidth / 2)
				adjustBrightness(percent);

			// SimpleOnGestureListener returns false here, so scroll events are not reported as
			// consumed to onTouchEvent.
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Removes any pending hide so the five-second countdown restarts from this tap.
			// Landscape hides the bottom controls at once, and portrait keeps them visible.
			messageHandler.removeMessages(1);
			messageHandler.removeMessages(2);
			titleLayout.setVisibility(View.VISIBLE);
			if (getResources().getConfiguration().orientation !=Configuration.ORIENTATION_PORTRAIT  ) { // 横屏
				controlLayout.setVisibility(View.GONE);
				messageHandler.sendEmptyMessageDelayed(1, 5000);
			}else{
				controlLayout.setVisibility(View.VISIBLE);
				messageHandler.sendEmptyMessageDelayed(2, 5000);
			}
			return true;
		}

	}

	//恢复观看时长
	void restoreWatchTime(){
		// t1 stays 0 when the formatted text does not parse as a number, because the exception is
		// ignored.
		String timeyyyymmdd = new SimpleDateFormat("").format(new Date());//得到当前时间
		Long t1 = 0L;//当前时间
		Long t2 = 0L;//存储时间
		try {
			t1 = Long.parseLong(timeyyyymmdd);
		} catch (NumberFormatException e) {
		}
		t2 = SPManager.getLiveTelevision(SPManager.LIVE_TELEVISION_TO_SAVE_TIME);//继续取出之前存储的时间
		// When t1 is newer than the saved stamp, the minute count restarts at zero and the stamp
		// is updated. Otherwise, elapsedMinutes resumes from the count saved by onDestroy.
		if (t1 > t2) {//如果大于则修改当前信息, 否则不修改！
			SPManager.setLiveTelevision((long)0,SPManager.LIVE_TELEVISION_BROADCAST_TIME);//广播时间强制置零
			SPManager.setLiveTelevision(t1,SPManager.LIVE_TELEVISION_TO_SAVE_TIME);//修改存储的时间
		}else{
			elapsedMinutes=SPManager.getLiveTelevision(SPManager.LIVE_TELEVISION_BROADCAST_TIME);
		}
	}


	/**
	 * 请求服务器，获取频道信息
	 */
	public void loadChannels() {
		// onRestart calls this again, so the list refreshes when the user comes back to the
		// screen.
		ApiManager.getInitialize(0).requestFindTvLiveByChannelId(UserManager2.getInstance().getUserId(),UserManager2.getInstance().getToken(),serverId,
						new JsonListener<HotChannel>() {
							@Override
							public void onError(VolleyError error) {
								// On error or failure, the adapter is refreshed with the list it
								// already holds.
								channelAdapter.notifyDataSetChanged();
							}

							@Override
							public void onFail(JSONObject obj) {
								channelAdapter.notifyDataSetChanged();
							}

							@Override
							public void onSuccess(Object data) {
								ArrayList<HotChannel> models = (ArrayList<HotChannel>) data;
								// A null or empty result keeps the current list rather than
								// clearing it.
								if (models != null && models.size() > 0) {
									channels.clear();
									channels.addAll(models);
									channelAdapter.notifyDataSetChanged();
								}
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Code 10 comes from the subscription page opened by message 4, so a successful
			// subscription closes this screen.
			if(requestCode ==10){
				finish();
			}
			if (requestCode ==1) {
				// For request code 1, card type "2" goes on to the subscription page. Any other
				// type shows a toast and closes the screen.
				if(TVActivity.tvCardType.equals("2")){
					messageHandler.sendEmptyMessage(4);
				}else{
					ToastUtil.show(getContext(), getResources().getString(R.string.tv_vip_toast_meassage));
					finish();
				}
			}
		}
	}

	/**
	 * Called by the system when the device configuration changes while your
	 * activity is running.
	 *
	 * @param newConfig
	 *            The new device configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {// 在此处做出相应的处理即可
		super.onConfigurationChanged(newConfig);
		// When this method runs, the activity is not recreated, so the views keep their state and
		// are resized here. Playback is suspended first and set up again by startPlayback below.
		videoView.suspend();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
			Display d = this.getWindowManager().getDefaultDisplay();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
			// Portrait goes back to a 4:3 box based on the width, shows both bars, and schedules
			// message 2.
			params.height=d.getWidth()*3/4;
			isPortrait = true; // 是竖屏
			videoContainer.setLayoutParams(params);
			videoView.setLayoutParams(params);
			controlLayout.setVisibility(View.VISIBLE);
			titleLayout.setVisibility(View.VISIBLE);
			messageHandler.removeMessages(1);
			messageHandler.removeMessages(2);
			messageHandler.sendEmptyMessageDelayed(2, 5000);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
			Display d = this.getWindowManager().getDefaultDisplay();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoView.getLayoutParams();
			// Landscape fills the screen height, hides the bottom controls, and schedules message
			// 1 to hide the title bar after five seconds.
			params.height=d.getHeight();
			isPortrait = false; // 不是竖屏
			videoContainer.setLayoutParams(params);
			videoView.setLayoutParams(params);
			controlLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			messageHandler.removeMessages(1);
			messageHandler.removeMessages(2);
			messageHandler.sendEmptyMessageDelayed(1, 5000);
		}
		startPlayback();
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			videoView.setVideoLayoutMode(NBPVideoLayoutMode.STRETCH); // 横屏时拉伸
		}
		else{
			videoView.setVideoLayoutMode(NBPVideoLayoutMode.SCALE); // 竖屏时居中
		}

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_play_ppt_tv); // 显示的Activity
		// 初始化数据
		initializeResources();
		// 初始化视图
		initializeViews();
		// Runs after initializeViews and before playback starts, so the first tick counts on from
		// the restored minutes.
		restoreWatchTime();
		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// maxVolume must be set before any swipe, because adjustVolume both scales by it and
		// divides by it.
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mediaController = new MediaController(this);
		gestureDetector = new GestureDetector(this, new GestureHandler()); // 手势监听器

		isPortrait = true; // 在竖屏下

		startPlayback(); // 开始播放。自动播放
		videoView.setVideoLayoutMode(NBPVideoLayoutMode.SCALE);
	}

	@Override
	protected void onDestroy() {
		// Saves the minutes watched so restoreWatchTime can resume them on the next launch.
		SPManager.setLiveTelevision(elapsedMinutes,SPManager.LIVE_TELEVISION_BROADCAST_TIME);
		messageHandler.removeMessages(1);
		messageHandler.removeMessages(2);
		messageHandler.removeMessages(0);
		messageHandler.removeMessages(3);
		messageHandler.removeMessages(4);
		messageHandler.removeMessages(5);

		// Releases the player after the handler messages are removed, so no queued message reaches
		// it afterwards.
		videoView.release();
		super.onDestroy();
	}

	/**
	 * Called when a key was pressed down and not handled by any of the views
	 * inside of the activity. So, for example, key presses while the cursor is
	 * inside a TextView will call onKeyDown(int, KeyEvent) as normal, but the
	 * TextView will not call this method. You can use this callback to
	 * intercept key presses before they are handled by the underlying
	 *
	 * @param keyCode
	 *            The value in event.getKeyCode().
	 * @param event
	 *            Description of the key event.
	 * @return If you handled the event, return true. If you want to allow the
	 *         event to be handled by the next receiver, return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		switch (keyCode) {
			// In landscape the first back press returns to portrait, and a press in portrait
			// closes the screen, the same as the back button in the title bar.
			case KeyEvent.KEYCODE_BACK:// 如果检测到回退，先退出全屏，否则关闭页面
				if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					finish();
				}
				break;
			default:
				ret = super.onKeyDown(keyCode, event);
				break;
		}
		return ret;
	}

	@Override
	protected void onRestart() {
		loadChannels();
		super.onRestart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手势监听部分
		boolean ga = false;
		// 将手势传递给gestureDetector
		ga = gestureDetector.onTouchEvent(event);
		// An ACTION_UP not consumed by the detector (including the end of a swipe, since onScroll
		// does not consume) resets the gesture baselines and schedules the overlay to hide.
		if (ga) {
			return ga;
		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				// 当手指抬起时
				case MotionEvent.ACTION_UP:
					resetGestureState();
					break;
			}

			return super.onTouchEvent(event);
		}
	}
}
