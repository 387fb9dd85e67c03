/*
 * Shows a slide-in panel that reports the current network and Wi-Fi acceleration state, with an
 * optional ad banner, and keeps it in step with the server and the event bus. Opening runs a slide
 * tween and then darkens the background; closing fades the background first and then slides out.
 * updateState is the hub: it rebuilds stateLayout from the live network status, the stored
 * in-hospital flag and the user's service state, and posts status events for other screens. Event
 * handlers registered on the bus drive refreshes, and a one-second timer counts down the remaining
 * acceleration time until it reaches zero and updateState runs again.
 */
package com.garlevel.app.ui.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.event.NetworkStatusChangeEvent;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.view.ScrollCallbacks;
import com.melritix.app.health.base.view.ScrollLinearlayout;
import com.melritix.health.ad.AdLayout;
import com.melritix.health.ad.AdStatisticsManager;
import com.garlevel.app.api.ApiConstants;
import com.garlevel.app.manager.SPManager;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.AdResponse;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.toolkit.util.DensityUtil;
import com.garlevel.app.R;
import com.garlevel.app.util.ProgressFormatter;
import com.garlevel.app.utils.ToastHelper;
import com.garlevel.app.event.FreeTimeAndOpenTimeEvent;
import com.garlevel.app.event.MelriTixWiFiEvent;
import com.garlevel.app.event.HomeAnimationEvent;
import com.garlevel.app.event.InHospitalInformEvent;
import com.garlevel.app.event.WiFiRemainingTimeEvent;
import com.garlevel.app.manager.SpeedUpManager;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.api.NetStateHolder;
import com.garlevel.app.net.api.ResponseCallback;
import com.garlevel.app.net.api.RequestManager;
import com.garlevel.app.wxapi.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class WiFiAccelerationView extends LinearLayout {

    private Context context;

    WiFiAccelerationView wifiLayout;
    private LinearLayout stateLayout;
    private Button closeView;
    private LinearLayout adLayout;

    private TranslateAnimation fadeInAnimation;
    private TranslateAnimation fadeOutAnimation;

    private ScrollLinearlayout scroller;
    private WifiMelriTixView wifiView;
    private LayoutParams layoutParams;
    /**
     * Page key passed to onPageStart and onPageEnd; both calls must use the same string for the
     * analytics page pair to match.
     */
    public String pageName = this.getClass().getName() + "WiFiAccelerationView";
    /**
     * True from the moment show() starts until the hide tween begins; the close button, the
     * scroll-to-end handler and toggle() all read it to choose show or hide.
     */
    private Boolean shown = false;
    private boolean animating = false;
    /**
     * Set only by onDetachedFromWindow, so onAttachedToWindow re-registers on the bus after a real
     * detach but not on first attach, where the constructor has already registered.
     */
    private boolean detached = false;

    public WiFiAccelerationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering here, before inflation finishes, lets the WiFiRemainingTimeEvent posted at
        // the end of onFinishInflate reach this view's own handler.
        EventBusManager.register(this);
    }

    private OnClickListener closeClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checking shown ignores taps on the close button while the panel is already closed or
            // closing.
            if(shown){
                hide();
                MobclickAgent.onPageEnd(pageName);
            }
        }
    };
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // These params, with an 11 dp bottom margin, apply only to the WifiNoMelritixView entries.
        // addWifiView adds its view without them.
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 11.0F);
        wifiLayout = (WiFiAccelerationView) findViewById(R.id.wifi_layout);
        wifiLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        stateLayout = (LinearLayout) findViewById(R.id.wifi_state_layout);
        closeView = (Button) findViewById(R.id.close_view);
        adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        scroller = (ScrollLinearlayout) findViewById(R.id.wifi_stata_scroller);
        fadeOutAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeInAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_in);
        // This tween is the one started by hide(), so its listener marks the panel closed and
        // clears animating when the slide-out ends.
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                shown = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shown = false;
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // This tween is the one started by show(); the background darkens only after it ends, so
        // the dim layer never appears under a half-open panel.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                shown = true;
                // On Wi-Fi the state is rebuilt on every open, because acceleration can change
                // while the panel is closed.
                if (NetStateHolder.netStatus == NetStatus.WITHWIFI) {
                    updateState();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shown = true;
                animating = false;
                animateBackgroundColor(R.color.transparent, R.color.black_transparent1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scroller.setUpScrollListener(new ScrollCallbacks.OnUpScrollListener() {
            @Override
            public void onScrollChanged(boolean reachEnd) {
                if (reachEnd) {
                    // Posting to the scroller defers hide() until the current scroll callback
                    // returns, and shown is checked again because the panel may have closed in
                    // between.
                    findViewById(R.id.wifi_stata_scroller).post(new Runnable() {
                        @Override
                        public void run() {
                            if (shown) {
                                hide();
                                MobclickAgent.onPageEnd(pageName);
                            }
                        }
                    });
                }
            }
        });
        // The empty listener makes the scroller clickable, so it takes taps inside the panel
        // itself.
        findViewById(R.id.wifi_stata_scroller).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        closeView.setOnClickListener(closeClickListener);
        // This view's own handler answers this event with refreshFreeTime, which starts the first
        // server check once the children are found.
        EventBusManager.post(new WiFiRemainingTimeEvent());
    }


    private void animateBackgroundColor(int fromColorId, int toColorId){
        ValueAnimator anim;
        // Animating the backgroundColor property through ArgbEvaluator blends each colour channel
        // over 200 ms, instead of stepping through raw integers.
        anim = ObjectAnimator.ofInt(
                this, "backgroundColor",
                getResources().getColor(fromColorId),
                getResources().getColor(toColorId));
        anim.setDuration(200);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(0);
        anim.start();
    }

    private void checkFreeTime(Context context, long free_time) {
        // yyyyMMdd digits parsed as a long grow with the calendar day, so a plain numeric
        // comparison tells whether today is later than the stored day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        Long date = 0L;
        try {
            // If parsing fails, date stays 0, so the dialog below cannot show unless the stored
            // day is below zero.
            date = Long.parseLong(str);
        } catch (NumberFormatException e) {
        }
        Long freeTime = SPManager.getFreeTime();
        if (date > freeTime) {
            String content_start = getResources().getString(R.string.free_time_dialog_message_start);
            String content_end = getResources().getString(R.string.free_time_dialog_message_end);
            // Storing today before showing the dialog limits it to at least one day between
            // dialogs.
            SPManager.setFreeTime(date);
            // free_time is multiplied by 60 before formatting; for example, 30 becomes 1800.
            String minutes = ProgressFormatter.formatDuration(free_time * 60);
            ToastHelper.showFreeTimeAndOpentimeDialog(context, "", minutes);
        }
    }

    private void addWifiView(boolean isEnable, boolean isFree) {
        // The current shown flag is passed along, so a view built while the panel is open knows it
        // is visible.
        wifiView = new WifiMelriTixView(getContext(), isEnable, isFree, shown);
        stateLayout.addView(wifiView);
    }

    public boolean isHidden() {
        return shown ? false : true;
    }

    private void show() {
        shown = true;
        // Each open starts scrolled to the top; otherwise the scroller could reopen at its end and
        // the reach-end listener would close it again.
        scroller.smoothScrollTo(0, 0);
        clearAnimation();
        setAnimation(fadeOutAnimation);
        fadeOutAnimation.startNow();
        setVisibility(VISIBLE);
    }

    private void hide() {
        // animating is set here directly because the background fade runs before any tween
        // listener can set it, so toggle() stays locked for the whole close.
        animating = true;
        ValueAnimator anim;
        anim = ObjectAnimator.ofInt(
                this, "backgroundColor",
                getResources().getColor(R.color.black_transparent1),
                getResources().getColor(R.color.transparent));
        anim.setDuration(200);
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(0);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only after the background is clear does the slide-out tween start and the view
                // turn GONE, so the two steps of closing never overlap.
                animating = false;
                clearAnimation();
                setAnimation(fadeInAnimation);
                fadeInAnimation.startNow();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled fade clears the lock but skips the slide-out, leaving the panel
                // visible with shown still true.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.start();
    }

    public void toggle() {
        // Taps are ignored while a slide tween or the background fade of hide() is running. The
        // animating flag is set by the tween listeners and by hide().
        if (animating) {
            return;
        }
        if (shown) {
            hide();
            MobclickAgent.onPageEnd(pageName);
        } else {
            show();
            MobclickAgent.onPageStart(pageName);
            UmengHelper.reportEventByKey(getContext(), "sybyfwrkdj");
        }

    }

    /**
     * 请求住院服务是否开启，并刷新状态
     */
    public void requestInHospitalService() {
        // The device serial number is the only query parameter sent with the request.
        String url = ApiConstants.IN_HOSPITAL_SERVICE + "?sn=" + DeviceUtils.getSn();
        RequestManager.getInstance().get(getContext(), url, new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((String) data);
            }

            @Override
            public void onFail(String errMsg) {
                SPManager.setInHospitalServiceOpen("0");
                updateState();
            }

            public void handleResult(String result) {
                // The reply "1" stores the open flag and posts InHospitalInformEvent, which may
                // show a reminder dialog; "0" stores closed; any other reply keeps the stored
                // value. Every reply, and every failure, ends in updateState.
                if (result.equals("1")) {
                    SPManager.setInHospitalServiceOpen("1");
                    EventBusManager.post(new InHospitalInformEvent());
                } else if (result.equals("0")) {
                    SPManager.setInHospitalServiceOpen("0");
                }
                updateState();
            }
        });
    }

    private void updateState() {
        // The accelerated layout is used only when all five checks pass: the Wi-Fi manager reports
        // a connection, a current Wi-Fi is known, a network is present, the stored flag is "1" and
        // the service state is 1.
        if (UserManager2.getWifiManager().isConnected() && UserManager2.getWifiManager().getCurrentWifi() != null && NetStateHolder.netStatus != NetStatus.WITHOUTNET && SPManager.getInHospitalServiceOpen().equals("1") && (UserManager2.getServiceState() == 1)) {
            // Speed-up state 1 builds the view with isFree true; any other value builds it with
            // isFree false. Both post a status event and HomeAnimationEvent.
            if (UserManager2.getSpeedUpState() == 1) {
                if (stateLayout.getChildCount() > 0) {
                    stateLayout.removeAllViews();
                }
                addWifiView(true, true);
                EventBusManager.post(new MelriTixWiFiEvent(MelriTixWiFiEvent.Status.SPEED_UP.ordinal()));
                EventBusManager.post(new HomeAnimationEvent());
            } else {
                if (stateLayout.getChildCount() > 0) {
                    stateLayout.removeAllViews();
                }
                addWifiView(true, false);
                EventBusManager.post(new MelriTixWiFiEvent(MelriTixWiFiEvent.Status.NOT_SPEED_UP.ordinal()));
                EventBusManager.post(new HomeAnimationEvent());
            }
        } else {
            // NOT_MELRITIX is posted here for each status except Wi-Fi, because on Wi-Fi getNet
            // posts its own status once the acceleration reply arrives.
            if (NetStateHolder.netStatus != NetStatus.WITHWIFI) {
                EventBusManager.post(new MelriTixWiFiEvent(MelriTixWiFiEvent.Status.NOT_MELRITIX.ordinal()));
            }
            switch (NetStateHolder.netStatus) {
                case WITHPHONENET:
                    if (stateLayout.getChildCount() > 0) {
                        stateLayout.removeAllViews();
                    }
                    stateLayout.addView(new WifiNoMelritixView(getContext(), "您正在使用蜂窝移动网络", getResources().getString(R.string.wifi_not_melritix_hints)), layoutParams);
                    loadAdBanner();
                    // Cellular, no network and other Wi-Fi all reset the stored in-hospital flag
                    // to "0", so the next updateState cannot take the accelerated layout until the
                    // server answers "1" again.
                    SPManager.setInHospitalServiceOpen("0");
                    break;
                case WITHWIFI:
                    // On Wi-Fi the content waits for the server's acceleration reply in getNet,
                    // and the ad banner is hidden.
                    getNet();
                    adLayout.setVisibility(View.GONE);
                    break;
                case WITHOUTNET:
                    if (stateLayout.getChildCount() > 0) {
                        stateLayout.removeAllViews();
                    }
                    stateLayout.addView(new WifiNoMelritixView(getContext(), getResources().getString(R.string.not_net_title), getResources().getString(R.string.not_net_message)), layoutParams);
                    EventBusManager.post(new MelriTixWiFiEvent(MelriTixWiFiEvent.Status.NOT_MELRITIX.ordinal()));
                    SPManager.setInHospitalServiceOpen("0");
                    break;
                case HAVENOTNETWITHOUTCONNECTWITHOTHERWIFI:
                    showOtherWifiState();
                    SPManager.setInHospitalServiceOpen("0");
                    break;
            }
        }
    }


    private void showNotSpeedUp() {
        if (stateLayout.getChildCount() > 0) {
            stateLayout.removeAllViews();
        }
        addWifiView(false, false);
        EventBusManager.post(new MelriTixWiFiEvent(MelriTixWiFiEvent.Status.NOT_SPEED_UP.ordinal()));
        EventBusManager.post(new HomeAnimationEvent());
    }

    /**
     * 加载广告
     */
    private void loadAdBanner() {
        adLayout.setVisibility(View.VISIBLE);
        // The request is skipped when a banner is already attached, so repeated state refreshes do
        // not stack banners.
        if (adLayout.getChildCount() == 0) {
            AdStatisticsManager.requestAdList("melritix_banner_head2", new JsonListener<AdResponse>() {
                @Override
                public void onError(VolleyError error) {
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFail(JSONObject responseJson) {
                    adLayout.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(Object data) {
                    // The child count is checked again because another request may have filled the
                    // container before this reply arrived.
                    if (data != null && adLayout.getChildCount() == 0) {
                        List ads = (List) data;
                        if (!ListUtils.isEmpty(ads)) {
                            UmengHelper.reportEventByKey(getContext(), "byfwdspggzxl");
                            // This local name shadows the field, which is why the container below
                            // is reached through WiFiAccelerationView.this.
                            AdLayout adLayout = new AdLayout(getContext(), AdLayout.ShowType.BANNER, ads);
                            adLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UmengHelper.reportEventByKey(getContext(), "byfwdspggdjl");
                                }
                            });
                            // Width and height of -1 equal MATCH_PARENT, so the banner fills the
                            // container.
                            WiFiAccelerationView.this.adLayout.addView(adLayout, -1, -1);
                            EventBusManager.post(new MelriTixWiFiEvent(0));
                        }
                    }
                }
            });
        }
    }


    public void getNet() {
        if (UserManager2.getWifiManager().getCurrentWifi() != null) {
            SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
                @Override
                public void onError(VolleyError error) {
                    showNotSpeedUp();
                }

                @Override
                public void onFail(JSONObject responseJson) {
                    showNotSpeedUp();
                }

                @Override
                public void onSuccess(Object data) {
                    // The current Wi-Fi is read again because it may have dropped during the
                    // request. The speed flag is reset to false first and set to true only when
                    // the reply says acceleration is active.
                    if (UserManager2.getWifiManager().getCurrentWifi() != null) {
                        UserManager2.getWifiManager().getCurrentWifi().setIsSpeed(false);
                        UserManager2.setNetworkSpeed((NetworkSpeed) data);
                        if (UserManager2.getNetworkSpeed().is_speed()) {
                            UserManager2.getWifiManager().getCurrentWifi().setIsSpeed(true);
                            if (stateLayout.getChildCount() > 0) {
                                stateLayout.removeAllViews();
                            }
                            addWifiView(false, true);
                            EventBusManager.post(new MelriTixWiFiEvent(MelriTixWiFiEvent.Status.SPEED_UP.ordinal()));
                            EventBusManager.post(new HomeAnimationEvent());
                            // A countdown starts only if none is running and time remains, so
                            // repeated replies never schedule two tasks on the shared Timer.
                            if (timerTask == null && UserManager2.getNetworkSpeed().getRemain_time() > 0) {
                                timerTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // The Timer thread only sends a message; the decrement and
                                        // the view refresh run in the Handler, so the views are
                                        // changed away from the Timer thread.
                                        countdownHandler.sendEmptyMessage(0);
                                    }
                                };
                                timer.schedule(timerTask, 0, 1000);
                            }
                            return;
                        }
                    }
                    showNotSpeedUp();

                }
            });
        } else {
            showNotSpeedUp();
        }
    }

    void showOtherWifiState() {
        if (stateLayout.getChildCount() > 0) {
            stateLayout.removeAllViews();
        }
        String name = DeviceUtils.getWifiSsid();
        // Double quotes are stripped from the SSID, so a name read as "\"Ward5\"" shows as Ward5.
        if (StringUtils.isNotEmpty(name) && name.contains("\"")) {
            name = name.replace("\"", "");
        }
        stateLayout.addView(new WifiNoMelritixView(getContext(), "您已连接" + name + "无线", getResources().getString(R.string.wifi_not_melritix_hints)), layoutParams);
        loadAdBanner();
    }

    /**
     * 刷新免费时间
     */
    void refreshFreeTime() {
        requestInHospitalService();
        // The free-time event is posted only when the shared info and both of its fields are
        // non-null; this view's own FreeTimeAndOpenTimeEvent handler also receives it.
        if (NetStateHolder.freeTimeInfo != null && NetStateHolder.freeTimeInfo.isFree_time() != null && NetStateHolder.freeTimeInfo.getRemain_free_time() != null) {
            EventBusManager.post(new FreeTimeAndOpenTimeEvent(false, NetStateHolder.freeTimeInfo.isFree_time(), NetStateHolder.freeTimeInfo.getRemain_free_time()));
        }
    }


    /**
     * 自动刷新
     */
    private Timer timer = new Timer();
    private TimerTask timerTask;
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each tick takes one second off the shared remaining time; for example, 120 reaches 0
            // after 120 ticks. The next tick then ends the countdown and rebuilds the state.
            if (wifiView != null && UserManager2.getNetworkSpeed() != null && UserManager2.getNetworkSpeed().getRemain_time() > 0) {
                UserManager2.getNetworkSpeed().setRemain_time(UserManager2.getNetworkSpeed().getRemain_time() - 1);
                wifiView.refreshRemainingTime();
            } else {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                updateState();
            }
        }
    };

    /**
     * 网络状态变化时刷新
     *
     */
    public synchronized void onEventMainThread(NetworkStatusChangeEvent event) {
        refreshFreeTime();
    }

    public void onEventMainThread(FreeTimeAndOpenTimeEvent event) {
        // The free-time check runs only for a non-free event whose two times are both positive; a
        // zero or negative time skips the dialog.
        if (!event.getFree() && event.getFreeTime() > 0 && event.getOpenTime() > 0) {
            checkFreeTime(getContext(), event.getFreeTime());
        }
    }

    public synchronized void onEventMainThread(HomeAnimationEvent params) {
        // The comparison depends on the declaration order of MelriTixWiFiEvent.Status: only statuses
        // declared after NOT_MELRITIX count here.
        if(MelriTixWiFiEvent.getStatus() > MelriTixWiFiEvent.Status.NOT_MELRITIX.ordinal() && (Boolean)SPManager.getInitialize().readObject(SPManager.FIRST_INIT_WIFI_ANIM,true) && MainActivity.getLaunchCount() == 0) {
            // Saving false makes this condition fail on every later event, so the first-run flag
            // is cleared at most once. The reminder dialogs in the in-hospital handler stay
            // suppressed until then.
            SPManager.getInitialize().saveObject(SPManager.FIRST_INIT_WIFI_ANIM, false);
        }
    };


    public void onEventMainThread(InHospitalInformEvent event) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        Long date = 0L;
        try {
            date = Long.parseLong(str);
        } catch (NumberFormatException e) {
        }
        Long inHospitalServiageInform = SPManager.getInHospitalServiceInform();
        Long inHospitalServiageInform2 = SPManager.getInHospitalServiceInform2();
        // The two stored days gate separate dialogs: the first for an open service without a Wi-Fi
        // connection, the second for a connected, in-service user with speed-up state 0.
        if (date > inHospitalServiageInform || date > inHospitalServiageInform2) {//当前日期比lastDate后
            if (date > inHospitalServiageInform && SPManager.getInHospitalServiceOpen().equals("1") && !UserManager2.getWifiManager().isConnected()) {//如果当前日期大于上一次记录的日期
                // While the first-run flag is still true, or unread and so defaulting to true, no
                // dialog shows and no day is stored, so the reminder can appear later the same
                // day.
                if (!(Boolean) SPManager.getInitialize().readObject(SPManager.FIRST_INIT_WIFI_ANIM, true)) {
                    SPManager.setInHospitalServiceInform(date);
                    ToastHelper.inHospitalServiceInformDialog(getContext());
                }
            } else if (date > inHospitalServiageInform2 && SPManager.getInHospitalServiceOpen().equals("1") && UserManager2.getWifiManager().isConnected() && (UserManager2.getServiceState() == 1) && UserManager2.getSpeedUpState() == 0) {
                if (!(Boolean) SPManager.getInitialize().readObject(SPManager.FIRST_INIT_WIFI_ANIM, true)) {
                    SPManager.setInHospitalServiceInform2(date);
                    ToastHelper.hospitaiDialog(getContext(), 3);
                }
            }
        }
    }

    /**
     * 刷新免费上网时间
     *
     */
    public synchronized void onEventMainThread(WiFiRemainingTimeEvent event) {
        refreshFreeTime();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
        detached = true;
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Removing pending messages after cancelling the task keeps a tick already queued from
        // calling updateState on a detached view.
        countdownHandler.removeMessages(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Coming back after a detach re-registers on the bus and refreshes at once, since events
        // posted while detached were missed.
        if (detached) {
            detached = false;
            EventBusManager.register(this);
            refreshFreeTime();
        }
    }
}
