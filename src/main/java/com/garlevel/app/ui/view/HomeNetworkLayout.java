/*
 * Shows the home screen's network banner: an icon, two lines of text and one action button, all
 * chosen from the shared static NetworkMonitor.netStatus. The host calls registerReceiver to start
 * listening for NetworkMonitor's broadcast and unRegisterReceiver to stop. Each broadcast runs
 * flushNetWorkStatus, which restyles the view for the current status. On hospital Wi-Fi it first
 * fetches the hospital info and, when speed-up is available, asks the server through getNet
 * whether the user is already accelerated. Along the way it posts EventBus events
 * (HomeNotifyEvent, HomeGuideEvent, HomeTitlRightEvent, NotifyRefreshEvent) so other home-screen
 * parts can follow the same state.
 */
package com.garlevel.app.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevel.app.R;
import com.garlevel.app.bean.HospitalBoxInfo;
import com.garlevel.app.event.HomeGuideEvent;
import com.garlevel.app.event.HomeNotifyEvent;
import com.garlevel.app.event.HomeTitlRightEvent;
import com.garlevel.app.event.NotifyRefreshEvent;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.net.NetStatus;
import com.garlevel.app.net.UrlUtils;
import com.garlevel.app.net.monitor.NetworkMonitor;
import com.garlevel.app.net.http.HttpUrlManager;
import com.garlevel.app.net.http.JsonListener;
import com.garlevel.app.net.http.RequestManager;
import com.garlevel.app.net.https.request.RequestHelper;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.net.https.request.result.RequestListener2;
import com.garlevel.app.score.activity.ShopActivity;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.garlevel.app.score.request.NetworkSpeedRequest;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.BroadcastUtils;
import com.garlevel.app.utils.ContextUtils;
import com.garlevel.app.utils.JsonTools;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.StringFormatUtil;
import com.garlevel.app.utils.StringUtil;
import com.garlevel.app.utils.ToastHelper;
import com.garlevel.app.utils.ToastUtil;
import com.garlevel.app.utils.UmengHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * 主页顶部网络状况提示区域
 */
public class HomeNetworkLayout extends LinearLayout {
    /**
     * These four views are filled by ViewUtils.inject in initView from the inflated layout, so
     * they are null until the constructor has run.
     */
    @ViewInject(R.id.network_status_button)
    private Button networkStatusButton;
    @ViewInject(R.id.network_status_image)
    private ImageView networkStatus;
    @ViewInject(R.id.network_status_text1)
    private TextView textView1;
    @ViewInject(R.id.network_status_text2)
    private TextView textView2;
    /**
     * Replaced on each registerReceiver call, so unRegisterReceiver only reaches the latest
     * instance and must come after a registerReceiver.
     */
    private NetWorkBroadcastReceiver receiver;
    private String[] action = {NetworkMonitor.RECEIVE_ACTION};

    public HomeNetworkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children here; it must run before
        // inject so the @ViewInject ids can be found.
        inflate(getContext(), R.layout.layout_home_top_network, this);

