/*
 * WelcomeActivity is the launch screen. It first obtains the phone-state and storage permissions,
 * then either shows a one-time intro pager or a three-second countdown with an open-screen ad.
 * During the countdown it starts user-session work (sensor service, sync, token upload, pedometer
 * binding, patch checks) and fetches a fresh ad list, which is cached for the next launch. The
 * countdown end, the skip button, ad failure or click, an empty ad list and the pager's last
 * button all lead to MainActivity. gotoMain's isFinishing guard lets only the first of these take
 * effect.
 */
package com.garlevel.app.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.blankj.utilcode.utils.IntentUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.BaseStatisticsActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.WindowAlphaUtils;
import com.melritix.app.health.base.utils.PrefsUtils;
import com.melritix.app.health.base.utils.ImageDownloader;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.melritix.health.ad.AdStatusListener;
import com.melritix.health.api.ApiConfig;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.modules.pedometer.DailySportInfo;
import com.melritix.third.manager.EventBusManager;
import com.melritix.toolkit.utils.DateUtils;
import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.R;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.bean.DangerPermission;
import com.garlevel.app.event.LoginSignInEvent;
import com.garlevel.app.receiver.NetworkReceive;
import com.garlevel.app.service.NetworkService;
import com.garlevel.app.ui.view.PermissionDialog;
import com.garlevel.app.ui.view.PermissionDialog.PermissionDialogListener;
import com.garlevel.app.welfare.pedometer.SensorListener;
import com.garlevel.app.welfare.pedometer.service.PedometerService;
import com.garlevel.app.wxapi.MainActivity;
import com.garlevel.health.data.HealthDataHelper;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tinkerpatch.sdk.TinkerPatch;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import rx.functions.Action1;
import com.garlevel.app.session.UserManager2;

public class WelcomeActivity extends BaseActivity {

	private final String TAG = WelcomeActivity.class.getSimpleName();

	private TextView countdownText;
	private RelativeLayout adsLayout;
	private RelativeLayout jumpOverLayout;
	private RelativeLayout adWrapLayout;
	private RelativeLayout introduceWrapLayout;
	private ViewPager introduceViewPager;

	/**
	 * 百度开屏广告的appid
	 */
	private final String appId = "YOUR_BAIDU_AD_ID";

	/**
	 * Set when the intro pager is shown. The background countdown reads it and returns false at
	 * once, so only the pager's last button leaves the screen.
	 */
	private boolean introduceShown;

	/**
	 * 开屏倒计时的秒数
	 */
	private int countdownSeconds = 3;

	/**
	 * A RESULT_OK from any started activity sends the user on to the main screen; other results
	 * leave the welcome screen as it is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			gotoMain();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		requestPermissions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Message what 1 is CHECK_AD_DATA, so a pending ad load cannot run after the activity is
		// gone.
		handler.removeMessages(1);
		if (splashAd != null) {
			splashAd.destroy();
		}
	}

	/**
	 * The back key is consumed and never passed on, so the user cannot leave the welcome flow with
	 * it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// serviceBound is set as soon as bindService succeeds, so a pending binding is released
		// too.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
	}

	/**
	 * A new RxPermissions is built on each call, including the retries from the permission
	 * dialogs. If hasPermissions is already true the main flow starts without a request; otherwise
	 * the callback result chooses between starting the flow and showing the explanation dialog.
	 */
	private void requestPermissions() {
		final RxPermissions rxPermissions = new RxPermissions(this);
		if (hasPermissions(rxPermissions)) {
			startMainFlow();
		} else {
			rxPermissions.b(
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.READ_EXTERNAL_STORAGE)
					.a(new Action1<Boolean>() {
						@Override
						public void call(Boolean result) {
							if (result) {
								startMainFlow();
							} else {
								showPermissionDialog(rxPermissions);
							}
						}
					});
		}
	}

