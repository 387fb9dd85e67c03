/*
 * Shows one tappable, dismissable notice strip at the top of the home screen list and decides
 * which notice it should be. initView registers the view with the event bus and posts a
 * HomeNotifyEvent. Each event that arrives goes through onEventMainThread to handleNotifyEvent,
 * which picks a notice from the network state and from HomeNotifyEvent's static count, title and
 * content. Some cases chain server calls (wifi condition, then speed-up status, then flow limit,
 * then card ownership), and their callbacks set or clear the notice. notifyInfo's type records
 * what is shown, and the tap listener acts on that type.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.manager.IntentManager;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.FlowLimitInfo;
import com.melritix.health.api.bean.HomeNotifyInfo;
import com.melritix.health.api.bean.WifiConditionResponse;
import com.melritix.health.api.modules.banner.bean.Cat;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.melritix.third.manager.EventBusManager;
import com.melritix.view.recycler.CustomRecyclerItemView;
import com.garlevel.app.R;
import com.melritix.app.health.base.utils.AppStateUtils;
import com.garlevel.app.event.HomeNotifyEvent;
import com.garlevel.app.manager.CardManager;
import com.garlevel.app.manager.SpeedUpManager;
import com.garlevel.app.net.api.NetStateHolder;
import com.garlevel.app.shop.activity.MyCardVolumeActivity;
import com.garlevel.app.wxapi.MainActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

public class MainHomeHeadView extends CustomRecyclerItemView {

    /**
     * These three views are null until ViewUtils.inject(this) runs in initView.
     */
    @ViewInject(R.id.notify_layout)
    private LinearLayout notifyLayout;
    @ViewInject(R.id.notify_text)
    private TextView notifyText;
    @ViewInject(R.id.notify_delete)
    private ImageView notifyDelete;


    /**
     * Shared state between the code that shows a notice and the tap listener: type selects the tap
     * action, and ext carries the extra value for types 3 and 6.
     */
    private HomeNotifyInfo notifyInfo;

    /**
     * Only hides the strip, one second after the tap; notifyInfo's type keeps its value.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideNotifyDelayed();
        }
    };

    private View.OnClickListener notifyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Types are set by showNotify and handleNotifyEvent. Type 0 is an informational notice
            // and does nothing on tap. Type 4 and any other unlisted value go to default, which
            // clears the notice.
            switch (notifyInfo.getType()) {
                case 0:                                                     //无提示
                    break;
                case 1:                                                     //无网络
                    IntentManager.startWifiSettingActivity(getContext());
                    break;
                case 2:                                                     //看视频
                    // Assumes the view lives inside a BaseActivity, because it needs its support
                    // fragment manager to show the dialog.
                    BaseActivity activity = (BaseActivity) getContext();
                    if (activity != null) {
                        // Asks for confirmation first. Only onConfirm re-checks the speed-up state
                        // and routes to the card pages; cancelling leaves the notice as it is.
                        PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.PreOperationListener() {
                            @Override
                            public void onConfirm() {
                                checkSpeedUpForCard();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show(activity.getSupportFragmentManager(), "PreOperationDialogFragment");
                    }
                    break;
                case 3:                                                     //公众号
                    // ext is appended unencoded as the value of the query parameter.
                    WebBridgeActivity.show(getContext(), "http://static.wellness.example/gzwxlc/index2.html?wx_name=" + notifyInfo.getExt());
                    break;
                case 5:                                                     //热门wifi
                    final Cat cat = notifyInfo.getCat();
                    // Keeps a persisted list of category ids whose hot-wifi notice has been
                    // opened. A missing list starts empty, and an id already present is not added
                    // twice before the list is saved back.
                    List<Integer> hotWifiList = (List<Integer>) SPManager.getInitialize().readObject(SPManager.HOT_WIFI_LIST);
                    if (hotWifiList == null) {
                        hotWifiList = new ArrayList<Integer>();
                    }
                    if (!hotWifiList.contains(cat.getCat_id())) {
                        hotWifiList.add(cat.getCat_id());
                    }
                    SPManager.getInitialize().saveObject(SPManager.HOT_WIFI_LIST, hotWifiList);
                    WebBridgeActivity.showWithTitle(getContext(), cat.getWap_url(), cat.getCat_title());
                    // Sets the visibility directly, so the MainActivity/exiting check in
                    // setNotifyVisibility does not apply here.
                    notifyInfo.setType(0);
                    notifyLayout.setVisibility(GONE);
                    break;
                case 6:                                                     //拨打电话
                    // For type 6, ext holds the number to call, stored by case 6 of
                    // handleNotifyEvent.
                    IntentManager.startCall(getContext(), notifyInfo.getExt());
                    break;
                case 7:                                                     //已有加速卡
                    MyCardVolumeActivity.start(getContext());
                    break;
                case 8:                                                     //购买加速卡
                    CardManager.startBuyCardActivity(getContext());
                    break;
                // Unknown types reset to 0 and hide the strip directly, without the visibility
                // guard.
                default:
                    notifyInfo.setType(0);
                    notifyLayout.setVisibility(GONE);
                    break;

            }
        }
    };

    public MainHomeHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        // Must run first, since the listeners below are set on the injected views.
        ViewUtils.inject(this);
        // A fresh info object, so notifyInfo is never null once initView has run.
        notifyInfo = new HomeNotifyInfo();

        notifyLayout.setOnClickListener(notifyClickListener);
        notifyDelete.setOnClickListener(deleteClickListener);
        // Registration comes before the post so this view can receive the event it posts itself.
        EventBusManager.register(this);
        EventBusManager.post(new HomeNotifyEvent());                //首次打开首页时，发送此事件
    }

    @Override
    public void onBindViewHolder(Object o) {
    }

    /**
     * The owner has to call this; otherwise the bus keeps its registration of this view.
     */
    public void onDestroy() {
        EventBusManager.unregister(this);
    }

    /**
     * Logged-in users get a server check. If sped up, they see an informational type-0 notice. If
     * not, the flow-limit message is shown and their card ownership then picks type 7 or 8.
     * Errors, failures and a null result clear the notice.
     */
    private void checkSpeedUp() {
        if (UserManager2.getInstance().isLogin()) {
            SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
                @Override
                public void onError(VolleyError error) {
                    resetNotify();
                }

                @Override
                public void onFail(JSONObject response) {
                    resetNotify();
                }

                @Override
                public void onSuccess(Object o) {
                    NetworkSpeed networkSpeed = (NetworkSpeed) o;
                    if (networkSpeed == null) {
                        resetNotify();
                    } else {
                        if (networkSpeed.is_speed()) {
                            showNotify(0, getResources().getString(R.string.you_has_speed_up));
                        } else {
                            showFlowLimitNotify(true);
                        }
                    }
                }
            });
        } else {                                        //未登录情况下，认为未加速
            // Users who are not logged in skip the card lookup, so the flow-limit notice becomes
            // type 2 (watch video).
            showFlowLimitNotify(false);
        }
    }

    /**
     * Type, text and visibility are set together, so a later tap always matches the text on
     * screen.
     */
    private void showNotify(int type, String text) {
        notifyInfo.setType(type);
        notifyText.setText(text);
        setNotifyVisibility(VISIBLE);
    }

    /**
     * The same text is shown in both cases; only the tap target differs: 7 opens the user's cards,
     * 8 opens the card shop.
     */
    private void showCardNotify(final String text) {
        CardManager.hasCard(new JsonListener<Boolean>() {
            @Override
            public void onError(VolleyError error) {
                resetNotify();
            }

            @Override
            public void onFail(JSONObject response) {
                resetNotify();
            }

            @Override
            public void onSuccess(Object o) {
                if ((Boolean) o) {
                    showNotify(7, text);
                } else {
                    showNotify(8, text);
                }
            }
        });
    }

    /**
     * The message depends on whether the server reports a flow limit. showCard then decides
     * whether the type comes from card ownership (7/8) or is fixed at 2.
     */
    private void showFlowLimitNotify(final boolean showCard) {
        ApiManager.getInitialize().requestFlowLimited(new JsonListener<FlowLimitInfo>() {
            @Override
            public void onError(VolleyError error) {
                resetNotify();
            }

            @Override
            public void onFail(JSONObject response) {
                resetNotify();
            }

            @Override
            public void onSuccess(Object o) {
                FlowLimitInfo flowLimitInfo = (FlowLimitInfo) o;
                if (flowLimitInfo == null) {
                    resetNotify();
                } else {
                    String message;
                    if (flowLimitInfo.islimit()) {
                        message = getResources().getString(R.string.you_need_speed_card_watch_video);
                    } else {
                        message = getResources().getString(R.string.you_has_connected_use_card_to_speed_up);
                    }
                    if (showCard) {
                        showCardNotify(message);
                    } else {
                        showNotify(2, message);
                    }
                }
            }
        });
    }

    /**
     * The common fallback for failed or empty server replies: type 0 and hidden, through the
     * guarded visibility setter.
     */
    private void resetNotify() {
        notifyInfo.setType(0);
        setNotifyVisibility(GONE);
    }

    private void hideNotifyDelayed() {
        // The Handler is tied to the looper of the calling thread, here the UI thread of the
        // click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyLayout.setVisibility(GONE);
            }
        }, 1000);
    }


    /**
     * 点击"看视频"按钮时
     * 1、重新检测是否已加速
     * a) 未加速
     * 检测是否购买加速卡
     * 未购买
     * 跳转到加速卡商城
     * 已购买
     * 跳转到"我的加速卡劵"页
     * b) 已加速
     * 隐藏提示
     */
    private void checkSpeedUpForCard() {
        // Unlike checkSpeedUp, this has no login check. A null success result leaves the notice
        // untouched.
        SpeedUpManager.isSpeedUp(getContext(), new JsonListener<NetworkSpeed>() {
            @Override
            public void onError(VolleyError error) {
                resetNotify();
            }

            @Override
            public void onFail(JSONObject response) {
                resetNotify();
            }

            @Override
            public void onSuccess(Object o) {
                NetworkSpeed networkSpeed = (NetworkSpeed) o;
                if (networkSpeed != null) {
                    if (networkSpeed.is_speed()) {
                        // Already sped up, so the "watch video" notice is cleared instead of
                        // opening a card page.
                        resetNotify();
                    } else {
                        showCardOrBuy();
                    }
                }
            }
        });
    }

    /**
     * Errors and failures are ignored here, so nothing opens and the notice stays.
     */
    private void showCardOrBuy() {
        CardManager.hasCard(new JsonListener<Boolean>() {
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onFail(JSONObject response) {

            }

            @Override
            public void onSuccess(Object o) {
                if ((Boolean) o) {
                    MyCardVolumeActivity.start(getContext());
                } else {
                    CardManager.startBuyCardActivity(getContext());
                }
            }
        });
    }

    /**
     * A network loss overrides every other notice. Otherwise the static HomeNotifyEvent count
     * picks the notice, and the event argument itself is not read.
     */
    public void handleNotifyEvent(HomeNotifyEvent event) {
        //断网检测

        switch (NetStateHolder.netState) {
            // Type 1 makes a tap open the wifi settings.
            case WITHOUTNET:
                setNotifyVisibility(VISIBLE);
                notifyText.setText("当前网络不可用，请检查你的网络设置");
                notifyInfo.setType(1);
                break;
            default:
                // Clears only a leftover no-network notice. The type stays 1 unless a branch below
                // sets it.
                if (notifyInfo.getType() == 1) {
                    setNotifyVisibility(GONE);
                }

                switch (HomeNotifyEvent.getCount()) {
                    case 2:                                // 2.流量限制，提示加速
                        // Logged-in users only get the strip hidden here; their speed-up notice
                        // comes through the wifi-quality path instead.
                        if (UserManager2.getInstance().isLogin()) {
                            setNotifyVisibility(GONE);
                        } else {
                            notifyInfo.setType(2);        //未登录认为未加速
                            setNotifyVisibility(VISIBLE);
                            notifyText.setText(HomeNotifyEvent.getTitle());
                        }
                        break;
                    case 3:                                   //3.公众号提示
                        setNotifyVisibility(VISIBLE);
                        notifyText.setText(HomeNotifyEvent.getTitle());
                        notifyInfo.setType(3);
                        notifyInfo.setExt(HomeNotifyEvent.getContent());
                        break;
                    case 4:                                 // 4.wifi质量提示
                        // On mobile data there is no wifi to judge, so the notice is cleared. The
                        // break leaves the inner switch.
                        if (!DeviceUtils.isWifi(DeviceUtils.getNetType())) {              //移动网络
                            resetNotify();
                            break;
                        } else {
                            ApiManager.getInitialize().requestWifiCondition(new JsonListener<WifiConditionResponse>() {
                                @Override
                                public void onError(VolleyError error) {
                                    resetNotify();
                                }

                                @Override
                                public void onFail(JSONObject response) {
                                    resetNotify();
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    WifiConditionResponse wifiConditionResponse = (WifiConditionResponse) o;
                                    if (wifiConditionResponse == null) {
                                        resetNotify();
                                    } else {
                                        // Good wifi moves on to the speed-up check. Crowded wifi
                                        // shows an informational type-0 notice.
                                        if (wifiConditionResponse.isNet_status()) {
                                            checkSpeedUp();
                                        } else {
                                            showNotify(0, getResources().getString(R.string.too_many_people_use_wifi));
                                        }
                                    }
                                }
                            });
                        }

                        break;
                    case 5:                                  // 5.不显示提示
                        setNotifyVisibility(GONE);
                        break;
                    // ext takes the event content, which type 6 later dials.
                    case 6:                          // 6.拦截电话后，再次回到首页，会显示在拦截到电话提示
                        setNotifyVisibility(VISIBLE);
                        notifyText.setText(HomeNotifyEvent.getTitle());
                        notifyInfo.setType(6);               //直接拨打拦截到的号码
                        notifyInfo.setExt(HomeNotifyEvent.getContent());
                        break;
                    // Count 1 and any unlisted count clear the notice.
                    default:                                                            // 1.每次首页重置为不显示提示
                        resetNotify();

                        break;
                }
                break;
        }
    }

    /**
     * Bus entry point; synchronized on this view, so deliveries run handleNotifyEvent one at a
     * time.
     */
    public synchronized void onEventMainThread(HomeNotifyEvent event) {
        handleNotifyEvent(event);
    }

    public void setNotifyVisibility(int visibility) {

        // Visibility changes only while the host context is MainActivity and the app is not
        // exiting; otherwise the call is ignored.
        if (!AppStateUtils.isExiting() && getContext() instanceof MainActivity) {
            notifyLayout.setVisibility(visibility);
        }
    }
}
