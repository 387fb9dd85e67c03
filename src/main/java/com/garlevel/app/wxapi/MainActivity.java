/*
 * Home screen that keeps three tab fragments (examination, mall, mine) in one container and
 * switches them by hide and show, not by replace. onCreate counts launches, builds the Dagger
 * component that supplies the BannerPresenter, creates or restores the fragments, registers for
 * EventBus and for app-wide broadcasts, then starts the presenter and checks for updates. Tab ids
 * are 2 for examination, 3 for mall and 4 for mine. The selected tab is held in a static field
 * that guards both tab-state and fragment switching, is saved across recreation, and is reset in
 * onDestroy only by the newest instance. The presenter subscribes in onStart and unsubscribes in
 * onStop.
 */
package com.garlevel.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.event.LocationChangeEvent;
import com.melritix.app.health.base.event.LogoutSuccessEvent;
import com.melritix.app.health.base.event.QiYuEvent;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.manager.StatisticsManager;
import com.melritix.app.health.base.protocol.ProtocolPermissionDialog;
import com.melritix.app.health.base.update.CheckUpdate;
import com.melritix.app.health.base.utils.AppStateUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.statistics.tracking.Reporter;
import com.melritix.health.api.event.NetworkAuthorizationFailEvent;
import com.melritix.helianlibrary.utils.ActivityUtil;
import com.melritix.third.manager.EventBusManager;
import com.melritix.third.manager.GlideRoundTransform;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.garlevel.app.auth.service.logout.LogoutCallback;
import com.garlevel.app.auth.service.logout.LogoutService;
import com.garlevel.app.common.utils.UploadDeviceInfoUtil;
import com.garlevel.app.healthmanage.event.IMClickEvent;
import com.garlevel.app.healthmanage.mall.MallFragment;
import com.garlevel.app.receiver.MessageReceiver;
import com.garlevel.app.ui.medicalexamination.MedicalExaminationFragment;
import com.garlevel.app.ui.mine.MineFragment;
import com.umeng.socialize.UMShareAPI;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements View.OnClickListener, BannerContract.View2 {

  /**
   * Each is added once to R.id.fl_container and from then on only hidden or shown.
   */
  private MedicalExaminationFragment examinationFragment;
  private MallFragment mallFragment;
  private MineFragment mineFragment;

  /**
   * Static, so it outlives an instance. The latest instance's onDestroy resets it to -1; otherwise a recreated
   * activity's first selectTab would hit the equality guards and skip updating the tabs.
   */
  private static int currentTab = -1; //当前哪一tab  ( 体检/商城/我 ) 默认 -1
  /**
   * Receiver of the newest instance; onDestroy compares it with registeredReceiver to tell whether
   * the dying instance is the latest.
   */
  private static MessageReceiver messageReceiver;
  /**
   * The receiver this instance registered, so it can remove its own even after a newer instance
   * has replaced the static one.
   */
  private MessageReceiver registeredReceiver;
  /** True while this screen is in front (the older JPush receiver reads it). */
  public static boolean isForeground;
  /** How many times the main screen was opened before this launch (0 on the first). */
  private static int launchCount;

  private boolean needsReleasePresenter;//是否需要释放presenter

  private TextView examinationTab;
  private TextView mineTab;
  private TextView mallTab;

  public static int getLaunchCount() {
    return launchCount;
  }

  /**
   * Opens the home screen on the examination tab (2).
   */
  public static void start(Context context) {
    startWithTab(context, 2);
  }

  /**
   * Filled by the ARouter injector from "tab_index_key"; initFragments reads that extra straight
   * from the intent instead.
   */
  public int tabIndex;

  /** The tab shown now (-1 while none is); the older tabs refresh only while they are shown. */
  public int getCurrentPagePosition() {
    return currentTab;
  }

  /**
   * NEW_TASK allows a start from a non-activity context, and CLEAR_TOP removes any activities
   * above an existing instance.
   */
  public static void startWithTab(Context context, int tabIndex) {
    IntentManager.startActivity(
        context,
        new Intent(context, MainActivity.class)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("tab_index_key", tabIndex));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Reporter.trackPage("home");
    // Clears an exiting flag left by an earlier double-back exit.
    AppStateUtils.setExiting(false);
    // The stored count is read first and saved as count + 1 right after.
    launchCount = (Integer) SPManager.getInitialize().readObject("main_launch_count", 0);
    SPManager.getInitialize().saveObject("main_launch_count", launchCount + 1);
    setContentView(R.layout.activity_main);

    // Injection must come before presenter.start() below, which uses the injected field.
    DaggerWxApiComponent.builder()
                        .wxApiModule(new WxApiModule(this))
                        .build()
                        .inject(MainActivity.this);

    initViews();
    // Must follow initViews, since selectTab sets the selected state of the tab TextViews.
    initFragments(savedInstanceState);
    EventBusManager.register(this);
    registerMessageReceiver(this);

    presenter.start();

    // onStart runs right after onCreate and calls checkUpdate(false), so a fresh launch posts two
    // checks when online, and only this one asks for the toast.
    checkUpdate(true);

    ProtocolPermissionDialog.showDialog(this);
  }

  private void initFragments(Bundle savedInstanceState) {
    // Tab 2 is used when neither saved state nor the intent extra gives one.
    int selectTabIndex = 2;
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    // After recreation the FragmentManager has already restored the fragments, so they are found
    // by tag; adding them again would put duplicates in the container.
    if (savedInstanceState != null) {
      examinationFragment = (MedicalExaminationFragment) getSupportFragmentManager().findFragmentByTag(
          "MedicalExaminationFragment");
      mallFragment = (MallFragment) getSupportFragmentManager().findFragmentByTag("MallFragment");
      mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("TabFragmentMine");
      // This is the tab written in onSaveInstanceState.
      selectTabIndex = savedInstanceState.getInt(SPManager.HOME_CURRENT_TAB_POSITION);
    } else {
      selectTabIndex = getIntent().getIntExtra("tab_index_key", selectTabIndex);
      examinationFragment = new MedicalExaminationFragment();
      mallFragment = (MallFragment) (ARouter.getInstance()
                                            .build("/healthManage/tabMall")
                                            .navigation());
      mineFragment = MineFragment.newInstance();
      trans.add(R.id.fl_container, examinationFragment, "MedicalExaminationFragment");
      trans.add(R.id.fl_container, mallFragment, "MallFragment");
      trans.add(R.id.fl_container, mineFragment, "TabFragmentMine");
    }
    // Committed before selectTab, so the hide and show transaction is queued after the adds.
    trans.commit();
    selectTab(selectTabIndex);
  }

  /**
   * Maps each tab view to its index and reports an analytics event; the mine tab reports only to
   * Umeng, the other two also to Reporter.
   */
  private void onTabClick(View v) {
    switch (v.getId()) {
      case R.id.tv_mall:
        selectTab(3);
        UmengHelper.reportEventByKey(this, "storeHome_enter");
        logStoreEnter();
        break;
      case R.id.tv_examination:
        selectTab(2);
        UmengHelper.reportEventByKey(this, "check_enter");
        logHomeEnter();
        break;
      case R.id.tv_mine:
        selectTab(4);
        UmengHelper.reportEventByKey(this, "Homepage_Mine_click");
        break;
    }
  }

  /**
   * The status bar call runs on every selection, even for the tab already shown, while the two
   * calls after it return early in that case.
   */
  private void selectTab(int tabIndex) {
    if (tabIndex == 2) {
      clearStatusBar();
    } else {
      showToast(ContextCompat.getColor(this, R.color.hm_gray));
    }
    // Must run before switchFragment, which writes currentTab; run after it, this guard would see
    // the new tab and skip the update.
    updateTabState(tabIndex);
    switchFragment(tabIndex);
  }

  private CheckUpdate checkUpdate;

  /**
   * One CheckUpdate is created and reused for the check in onCreate and each one in onStart;
   * nothing is posted while offline.
   */
  private void checkUpdate(boolean isShowToast) {
    if (checkUpdate == null) {
      checkUpdate = new CheckUpdate(this, true);
    }
    if (NetworkUtils2.isNetworkAvailable(this)) {
      // The callback given to CheckUpdate finishes this activity when called.
      checkUpdate.postCheckUpdate(MainActivity.this::finishActivity, isShowToast);
    }
  }

  private void finishActivity() {
    this.finish();
  }

  private void updateTabState(int tabIndex) {
    if (tabIndex == currentTab) {
      return;
    }
    // Tabs 3 and 2 break out to clear mine's selection below; tab 4 returns early because it has
    // just selected mine.
    switch (tabIndex) {
      case 3:
        mallTab.setSelected(true);
        examinationTab.setSelected(false);
        break;
      case 2:
        mallTab.setSelected(false);
        examinationTab.setSelected(true);
        break;
      case 4:
        mallTab.setSelected(false);
        examinationTab.setSelected(false);
        mineTab.setSelected(true);
        return;
      // An unknown index leaves all three tabs as they were.
      default:
        return;
    }
    mineTab.setSelected(false);
  }

  private void switchFragment(int tabIndex) {
    if (tabIndex == currentTab) {
      return;
    }
    // currentTab is stored before the switch, so an unknown index is also stored even though no
    // fragment changes.
    currentTab = tabIndex;
    FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
    switch (tabIndex) {
      case 3:
        trans.hide(examinationFragment);
        trans.hide(mineFragment);
        trans.show(mallFragment);
        break;
      case 2:
        trans.hide(mallFragment);
        trans.hide(mineFragment);
        trans.show(examinationFragment);
        break;
      case 4:
        trans.hide(mallFragment);
        trans.hide(examinationFragment);
        trans.show(mineFragment);
        // The mine tab reloads its data each time it is shown.
        mineFragment.loadData();
        break;
      default:
        // Returns without committing, so the transaction is discarded.
        return;
    }
    trans.commit();
  }

  /**
   * Returns the fragment of the shown tab, or null while no tab is selected; used to forward
   * activity results.
   */
  private Fragment currentFragment() {
    switch (currentTab) {
      case 3:
        return mallFragment;
      case 4:
        return mineFragment;
      case 2:
        return examinationFragment;
      default:
        return null;
    }
  }

  private void initViews() {
    examinationTab = (TextView) findViewById(R.id.tv_examination);
    mineTab = (TextView) findViewById(R.id.tv_mine);
    mallTab = (TextView) findViewById(R.id.tv_mall);
    bindTabClicks();
  }

  private void bindTabClicks() {
    // One listener serves all three tabs, and onTabClick dispatches by view id.
    View.OnClickListener tabClickLst = v -> onTabClick(v);
    mallTab.setOnClickListener(tabClickLst);
    examinationTab.setOnClickListener(tabClickLst);
    mineTab.setOnClickListener(tabClickLst);
  }

  public void registerMessageReceiver(Context context) {

    // Each call overwrites the static field, which marks this instance as the newest.
    messageReceiver = new MessageReceiver();
    registeredReceiver = messageReceiver;
    IntentFilter filter = new IntentFilter();

    filter.addAction("com.garlevel.app.MESSAGE_KICKED_OFF_RECEIVED_ACTION");
    filter.addAction("com.garlevel.app.MESSAGE_NEED_LOGIN_RECEIVED_ACTION");
    filter.addAction("com.garlevel.app.MESSAGE_WXAUTH_RECEIVED_ACTION");
    filter.addAction("com.garlevel.app.MESSAGE_NETWORK_FAIL_RECEIVED_ACTION");
    filter.addAction("com.garlevel.app.MESSAGE_CUSTOM_DIALOG_DISMISS_ACTION");

    //注册广播，监听消息
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // From API 33 the exported flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps from
      // delivering these actions. The receiver is registered on the application context, so it
      // outlives this activity until unregistered.
      MelritixApplication.getInstance().registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      MelritixApplication.getInstance().registerReceiver(messageReceiver, filter);
    }
  }

  public void unregisterMessageReceiver(Context context) {

    // A second call finds registeredReceiver null and does nothing.
    if (null != registeredReceiver) {
      MelritixApplication.getInstance().unregisterReceiver(registeredReceiver);
      // The static is cleared only while it still points at this instance's receiver, so a newer
      // instance's receiver is left in place.
      if (messageReceiver == registeredReceiver) {
        messageReceiver = null;
      }
      registeredReceiver = null;
    }
  }

  @Override protected void onActivityResult(final int requestCode, final int resultCode,
      final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result goes to the Umeng share SDK first, then to the fragment of the shown tab.
    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    Fragment fragment = currentFragment();
    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  private long lastBackPressTime = 0l;

  @Override public void onBackPressed() {
    long currentTime = System.currentTimeMillis();
    // Two presses within 2000 ms exit; e.g. presses at t=0 and t=1500 exit, while t=0 and t=2500
    // show the toast again and restart the window. The first press always shows the toast, since
    // lastBackPressTime starts at 0.
    if ((currentTime - lastBackPressTime) > 2000) {
      ToastUtils.showShort(R.string.text_click_twice_to_exit);
      lastBackPressTime = currentTime;
    } else {
      AppStateUtils.setExiting(true);
      super.onBackPressed();
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.guide_know:
        break;
    }
  }

  @Override public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    // An IndexOutOfBoundsException from the EventBus wrapper is caught and logged so the rest of
    // the cleanup still runs.
    try {
      EventBusManager.unregister(this);
    } catch (IndexOutOfBoundsException exception) {
      exception.printStackTrace();
    }

    // Must be computed before unregisterMessageReceiver, which may null the static receiver.
    boolean latestInstance = messageReceiver == registeredReceiver;
    unregisterMessageReceiver(this);

    if (latestInstance) {
      currentTab = -1;
    }

    releasePresenter();

    UMShareAPI.get(this).release();
    //回收
    checkUpdate.clearExitListener();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When the intent carries that notification extra, MainActivity is started again through the
    // application context, and the stored intent is replaced by an empty one so getIntent() no
    // longer returns the extra.
    if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
      ActivityUtil.startActivity(BaseApplication.getInstance(), MainActivity.class);
      setIntent(new Intent());
    }
  }

  @Override protected void onPause() {
    super.onPause();
    isForeground = false;
  }

  @Override protected void onResume() {
    super.onResume();
    isForeground = true;
    // Only the examination and mall tabs log an entry on resume; mine does not.
    if (currentTab == 2) {
      logHomeEnter();
    } else if (currentTab == 3) {
      logStoreEnter();
    }

  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // initFragments reads this back when the activity is recreated.
    outState.putInt(SPManager.HOME_CURRENT_TAB_POSITION, currentTab);
  }

  @Override protected void onStart() {
    super.onStart();
    // Paired with unsubscribe in onStop, so the presenter is subscribed only while the screen is
    // started.
    this.presenter.subscribe();

    if (!isPackageMatched()) {
      StatisticsManager.onAddUserLog(getActivityContext());
    }

    checkUpdate(false);
  }

  @Override protected void onStop() {
    super.onStop();
    this.presenter.unsubscribe();

    if (!isPackageMatched()) {
      StatisticsManager.onLeaveUserLog(getActivityContext());
    }
  }

  public void onEventMainThread(LocationChangeEvent event) {
    UploadDeviceInfoUtil.upload(this);
  }

  public void onEventMainThread(QiYuEvent event) {
    ActivityUtil.startActivity(BaseApplication.getInstance(), MainActivity.class);
  }

  /**
   * On an authorization failure, logs out locally. On success, if MainActivity is on top, the
   * other activities are closed and LogoutSuccessEvent is posted; otherwise all activities are
   * closed and the home screen restarts on tab 2.
   */
  public void onEventMainThread(NetworkAuthorizationFailEvent event) {
    ((LogoutService) ARouter.getInstance().build("/auth/logout").navigation()).logoutLocal(
        new LogoutCallback() {
          @Override public void onSuccess() {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity instanceof MainActivity) {
              ActivityUtils.finishOtherActivities(MainActivity.class);
              EventBusManager.post(new LogoutSuccessEvent());
            } else {
              ActivityUtils.finishAllActivities(); //TODO 是否可以换成 finishOtherActivities ？
              ActivityShowManager.startMainActivity(2);
            }
          }

          @Override public void onError(String errorMsg) {

          }
        });
  }

  public void onEventMainThread(IMClickEvent event) {
    presenter.onStart();
  }

  /**
   * Injected by DaggerWxApiComponent in onCreate; null before that call.
   */
  @Inject BannerPresenter presenter;

  @Override
  public void setLoadingIndicator(boolean active) {
    if (active) {
      showLoading();
    } else {
      hideLoading();
    }
  }

  @Override public void showBanner(final BannerItem banner) {
    // saveBannerDate is called before the image loads, so it runs even if the image never arrives.
    presenter.saveBannerDate();
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated with no parent; the dialog gets it later through setView.
    final View dialogView = inflater.inflate(R.layout.dialog_ad_banner, null);
    final ImageView bannerImage = (ImageView) dialogView.findViewById(R.id.banner_image);

    Glide.with(this)
         .load(banner.getImgUrl())
         .transform(new GlideRoundTransform(this, 4))
         .into(new com.bumptech.glide.request.target.SimpleTarget<android.graphics.drawable.Drawable>() {

           @Override public void onResourceReady(android.graphics.drawable.Drawable resource,
               com.bumptech.glide.request.transition.Transition<? super android.graphics.drawable.Drawable> transition) {
             // The dialog is built only once the image is ready, so a load that never completes
             // shows no dialog.
             bannerImage.setImageDrawable(resource);
             showDialog();
           }

           private void showDialog() {
             // Built on whatever activity is on top when the image arrives, which can differ from
             // this one.
             final AlertDialog dialog =
                 new AlertDialog.Builder(ActivityUtils.getTopActivity(), R.style.DialogStyle).setView(
                     dialogView).create();
             dialogView.findViewById(R.id.close).setOnClickListener(view -> dismissDialog(dialog, view));
             dialog.show();
             // Tapping the image opens the banner's Android URL through UrlRouter and then closes
             // the dialog.
             bannerImage.setOnClickListener(view -> this.openBannerUrl(banner, dialog, view));
           }

           private void openBannerUrl(BannerItem banner, AlertDialog dialog, View view) {
             UrlRouter.open(MainActivity.this, banner.getAndroidWapUrl());
             dialog.dismiss();
           }

           private void dismissDialog(AlertDialog dialog, View view) {
             dialog.dismiss();
           }
         });
  }

  private void releasePresenter() {
    if (needsReleasePresenter) {
      presenter.onStop();
    }
  }

  private void logHomeEnter() {
    Reporter.trackEventSimple("home", "homepage_enter");
  }

  private void logStoreEnter() {
    Reporter.trackEventWithDuration("store_home_pv", "", 0l);
  }
}