	/**
	 * True only when a returns true for both READ_PHONE_STATE and READ_EXTERNAL_STORAGE.
	 */
	private boolean hasPermissions(RxPermissions rxPermissions) {
		return rxPermissions.a(Manifest.permission.READ_PHONE_STATE)
				&& rxPermissions.a(Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/**
	 * Runs only after permissions pass. initViews must come before CountdownTask, because the
	 * task's background loop posts updates to countdownText.
	 */
	private void startMainFlow() {
		NetworkReceive.register();
		MobclickAgent.openActivityDurationTrack(false);
		initViews();
		saveScreenInfo();
		new CountdownTask().execute();

		// MainActivity.launchStart is called here while the welcome screen stays visible; the
		// later launchMain call in gotoMain is separate from it.
		MainActivity.launchStart(getContext());
	}

	private void initViews() {
		countdownText = (TextView) findViewById(R.id.countdown_tv);
		adsLayout = (RelativeLayout) findViewById(R.id.adsRl);
		jumpOverLayout = (RelativeLayout) findViewById(R.id.jumpover_layout);
		adWrapLayout = (RelativeLayout) findViewById(R.id.rl_ad_layout_wrap);
		introduceWrapLayout = (RelativeLayout) findViewById(R.id.rl_introduce_wrap);
		introduceViewPager = (ViewPager) findViewById(R.id.vp_introduce);
		showIntroduceOrCountdown();
	}

	/**
	 * 显示新版本介绍引导页或者广告开屏
	 */
	private void showIntroduceOrCountdown() {
		// The stored intro version defaults to 0 on a fresh install. 0 < 3 shows the pager, and
		// writing 3 makes every later launch take the countdown branch.
		int lastVersion = SPManager.getInitialize().getSharedPreferences().getInt(SPManager.INTRODUCE_VERSION, 0);
		if (lastVersion < 3) {
			introduceShown = true;
			SPManager.getInitialize().getSharedPreferences().edit()
					.putInt(SPManager.INTRODUCE_VERSION, 3)
					.commit();
			adWrapLayout.setVisibility(View.GONE);
			introduceViewPager.setAdapter(new IntroducePagerAdapter(this));
			introduceWrapLayout.setVisibility(View.VISIBLE);
		} else {
			// 隐藏跳过
			jumpOverLayout.setVisibility(View.GONE);
			// 显示倒计时
			countdownText.setText(countdownSeconds + "");

			// The skip area is hidden at this point; showSplashAd or showAdLayout makes it visible
			// once an ad is placed.
			jumpOverLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					gotoMain();
				}
			});

			// A zero delay still posts to the message queue, so the ad load runs after the current
			// UI pass instead of inside it.
			handler.sendEmptyMessageDelayed(CHECK_AD_DATA, 0);
			UmengHelper.reportEventByKey(getContext(), "appKPCount");// 开屏次数统计
		}
	}

	/**
	 * The handler is built on the UI thread, so handleMessage and the countdown text updates
	 * posted from the background task run on the main looper.
	 */
	private static final int CHECK_AD_DATA = 1;// 请求广告数据接口。
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == CHECK_AD_DATA) {
				loadAdFromCache();
				fetchAdList();
			}
		}
	};

	/**
	 * The cached list is whatever cacheAdImages saved on an earlier launch. Any exception, such as
	 * a failed cast of the stored object, is printed and no ad is shown, so the countdown alone
	 * ends the screen.
	 */
	private void loadAdFromCache() {
		try {
			UmengHelper.reportEventByKey(this, "welcomedisplay");
			SPManager spCacheUtils = SPManager.getInitialize();
			List<AdResponse> adList = (List<AdResponse>) spCacheUtils.readObject(SPManager.WELCOME_AD_LIST_KEY);

			// The flag is cleared before the splash ad is shown, so this branch runs once for each
			// time the flag is set; the cached list is ignored on that launch.
			if (SPManager.getWeclomeUseBaiDuKey()) {// 传null使用百度开屏
				SPManager.setWeclomeUseBaiDuKey(false);
				showSplashAd(null);
			} else {
				if (!ListUtils.isEmpty(adList)) {
					showAdLayout(adList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private SplashAd splashAd;

	/**
	 * 调用百度开屏
	 */
	private void showSplashAd(AdResponse adResponse) {
		// With no usable response a default one is built from position "melritix_open", seat id
		// appId and vert id "4", so the statistics calls below always get a non-null response.
		final AdResponse.AdInfoBean adInfo;
		if (adResponse != null && adResponse.getAd_info() != null) {
			adInfo = adResponse.getAd_info();
		} else {
			adResponse = new AdResponse();
			adResponse.setPosition_id("melritix_open");
			adInfo = new AdResponse.AdInfoBean();
			adInfo.setAd_seat_id(appId);
			adInfo.setAd_vert_id("4");
			adResponse.setAd_info(adInfo);
		}
		// A final copy is needed because the anonymous listener captures it, while adResponse
		// itself may be reassigned above.
		final AdResponse finalResponse = adResponse;
		SplashAdListener listener = new SplashAdListener() {
			@Override
			public void onAdFailed(String reason) {
				if (ApiConfig.currentEnvironment.equals(ApiConfig.Environment.test)) {
					Log.i(TAG, "onAdFailed");
				}

				UmengHelper.reportEventByKey(WelcomeActivity.this, "sykpbdggjzsb");
				// An empty reason is logged as no ad and any other reason as a failure; either way
				// the user moves on to the main screen.
				if (TextUtils.isEmpty(reason)) {
					AdStatisticsManager.noAdLog(finalResponse);
				} else {
					AdStatisticsManager.faildLog(finalResponse);
				}
				gotoMain();
			}

			@Override
			public void onAdPresent() {
				if (ApiConfig.currentEnvironment.equals(ApiConfig.Environment.test)) {
					Log.i(TAG, "onAdPresent");
				}

				// 展示广告上报
				BaseStatisticsActivity.recordAdShow(WelcomeActivity.this, "500", adInfo.getAd_seat_id());
				// The show is recorded with the code "500" and the seat id of the ad actually
				// used.
				UmengHelper.reportEventByKey(WelcomeActivity.this, "sykpbdggzxl");
				AdStatisticsManager.showLog(finalResponse);
			}

			@Override
			public void onAdDismissed() {
				// Dismissal only logs, so leaving after the ad depends on the countdown or the
				// skip button.
				if (ApiConfig.currentEnvironment.equals(ApiConfig.Environment.test)) {
					Log.i(TAG, "onAdDismissed");
				}
			}

			@Override
			public void onAdClick() {
				if (ApiConfig.currentEnvironment.equals(ApiConfig.Environment.test)) {
					Log.i(TAG, "onAdClick");
				}

				UmengHelper.reportEventByKey(WelcomeActivity.this, "sykpbdggdjl");
				// 点击广告上报
				AdStatisticsManager.clickLog(finalResponse);
			}
		};
		adsLayout.setVisibility(View.VISIBLE);
		// splashAd is kept in a field so onDestroy can release it.
		splashAd = new SplashAd(this, adsLayout, listener, adInfo.getAd_seat_id(), true);

		jumpOverLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 展示开屏广告
	 */
	private void showAdLayout(List<AdResponse> adList) {
		// The container and skip area are shown before AdLayout is added. AdLayout's noAd callback
		// and any click on it both go straight to the main screen.
		adsLayout.setVisibility(View.VISIBLE);
		jumpOverLayout.setVisibility(View.VISIBLE);

		AdLayout adLayout = new AdLayout(getContext(), AdLayout.ShowType.OPEN_SCREEN, adList);
		adLayout.setAdStatusListener(new AdStatusListener() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void noAd() {
				gotoMain();
			}
		});
		adLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoMain();
			}
		});
		adsLayout.addView(adLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	}

	/**
	 * onPreExecute runs on the UI thread before the background wait, so all the startup work below
	 * begins before the countdown's first second passes.
	 */
	private class CountdownTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			startSensorListener();

			// 初始化UserSession
			UserManager2.getInstance();
			UserManager2.init();
			// The service work, sync, token upload, pedometer binding and patch conditions run
			// only for a logged-in user. The patch check after this block runs for everyone.
			if (UserManager2.getInstance().isLoggedIn()) {
				// 开始拉取AP列表数据
				NetworkService.startAction(WelcomeActivity.this, "network_action_getap");
				HealthDataHelper.startSync();
				// 上传token
				uploadToken();
				// 绑定计步服务
				bindPedometerService();

				TinkerPatch.with().setPatchCondition("userId", UserManager2.getInstance().getUserId())
						.setPatchCondition("mobileNum", UserManager2.getInstance().getUserInfo().getCellnumber())
						.setPatchCondition("isMale", UserManager2.getInstance().getUserInfo().getSex())
						.setPatchCondition("isNew", UserManager2.getInstance().getUserInfo().is_new() ? "1" : "0");
			}

			checkTinkerUpdate();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return waitCountdown(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onCountdownFinished(result);
		}

		/**
		 * 等待倒计时结束
		 */
		protected Boolean waitCountdown(Void... params) {
			// With countdownSeconds at 3 the loop runs three times and the label shows 2, 1, then
			// 0. If a sleep is interrupted, the decrement is skipped and that second is retried.
			if (!introduceShown) {
				while (countdownSeconds != 0) {
					try {
						Thread.sleep(1000);
						countdownSeconds--;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Label updates are posted to the UI handler because a view may not be changed
					// from this background thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							countdownText.setText(String.valueOf(countdownSeconds));
						}
					});
				}
				return true;
			}
			return false;
		}

		/**
		 * 倒计时结束后要进入的页面
		 */
		protected void onCountdownFinished(Boolean isCountdownFinish) {
			// The isFinishing check skips the jump when a skip, an ad event or an empty ad list
			// has already ended the screen.
			if (isCountdownFinish && !isFinishing()) {
				gotoMain();
			}
		}
	}

	/**
	 * 进入主界面
	 */
	private void gotoMain() {
		// Every exit path calls this, and finish() below makes isFinishing true, so later calls
		// return here without launching MainActivity twice.
		if (getContext() == null || isFinishing()) {
			return;
		}

		MainActivity.launchMain(getContext());
		if (UserManager2.getInstance().isLoggedIn()) {
			// The login event is posted one second later on a new Handler for the calling thread's
			// looper, after this activity has already called finish().
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBusManager.post(new LoginSignInEvent());
				}
			}, 1000);
		}
		finish();
	}

	/**
	 * The stored first-visit time defaults to 0L. The service is bound only when
	 * DateUtils.isSameDay reports that time is not the same day under the yyyyMMdd pattern, so the
	 * first run always binds.
	 */
	private void bindPedometerService() {
		// 今天尚未访问计步时绑定计步服务
		long time = SPManager.getInitialize().getSharedPreferences().getLong(SPManager.EVERYDAY_FIRST_VISIT_PEDOMETER, 0L);
		Calendar visitCalendar = Calendar.getInstance();
		visitCalendar.setTimeInMillis(time);
		if (!DateUtils.isSameDay(visitCalendar, "yyyyMMdd")) {
			serviceBound = bindService(new Intent(this, PedometerService.class),
					serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private PedometerService pedometerService = null;
	private boolean serviceBound = false;
	/**
	 * The connection is bound in onPreExecute and released in onStop.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, final IBinder iBinder) {
			serviceBound = true;
			PedometerService.PedometerBinder binder = (PedometerService.PedometerBinder) iBinder;
			pedometerService = binder.getService();
			int todayStepCount = pedometerService.getStepCount();
			// The server is asked about the daily reward only above 1000 steps. For example, 1200
			// steps triggers fetchDailySportInfo, while exactly 1000 clears the welfare badge
			// flag.
			if (todayStepCount > 1000) {
				fetchDailySportInfo(todayStepCount);
			} else {
				SPManager.getInitialize().getSharedPreferences().edit()
						.putBoolean(SPManager.SHOW_WELFARE_BADGER, false)
						.commit();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// The binding stays registered until unbindService, so serviceBound is kept.
			pedometerService = null;
		}
	};

	private void startSensorListener() {
		final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// The listener service starts only on devices that report a step-counter sensor; on others
		// nothing is started.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) != null) {
			startService(new Intent(this, SensorListener.class));
		}
	}

	private void fetchDailySportInfo(final int todayStepCount) {
		// The step count and the string "false" are sent as text.
		ApiManager.getInitialize(1)
				.requestDailySportInfo(String.valueOf(todayStepCount), String.valueOf(false), new JsonListener<DailySportInfo>() {
					@Override
					public void onSuccess(Object o) {
						DailySportInfo dailySportInfo = (DailySportInfo) o;
						if (dailySportInfo != null) {
							// Only a receive value of 2 turns the badge flag on. Other values,
							// nulls, failures and errors leave the stored flag unchanged.
							if (dailySportInfo.getReceive() == 2) {
								SPManager.getInitialize().getSharedPreferences().edit()
										.putBoolean(SPManager.SHOW_WELFARE_BADGER, true)
										.commit();
							}
						}
					}

					@Override
					public void onFail(JSONObject json) {
					}

					@Override
					public void onError(VolleyError error) {
					}
				});
	}

	/**
	 * 弹窗询问用户是否授权
	 */
	private void showPermissionDialog(final RxPermissions rxPermissions) {
		// Only permissions for which a returns false are listed, so the dialog shows just the ones
		// still missing.
		List<DangerPermission> dangerPermissions = new ArrayList<>();
		if (!rxPermissions.a(Manifest.permission.READ_PHONE_STATE)) {
			DangerPermission dangerPermission = new DangerPermission(
					R.drawable.icon_permission_phone,
					getString(R.string.permission_phone),
					getString(R.string.permission_phone_desc)
			);
			dangerPermissions.add(dangerPermission);
		}
		if (!rxPermissions.a(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			DangerPermission dangerPermission = new DangerPermission(
					R.drawable.icon_permission_storage,
					getString(R.string.permission_storage),
					getString(R.string.permission_storage_desc)
			);
			dangerPermissions.add(dangerPermission);
		}

		// The dialog is built once and reused. Its listener keeps the rxPermissions passed on that
		// first call; later calls only refresh the permission list.
		if (permissionDialog == null) {
			permissionDialog = new PermissionDialog(
					this,
					new PermissionDialogListener() {
						@Override
						public void onCancel() {
							showPermissionDeniedDialog();
						}

						@Override
						public void onConfirm() {
							// If the rationale result is true, a normal request is retried. If it
							// is false, the app settings page opens and this screen finishes,
							// since a request would not show the system prompt again.
							rxPermissions.shouldShowRequestPermissionRationale(
									WelcomeActivity.this,
									Manifest.permission.READ_PHONE_STATE,
									Manifest.permission.READ_EXTERNAL_STORAGE
							).a(new Action1<Boolean>() {
								@Override
								public void call(Boolean result) {
									if (result) {
										requestPermissions();
									} else {
										Intent intent = IntentUtils.getAppDetailsSettingsIntent(getPackageName());
										startActivity(intent);
										finish();
									}
								}
							});
						}
					}
			);
		}

		// The window is dimmed to 0.35 while the dialog is open, and the dismiss listener resets
		// it to fully opaque.
		permissionDialog.setPermissions(dangerPermissions);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root_layout);
		permissionDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowAlphaUtils.setWindowAlpha(WelcomeActivity.this, 1f);
			}
		});
		permissionDialog.show(rootLayout);

		WindowAlphaUtils.setWindowAlpha(this, 0.35f);
	}

	private PermissionDialog permissionDialog;
	private RelativeLayout rootLayout;

	/**
	 * The button labelled cancel restarts the permission request, and the button labelled sure
	 * closes the welcome screen and stops the flow.
	 */
	private void showPermissionDeniedDialog() {
		new AlertDialog.Builder(this)
				.b(R.string.handle_dismiss_permission_dialog)
				.b(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestPermissions();
					}
				})
				.a(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.b()
				.show();
	}


	/**
	 * 上传token
	 */
	private void uploadToken() {
		// The response is ignored; success and failure both leave the startup flow unchanged.
		ApiManager.getInitialize().requestSetToken(new JsonListener() {
			@Override
			public void onSuccess(Object object) {
			}

			@Override
			public void onFail(JSONObject json) {
			}

			@Override
			public void onError(VolleyError error) {
			}
		});
	}

	private void saveScreenInfo() {
		// The stored flag makes these metrics be computed once per install; later launches keep
		// the first values.
		if (!PrefsUtils.getBoolean("screenInfoSaved")) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			SharedPreferences.Editor editor = PrefsUtils.getEditor();
			editor.putInt("screenWidth", metrics.widthPixels);
			editor.putInt("screenHeight", metrics.heightPixels);
			editor.putInt("oneBoxWidth", metrics.widthPixels / 5);
			int normalCardWidth = metrics.widthPixels - DensityUtil.dip2px(this, 10);
			editor.putInt("normalWidth", normalCardWidth);
			// For example, width 1080 with dip2px(10) = 30, dip2px(75) = 225 and dip2px(85) = 255
			// gives normal 1050, game 525 + 225 = 750, and video 1050/9*8 ≈ 933.3 + 255, truncated
			// to 1188.
			int gameCardHeight = (int) ((double) normalCardWidth / 2 + DensityUtil.dip2px(this, 75));
			int videoCardHeight = (int) ((double) normalCardWidth / 9 * 8 + DensityUtil.dip2px(this, 85));
			editor.putInt("gameHeight", gameCardHeight);
			editor.putInt("videoHeight", videoCardHeight);

			editor.putBoolean("screenInfoSaved", true);
			// apply writes the values asynchronously; the screen flow does not wait for the save
			// to finish.
			editor.apply();
		}
	}


	/**
	 * 拉取开屏广告列表
	 */
	private void fetchAdList() {
		// A fetched list is not shown now; it is only cached for the next launch. Failures and
		// errors are ignored, so the countdown still ends the screen.
		AdStatisticsManager.requestAdList("melritix_open", new JsonListener<AdResponse>() {
			@Override
			public void onSuccess(Object o) {
				List<AdResponse> adList = (List<AdResponse>) o;
				// Both a null and an empty list remove the cached ads and leave the welcome screen
				// at once.
				if (o == null) {
					clearCacheAndGotoMain();
					return;
				}
				if (!ListUtils.isEmpty(adList)) {
					cacheAdImages(adList);
				} else {
					clearCacheAndGotoMain();
				}
			}

			private void clearCacheAndGotoMain() {
				SPManager.getInitialize().remove(SPManager.WELCOME_AD_LIST_KEY);
				gotoMain();
			}

			@Override
			public void onFail(JSONObject json) {

			}

			@Override
			public void onError(VolleyError volleyError) {

			}
		});
	}

	private void checkTinkerUpdate() {
		ApiManager.getInitialize().requestFetchTinkerUpdate(new JsonListener() {
			@Override
			public void onSuccess(Object o) {
				// The server's Boolean reply alone decides whether a patch download is started.
				boolean patchedVersion = (Boolean) o;
				if (patchedVersion) {
					TinkerPatch.with().fetchPatchUpdate(true);
				}
			}

			@Override
			public void onFail(JSONObject json) {
			}

			@Override
			public void onError(VolleyError error) {
			}

			@Override
			public void onResponse(Object object) {
			}
		});
	}

	/**
	 * 图片存入本地，并对缓存的实体对象进行处理
	 *
	 * @param adList 广告列表
	 */
	private void cacheAdImages(final List<AdResponse> adList) {
		// The download runs on a plain thread so network and file work stays off the UI thread.
		// The caller has already checked the list is non-empty, so get(0) has an element.
		new Thread() {
			@Override
			public void run() {
				AdResponse adResponse = adList.get(0);
				// Only the first entry, and only when its ad type is "0" with a non-empty picture
				// URL, has its image downloaded; other entries are saved unchanged.
				if ("0".equals(adResponse.getAd_type())) {
					String imgUrl = adResponse.getPic();
					if (!TextUtils.isEmpty(imgUrl)) {
						String[] downloadResult = null;
						try {
							downloadResult = ImageDownloader.downloadImage(imgUrl);
						} catch (IOException e) {
							e.printStackTrace();
						}
						// When the download fails or gives no result, nothing is saved and the
						// previously cached list stays in place.
						if (downloadResult == null) {
							return;
						}
						adResponse.setImgLocalPath(downloadResult[0]);
						adResponse.setContentLength(downloadResult[1]);
					}
				}

				// The whole list is saved, including the first entry's local path and content
				// length when they were set.
				SPManager.getInitialize().saveObject(SPManager.WELCOME_AD_LIST_KEY, adList);
			}
		}.start();
	}


	/**
	 * Pages hold one ImageView each from a fixed set of four drawables; getCount follows that
	 * array.
	 */
	public class IntroducePagerAdapter extends PagerAdapter {

		private final int[] introduceImages = new int[]{
				R.drawable.introduce1,
				R.drawable.introduce2,
				R.drawable.introduce3,
				R.drawable.introduce4
		};

		private LayoutInflater inflater;

		public IntroducePagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and then added to the container itself, as
			// instantiateItem requires.
			View introduceView = inflater.inflate(R.layout.item_introduce, null);
			ImageView imageView = (ImageView) introduceView.findViewById(R.id.iv_introduce);
			imageView.setImageResource(introduceImages[position]);
			// Only the last page shows the button. On four images it is position 3.
			if (position == getCount() - 1) {
				Button gotoLlMainBtn = (Button) introduceView.findViewById(R.id.btn_introduce);
				gotoLlMainBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This exit skips gotoMain, so no delayed LoginSignInEvent is posted.
						MainActivity.launchMain(WelcomeActivity.this);
						WelcomeActivity.this.finish();
					}
				});
				gotoLlMainBtn.setVisibility(View.VISIBLE);
			}
			container.addView(introduceView);

			return introduceView;
		}

		@Override
		public void destroyItem(ViewGroup containe, int position, Object object) {
			containe.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is enough to
			// match a view to its object.
			return view == object;
		}

		@Override
		public int getCount() {
			return introduceImages.length;
		}
	}
}