        ViewUtils.inject(this);
    }

    /**
     * 返回提速按钮的位置，以便设置引导
     */
    public int[] getSpeedLocation() {
        return ToastHelper.getViewLocation(networkStatusButton);
    }

    public void registerReceiver() {
        // A new receiver per call: calling this twice without unregistering leaves the first
        // instance out of the field's reach.
        receiver = new NetWorkBroadcastReceiver();
        BroadcastUtils.registerReceiver(receiver, action);
    }

    public void unRegisterReceiver() {
        BroadcastUtils.unregisterReceiver(receiver);
    }

    /**
     * The intent only triggers a refresh; the status shown is always read from NetworkMonitor.netStatus.
     */
    private class NetWorkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(NetworkMonitor.RECEIVE_ACTION)) {
                flushNetWorkStatus();
            }
        }
    }

    /**
     * Speed-up action, set only on the hospital Wi-Fi path before getNet; it opens ShopActivity
     * and logs the analytics event "tsgn".
     */
    private OnClickListener tisu = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ShopActivity.start(getContext());
            UmengHelper.onEvent(getContext(), "tsgn");
        }
    };

    /**
     * Used only in the cellular state to send the user to the system Wi-Fi settings.
     */
    private OnClickListener kaiqi = new OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentManager.startWifiSettingActivity(getContext());
        }
    };
    private OnClickListener lianjie = new OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /***
     * 刷新网络状态
     */
    private void flushNetWorkStatus() {
        // Posted on every refresh before any branch, whatever the status turns out to be.
        EventBusManager.postEvent(new HomeNotifyEvent(5));
        // A status with no case here leaves the icon, texts and button as they were.
        switch (NetworkMonitor.netStatus) {
            // These three cases show the same texts and a "连接" button; only the icon differs.
            case HAVENETWITHOUTCONNECT:
                networkStatus.setImageResource(R.drawable.lianwang3);
                textView1.setText("您附近有星光免费无线");
                textView2.setText("连接即可尊享院方提供的867GB极速娱乐内容");
                networkStatusButton.setOnClickListener(lianjie);
                networkStatusButton.setText("连接");
                networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
                showButton(true);
                break;
            case HAVENETWITHOUTCONNECTWITHOTHERWIFI:
                networkStatus.setImageResource(R.drawable.lianwang1);
                textView1.setText("您附近有星光免费无线");
                textView2.setText("连接即可尊享院方提供的867GB极速娱乐内容");
                networkStatusButton.setOnClickListener(lianjie);
                networkStatusButton.setText("连接");
                networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
                showButton(true);
                break;
            case HAVENETWITHOUTCONNECTWITHPHONENET:
                networkStatus.setImageResource(R.drawable.lianwang5);
                textView1.setText("您附近有星光免费无线");
                textView2.setText("连接即可尊享院方提供的867GB极速娱乐内容");
                networkStatusButton.setOnClickListener(lianjie);
                networkStatusButton.setText("连接");
                networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
                showButton(true);
                break;
            // Connected to a Wi-Fi other than the hospital network: the texts come from
            // showOtherWifi and the button is hidden.
            case HAVENOTNETWITHOUTCONNECTWITHOTHERWIFI:
                networkStatus.setImageResource(R.drawable.lianwang2);
                showOtherWifi();
                break;
            case WITHWIFI:
                networkStatus.setImageResource(R.drawable.lianwang);
                // Texts here are filled asynchronously from the hospital info for this AP's
                // serial; until the reply arrives the previous texts remain.
                String url = UrlUtils.getGetUrl(HttpUrlManager.getInstance().getHospitalInfo(), "sn", APUtils.getApSn());
                RequestManager.instance().addRequest(getContext(), url, new JsonListener<JSONObject>() {

                    @Override
                    public void getResult(JSONObject t) {
                        HospitalBoxInfo boxInfo = JsonTools.getObject(t.toString(), HospitalBoxInfo.class);
                        // If either field is empty, the view falls back to the other-Wi-Fi texts,
                        // the same as on a request error.
                        if (TextUtils.isEmpty(boxInfo.getHospital_name())
                                || TextUtils.isEmpty(boxInfo.getTotal_size())) {
                            showOtherWifi();
                            return;
                        }
                        textView1.setText("欢迎来" + boxInfo.getHospital_name() + "就诊");
                        // The total size is stored under SPManager.HOSPITAL_TOTAL_SIZE, and commit
                        // writes it synchronously on this thread.
                        SPManager.getInitialize().getSharedPreferences().edit()
                                .putString(SPManager.HOSPITAL_TOTAL_SIZE, boxInfo.getTotal_size()).commit();
                        // For example, a total size of "867GB" gives "本院为您提供867GB极速娱乐内容"; the size
                        // substring and R.color.orangered go to StringFormatUtil, whose result
                        // becomes the second line.
                        String jisu = "本院为您提供" + boxInfo.getTotal_size() + "极速娱乐内容";
                        StringFormatUtil spanStr = new StringFormatUtil(getContext(), jisu,
                                boxInfo.getTotal_size(), R.color.orangered);
                        spanStr.fillColor().fillSpeedLogo();
                        textView2.setText(spanStr.getResult());
                        // With speed-up available, the button gets tisu and getNet decides its
                        // final look. Otherwise the button is hidden, the guide is turned off and
                        // title state 0 is posted.
                        if (APUtils.isSpeedAvailable()) {
                            networkStatusButton.setOnClickListener(tisu);
                            getNet();
                        } else {
                            EventBusManager.postEvent(new HomeGuideEvent(false, null, null));
                            showButton(false);
                            EventBusManager.postEvent(new HomeTitlRightEvent(0));
                        }
                    }

                    @Override
                    public void getError(String errorString) {
                        showOtherWifi();
                    }
                });
                break;
            // No network: the button is hidden and has no action.
            case WITHOUTNET:
                networkStatus.setImageResource(R.drawable.lianwang6);
                textView1.setText("无网络连接");
                textView2.setText("欢迎您使用乐康助手，请先开启网络！");
                showButton(false);
                break;
            case WITHPHONENET:
                // The dismiss broadcast goes out before the banner switches to the cellular state.
                BroadcastUtils.sendBroadcast("com.garlevel.app.MESSAGE_CUSTOM_DIALOG_DISMISS_ACTION");
                networkStatus.setImageResource(R.drawable.lianwang7);
                textView1.setText("您正在使用蜂窝移动网络");
                textView2.setText("欢迎您使用乐康助手，建议wifi情况使用！");
                networkStatusButton.setOnClickListener(kaiqi);
                networkStatusButton.setText("开启");
                networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
                // Shown on every refresh that lands in this state, i.e. on each NetworkMonitor broadcast
                // while on cellular data.
                ToastUtil.shortToast("您正在使用蜂窝移动网，继续使用将产生流量费用");
                showButton(true);
                break;
        }

        // Every status except cellular posts title state 0 right away. For hospital Wi-Fi, the
        // asynchronous reply may post 0, 1 or 2 later, and that later event overrides this one.
        if (NetworkMonitor.netStatus != NetStatus.WITHPHONENET) {
            EventBusManager.postEvent(new HomeTitlRightEvent(0));
        }
    }

    /**
     * Only a logged-in user is checked with the server. A successful reply with is_speed true
     * shows the accelerated button and posts title state 2; a failure, is_speed false or no user
     * falls back to initSpeedStatusButton. The context is cast to Activity, so this view must be
     * hosted with an Activity context.
     */
    public void getNet() {
        if (UserUtils.getUser() != null) {
            NetworkSpeedRequest speedRequest = new NetworkSpeedRequest();
            speedRequest.setActivity((Activity) getContext());
            speedRequest.setBaseUrl(RequestHelper.getInstance().getNetworkSpeed());
            speedRequest.addCallBack(new RequestListener2(getContext(), true) {
                @Override
                public void callBack(BaseResult result) {
                    if (result.isSuccess()) {
                        // The flag is reset first, so a successful reply without speed-up leaves
                        // the user marked as not accelerated.
                        UserUtils.getUser().setIsSpeed(false);
                        NetworkSpeed networkSpeed = (NetworkSpeed) result.getResult();
                        if (networkSpeed.is_speed()) {
                            UserUtils.getUser().setIsSpeed(true);
                            showButton(true);
                            // The text is cleared because the accelerated drawable becomes the
                            // button's whole face.
                            networkStatusButton.setText("");
                            networkStatusButton.setBackgroundResource(R.drawable.accelerated);
                            EventBusManager.postEvent(new HomeGuideEvent(false, null, null));
                            EventBusManager.postEvent(new NotifyRefreshEvent());
                            EventBusManager.postEvent(new HomeTitlRightEvent(2));
                            // Returning here skips the fallback below.
                            return;
                        }
                    }
                    // Reached when the request fails or the user is not accelerated.
                    initSpeedStatusButton();
                }
            });
            speedRequest.sendPostRequest(UserUtils.getUserid(), UserUtils.getToken());
        } else {
            initSpeedStatusButton();
        }
    }

    /**
     * Shows the "提速" button, turns the guide on and posts title state 1. It sets no click
     * listener; the button keeps whatever listener it already had, which is tisu on the hospital
     * Wi-Fi path.
     */
    private void initSpeedStatusButton() {
        showButton(true);
        EventBusManager.postEvent(new HomeGuideEvent(true, null, null));
        networkStatusButton.setText("提速");
        networkStatusButton.setBackgroundResource(R.drawable.button_line_background);
        EventBusManager.postEvent(new HomeTitlRightEvent(1));
    }

    /**
     * The texts for a Wi-Fi other than the hospital's. The SSID may be wrapped in double quotes,
     * so they are stripped for display, e.g. "\"abc\"" is shown as abc.
     */
    private void showOtherWifi() {
        String ssidWifi = DeviceUtils.getWifiSsid();
        if (StringUtil.isNotEmpty(ssidWifi) && ssidWifi.contains("\"")) {
            ssidWifi = ssidWifi.replace("\"", "");
        }
        textView1.setText("您已连接" + ssidWifi + "无线");
        textView2.setText("欢迎您使用乐康助手，祝您愉快！");
        showButton(false);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space in the layout.
     */
    private void showButton(boolean isShow) {
        if (isShow) {
            networkStatusButton.setVisibility(View.VISIBLE);
        } else {
            networkStatusButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns des with the characters from start up to end drawn as the drawable, aligned to the
     * text baseline. Bounds are set to the drawable's intrinsic size because ImageSpan draws using
     * those bounds. For example, des "ab" with start 0 and end 1 shows the image in place of 'a'.
     */
    private SpannableString getSandiskString(String des, int start, int end, int resId) {
        Drawable drawable = ContextUtils.getContext().getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString spannable = new SpannableString(des);
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
