/*
 * Spends a network speed-up item and asks the server whether speed-up is active. useGoods first
 * requires WiFi, then splits on payType. For 02 a confirm dialog leads straight to
 * requestUseGoods. For 01 it checks the WiFi condition, builds a prompt with a duration from
 * getDuration, asks the shop after confirmation whether the goods can be used, and reports the
 * network auth result through handleCanUseGoods. Results reach the caller's JsonListener, and the
 * BaseActivity context's loading indicator is shown before requests and hidden when each chain
 * ends.
 */
package com.garlevel.app.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.AuthType;
import com.melritix.health.api.bean.WifiConditionResponse;
import com.melritix.toolkit.util.ToastHelper;
import com.garlevel.app.R;
import com.garlevel.app.session.UserManager2;
import com.garlevel.app.net.monitor.NetworkMonitor;

import org.json.JSONObject;

/**
 * 上网加速相关类
 */
public class SpeedUpManager {

    /**
     * Splits an hour count into years, months, days and hours using the YEAR, MONTH and DAY hour
     * constants, and appends only the non-zero parts with their resource suffixes. Example: 800
     * gives y=0, remainder 800, m=800%744=56, d=56%24=8, then m=800/744=1 and h=56/24=2, so 1
     * month, 2 days and 8 hours. Zero or negative input yields an empty string.
     */
    private static String getDuration(Context context,long h) {
        
        long y = h / YEAR;
        h = h % YEAR;
        // m and d start as scratch values: m holds the hours past whole months and d the hours
        // past whole days. m and h are then reused for the month and day counts.
        long m = h % MONTH;
        long d = m % DAY;
        m = h / MONTH;
        h = h % MONTH / DAY;
        StringBuffer sb = new StringBuffer();
        if (y > 0) {
            sb.append(y);
            sb.append(context.getString(R.string.year));
        }
        if (m > 0) {
            sb.append(m);
            sb.append(context.getString(R.string.month));
        }
        if (h > 0) {
            sb.append(h);
            sb.append(context.getString(R.string.day));
        }
        if(d > 0) {
            sb.append(d);
            sb.append(context.getString(R.string.hour));
        }

        return sb.toString();
    }

    /**
     * Hour counts: YEAR is 8760, MONTH is 744 (31 days) and DAY is 24.
     */
    public static final int YEAR = 365 * 24;
    public static final int MONTH = 31 * 24;
    public static final int DAY = 24;

    /**
     * Confirm dialog for the 01 path. On confirm it asks the shop whether the goods can be used,
     * and continues to handleCanUseGoods only on success, which keeps the loading indicator up
     * until its own report ends. A failure or error just hides the indicator, and the caller's
     * callback is not told.
     */
    private static void showUseDialog(final Context context, String title,String confirm,
                                      final String goodsId, final String goodsCodeId,
                                      final JsonListener callback) {
        useDialog(context, title,confirm,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BaseActivity)context).showLoading();
                ApiManager.getInitialize(1).requestShopCanUseGoods(goodsId, goodsCodeId,
                        new JsonListener() {
                            @Override
                            public void onSuccess(Object response) {
                                handleCanUseGoods(context,goodsId,goodsCodeId,callback);
                            }

                            @Override
                            public void onFail(JSONObject error) {
                                ((BaseActivity)context).hideLoading();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                ((BaseActivity)context).hideLoading();
                            }
                        });
            }
        });
    }
    /**
     * 使用商品
     * @param name 商品名称
     * @param speed 商品时长
     * @param goodsId 商品ID
     * @param goodsCodeId 商品代码ID
     * @param payType 支付方式
     * @param callback JSONListener回调
     */
    public static void useGoods(final Context context, final String name,final long speed,final int price, final String goodsId, final String goodsCodeId,final String payType, final JsonListener callback) {
        // Without WiFi nothing is requested: the indicator is hidden if the context is a
        // BaseActivity, a toast shows, and the callback is never invoked.
        if (!HealthUtils.isWifiConnected()) {
            if (context instanceof BaseActivity)
                ((BaseActivity) context).hideLoading();
            ToastHelper.show(context, R.string.prompt_no_melritix_wifi);
            return;
        }

        // 02 needs only the generic confirmation. User id, token, goods ids, SSID and device id go
        // to requestUseGoods.
        if ("02".equals(payType)) {
            String message = context.getResources().getString(R.string.is_determined_using);
            useDialog(context, message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((BaseActivity)context).showLoading();
                    ApiManager.getInitialize(1).
                            requestUseGoods(UserManager2.getInstance().getUserId(),
                                    UserManager2.getInstance().getToken(), goodsId, goodsCodeId,
                                    HealthUtils.getSsid(),
                                    AppInfo.getDeviceId(), new JsonListener() {
                                        @Override
                                        public void onSuccess(Object response) {
                                            ((BaseActivity)context).hideLoading();
                                            callback.onSuccess(response);
                                            // The network monitor is refreshed after the caller's
                                            // callback has run.
                                            NetworkMonitor.getInstance().refresh(context);
                                        }

                                        @Override
                                        public void onFail(JSONObject error) {
                                            ((BaseActivity)context).hideLoading();
                                            callback.onFail(error);
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            ((BaseActivity)context).hideLoading();
                                            callback.onError(error);
                                        }
                                    });
                }
            });
        } else if ("01".equals(payType)) {

            // 01 goes on only on a supported WiFi SSID. A payType other than 01 or 02 does nothing
            // at all.
            if (HealthUtils.isSupportedWifi(HealthUtils.getSsid())) {
                ((BaseActivity)context).showLoading();
                ApiManager.getInitialize().requestWifiCondition(new JsonListener<WifiConditionResponse>() {
                    @Override
                    public void onSuccess(Object result) {
                        ((BaseActivity)context).hideLoading();
                        WifiConditionResponse response = (WifiConditionResponse) result;
                        // A null condition reply only hides the indicator: no dialog shows and the
                        // callback is not called.
                        if (response != null) {
                            String message;
                            String confirm;
                            //true时表示当前网络正常,false时表示当前网络繁忙
                            if (response.isNet_status()) {
                                // int price times long speed gives a long hour total, and the
                                // duration prompt needs at least 24 hours. Example: price 2 and
                                // speed 12 give 24, 24/24=1 > 0, and getDuration(24) yields 1 day.
                                // Price 1 and speed 10 give 0 after division, so the generic
                                // prompt is used.
                                if(price * speed / 24 > 0) {
                                    long hours = price * speed;
                                    String t = getDuration(context,hours);
                                    message = context.getString(R.string.how_long_the_cumulative, String.valueOf(price), name, t);
                                }else {
                                    message = context.getResources()
                                            .getString(R.string.is_determined_using);
                                }
                                confirm = context.getString(R.string.affirm);
                            } else {
                                // A busy network changes the prompt and button text but still lets
                                // the user continue.
                                message = context.getString(R.string.prompt_current_net_busy);
                                confirm = context.getString(R.string.continue_use);
                            }

                            //展示Dialog
                            showUseDialog(context, message,confirm, goodsId, goodsCodeId, callback);
                        }
                    }

                    @Override
                    public void onFail(JSONObject error) {
                        ((BaseActivity)context).hideLoading();
                        callback.onFail(error);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ((BaseActivity)context).hideLoading();
                        callback.onError(error);
                    }
                });
            } else {
                ToastHelper.show(context, R.string.prompt_no_melritix_wifi);
            }
        }
    }

    /**
     * Reports to the shop whether speed-up is actually on. The auth result counts as usable only
     * when is_open is true and down_speed is non-empty, and a failure or error reports unusable.
     * Whatever the shop replies, the indicator is hidden and the outcome is forwarded to callback.
     */
    private static void handleCanUseGoods(final Context context, final String goodsId, final String goodsCode, final JsonListener callback) {
        NetworkMonitor.getInstance().requestAuthType(context, new JsonListener() {

            private void requestShopCallBack(boolean canUseableGoods) {
                // The flag is sent as the string 1 or 0.
                String canUseable = "0";
                if (canUseableGoods)
                    canUseable = "1";
                ApiManager.getInitialize().requestShopNetCallBack(goodsId, goodsCode, canUseable, new JsonListener() {
                    @Override
                    public void onSuccess(Object response) {
                        ((BaseActivity) context).hideLoading();
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onFail(JSONObject error) {
                        ((BaseActivity) context).hideLoading();
                        callback.onFail(error);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ((BaseActivity) context).hideLoading();
                        callback.onError(error);
                    }
                });
            }

            @Override
            public void onSuccess(Object response) {
                AuthType authType = (AuthType) response;
                if (authType.isIs_open() && !TextUtils.isEmpty(authType.getDown_speed())) {
                    requestShopCallBack(true);
                } else {
                    requestShopCallBack(false);
                }
            }

            @Override
            public void onFail(JSONObject error) {
                requestShopCallBack(false);
            }

            @Override
            public void onError(VolleyError error) {
                requestShopCallBack(false);
            }
        });
    }

    /**
     * Shows nothing once the activity is finishing. The positive button shows the loading
     * indicator before the listener runs, and cancel just closes the dialog. The context must be
     * both an Activity and a BaseActivity.
     */
    private static void useDialog(Context context, String message, String confirm,DialogInterface.OnClickListener listener) {
        final Activity activity = ((Activity) context);
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            ((BaseActivity) context).showLoading();
                            if (listener != null)
                                listener.onClick(dialog, which);
                        }
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Uses the affirm string as the positive button text.
     */
    private static void useDialog(Context context, String message,DialogInterface.OnClickListener listener) {
        useDialog(context,message, context.getString(R.string.affirm),listener);
    }

    /**
     * Asks the server whether this user's network is sped up now (a speed card in use); the listener gets a
     * NetworkSpeed.
     */
    public static void isSpeedUp(Context context, JsonListener<?> listener) {
        // The device id here comes from DeviceUtils, while useGoods passes AppInfo.getDeviceId().
        ApiManager.getInitialize().requestIsSpeed(UserManager2.getInstance().getUserId(), UserManager2.getInstance().getToken(),
                com.melritix.app.health.base.utils.DeviceUtils.getDeviceId(), listener);
    }
}
