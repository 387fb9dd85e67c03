/*
 * Static handlers that let a page shown in a WebView drive the hosting screen: dialogs and toasts,
 * sharing, WeChat login, payment and order screens, location, clipboard, analytics and navigation
 * between web screens. Each public method takes the requesting WebView first, resolves its
 * Activity through getActivityContext, and usually casts it to WebBridgeActivity, BaseActivity or
 * FragmentActivity. Several flows register a callback on WebBridgeActivity before starting the
 * native step, so the page's JsCallback is answered later. The static loading fragment and the
 * "json_data" preference are state shared between pairs of methods. getParamCallBack gathers
 * values in order: synchronous values first, then an optional asynchronous IP fetch, then steps.
 */
package com.garlevel.app.net.webviewbridge;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.arouter.UrlRouter;
import com.melritix.app.health.base.event.InformationCollectionEvent;
import com.melritix.app.health.base.fragments.ImageDeleteFragment;
import com.melritix.app.health.base.fragments.LoginDialogFragment;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.protocol.PermissionHelper;
import com.melritix.app.health.base.utils.DeviceInfo;
import com.melritix.app.health.base.utils.JsonUtils;
import com.melritix.app.health.base.utils.LocationHelper;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.app.health.base.utils.PhoneInfo;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.TrackingHelper;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.base.utils.WifiConfig;
import com.melritix.app.health.base.view.webview.JsCallback;
import com.melritix.app.health.base.view.webview.LoginCallback;
import com.melritix.app.health.base.view.webview.MainThreadRunner;
import com.melritix.app.health.base.view.webview.ResultCallback;
import com.melritix.app.health.base.view.webview.WeChatLoginCallback;
import com.melritix.health.api.CustomListener;
import com.melritix.health.api.bean.StationInfo;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.R;
import com.garlevel.app.auth.bean.WeChatUserInfo;
import com.garlevel.app.common.event.QuestionnaireEvent;
import com.garlevel.app.common.widget.CommonLoadingFragment;
import com.garlevel.app.healthmanage.examination.reservation.store.ReservationStoreActivity;
import com.garlevel.app.healthmanage.gene.bind.GeneBindActivity;
import com.garlevel.app.pay.PayTypes;
import com.garlevel.app.pay.bean.H5OrderParam;
import com.garlevel.app.pay.bean.H5OrderSpecification;
import com.garlevel.app.pay.bean.OrderExtra;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.confirmorder.ConfirmOrderActivity;
import com.garlevel.app.pay.orderdetail.OrderDetailActivity;
import com.garlevel.app.pay.orderlist.OrderListActivity;
import com.garlevel.app.pay.pay.PayActivity;
import com.garlevel.app.session.UserManager2;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static, so the loading fragment and the constant keys
 * are shared by all WebViews in the process.
 */
public class HostJsScope {

    private static final String TAG = HostJsScope.class.getSimpleName();
    /**
     * Parameter name that getParamCallBack answers with the status bar height in dp plus 48.
     */
    private static final String BAR_HEIGHT = "navheight";

    /**
     * Builds the dialog on the unwrapped Activity context rather than the WebView's own context,
     * which may be a MutableContextWrapper.
     */
    public static void alert(WebView webView, String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivityContext(webView));
        alertDialog.setTitle(getActivityContext(webView).getString(R.string.dialog_title));
        alertDialog.setMessage(msg);
        alertDialog.setPositiveButton(android.R.string.ok,
                (dialog, which) -> dialog.dismiss());
        // With cancel disabled, the back key and outside touches do nothing, so only the OK button
        // closes the dialog.
        alertDialog.setCancelable(false);
        alertDialog.create();
        alertDialog.show();
    }

    /**
     * Converts the number to text, so 42 is shown as "42".
     */
    public static void alert(WebView webView, int value) {
        alert(webView, String.valueOf(value));
    }

    /**
     * Converts the flag to text, so true is shown as "true".
     */
    public static void alert(WebView webView, boolean value) {
        alert(webView, String.valueOf(value));
    }


    /**
     * 获取微信授权登录
     *
     * @param webView
     * @param callback
     */
    public static void getWeChatInfo(WebView webView, JsCallback callback) {

        // The host must be a WebBridgeActivity; a null context returns early and the JS callback
        // is never answered.
        final WebBridgeActivity activity = (WebBridgeActivity) HostJsScope.getActivityContext(webView);
        if (activity == null) {
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(HostJsScope.getActivityContext(webView), "YOUR_WECHAT_APP_ID");

        // Without the WeChat app the method only shows a toast and returns, so the page gets no
        // callback for this request.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(R.string.wechat_uninstall);
            return;
        }

        // send oauth request
        SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope asks for profile access; the state value is echoed back in the OAuth
        // response.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);

        // The loading indicator stays visible until the activity invokes the callback registered
        // below.
        activity.showLoading();

        // The activity holds this callback and calls it with the login result; that result may be
        // null, which is reported as a failure.
        activity.setWechatCallback((WeChatLoginCallback) o -> {
            activity.hideLoading();
            WeChatUserInfo info = (WeChatUserInfo) o;

            try {
                JSONObject object = new JSONObject();
                // On failure the payload is code 999; org.json's put with a null value removes the
                // key, so "result" is absent rather than null.
                if (info == null) {
                    object.put("code", 999);
                    object.put("result", null);
                } else {
                    object.put("code", 0);
                    // The bean is serialized with fastjson and reparsed as an org.json object, so
                    // the user info is nested under "result" next to code 0.
                    object.put("result", new JSONObject(JSON.toJSONString(info)));
                }
                callback.apply(object);
            } catch (JsCallback.JsCallbackException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 显示大图
     *
     * @param webView
     * @param select
     */
    public static void showImage(WebView webView, String select, JSONObject jsonObject) {
        // A null payload is ignored without any feedback to the page.
        if (jsonObject != null) {
            try {
                // select is a zero-based index string; "2" opens the viewer at the third image.
                int selectNum = Integer.valueOf(select);
                // The "imgList" array is reparsed as text into a list of URL strings for the
                // fullscreen viewer.
                List<String> urlList = com.alibaba.fastjson.JSONObject.parseArray(jsonObject.getJSONArray("imgList").toString(), String.class);
                ImageDeleteFragment fullScreenFragment = ImageDeleteFragment.newInstance(urlList);
                fullScreenFragment.setCurrentIndex(selectNum);
                // Requires the host to be a BaseActivity, whose support fragment manager shows the
                // viewer.
                fullScreenFragment.show(((BaseActivity) getActivityContext(webView)).getSupportFragmentManager(), "ImageFullScreenFragment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享图片
     *
     * @param webView
     * @param jsonObject
     */
    public static void shareImage(WebView webView, JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                // Both "type" and "url" are required; a missing key throws JSONException, which is
                // caught below, so nothing is shared.
                Integer shareType = jsonObject.getInt("type");
                String imgUrl = jsonObject.getString("url");
                ((WebBridgeActivity) getActivityContext(webView)).shareUrl(imgUrl, getShareMediaByType(shareType));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享内容
     *
     * @param webView
     * @param jsonObject
     */
    public static void sharecallback(WebView webView, JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                Integer shareType = jsonObject.getInt("type");
                String shareUrl = jsonObject.getString("mUrl");
                String title = jsonObject.getString("title");
                String summary = jsonObject.getString("description");
                // "share_img" is optional and defaults to an empty string, while "type", "mUrl",
                // "title" and "description" must all be present.
                String shareImageUrl = "";
                if (jsonObject.has("share_img")) {
                    shareImageUrl = jsonObject.getString("share_img");
                }
                ((WebBridgeActivity) getActivityContext(webView)).shareContent(shareUrl, title, summary, shareImageUrl, getShareMediaByType(shareType));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the page's share type to a platform: 1 WEIXIN, 2 WEIXIN_CIRCLE, 3 QQ, 4 SINA; any other
     * value, such as 0 or 7, falls back to WEIXIN.
     */
    private static SHARE_MEDIA getShareMediaByType(int type) {
        if (1 == type) {
            return SHARE_MEDIA.WEIXIN;
        } else if (2 == type) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (3 == type) {
            return SHARE_MEDIA.QQ;
        } else if (4 == type) {
            return SHARE_MEDIA.SINA;
        } else {
            return SHARE_MEDIA.WEIXIN;
        }
    }

    /**
     * 测试方法。获取当前时间与传入时间的差值
     *
     * @param webView
     * @param milliseconds
     */
    public static void testLossTime(WebView webView, long milliseconds) {
        // Shows the elapsed milliseconds; now at 1,000,500 with 1,000,000 passed in shows "500".
        alert(webView, String.valueOf(System.currentTimeMillis() - milliseconds));
    }

    /**
     * 发送提示框
     *
     * @param webView
     * @param msg
     */
    public static void sendToast(WebView webView, String msg) {
        // Delegates to toast, which ignores the WebView.
        toast(webView, msg);
    }

    /**
     * 提示框
     *
     * @param webView
     * @param msg
     */
    public static void toast(WebView webView, String msg) {
        // Uses ToastUtils, which needs no Activity, so this works even when the WebView's context
        // is not an Activity.
        ToastUtils.showShort(msg);
    }

    /**
     * The third argument goes to Toast.makeText as the duration, so it is expected to be
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void toast(WebView webView, String msg, int date) {
        Toast.makeText(HostJsScope.getActivityContext(webView), msg, date).show();
    }

    /**
     * 根据类型跳转到原生页面
     */
    public static void callNative(WebView webView, String type, JSONObject strJson) {
        // Without a callback, type "32" still opens the report screen but the page is never
        // notified when it returns.
        callNative(webView, type, strJson, null);
    }

    public static void callNative(WebView webView, String type, JSONObject strJson, final JsCallback callback) {
        // An empty type or a null payload returns without any action or callback.
        if (StringUtils.isEmpty(type) || strJson == null) {
            return;
        }

        // The whole payload is parsed once into StationInfo, and the branches read id, tag_id and
        // unsuccess from it.
        final StationInfo info = JsonUtils.parseObject(strJson.toString(), StationInfo.class);

        // Types are matched as strings; "19" opens the main activity with the argument 3.
        if (type.equals("19")) {// 首页
            ActivityShowManager.startMainActivity(3);
        } else if (type.equals("20")) {
            ActivityShowManager.startLotteryActivity(getActivityContext(webView));
        } else if (type.equals("26")) {// 计步器
            ActivityShowManager.startPedometerActivity(getActivityContext(webView));
        } else if (type.equals("27")) {// 关闭webview
            ((Activity) getActivityContext(webView)).finish();
        } else if (type.equals("28")) { // 预约门店
            // Both id and tag_id must be numeric strings, because Integer.valueOf parses them into
            // the store screen's arguments.
            ReservationStoreActivity.start((Activity) getActivityContext(webView), Integer.valueOf(info.getId()),
                    Integer.valueOf(info.getTag_id()));
        } else if (type.equals("29")) {// 体质基因检测
            // Type 29 opens the gene binding screen only after the login dialog reports a login;
            // cancelling leaves the page as it is.
            FragmentActivity activity = (FragmentActivity) HostJsScope.getActivityContext(webView);
            FragmentManager fm = activity.getSupportFragmentManager();

            LoginDialogFragment.newInstance(new LoginDialogFragment.LoginCallback() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onLogin() {
                    GeneBindActivity.start(HostJsScope.getActivityContext(webView));
                }
            }).show(fm, "PreOperationDialogFragment");
        } else if (type.equals("30")||type.equals("33")) { // 不处理

        } else if (type.equals("32")) { // 添加体检报告

            // The result callback is set on the activity before navigation, so it is in place when
            // the activity calls it after the report screen started with request code 10 returns.
            final WebBridgeActivity activity = (WebBridgeActivity) getActivityContext(webView);

            activity.setResultCallback(new ResultCallback() {
                @Override
                public void call() {
                    if (callback != null) {
                        try {
                            callback.apply();
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // An unsuccess value of "1" sets extra_is_to_success to false; any other value,
            // including null, sets it to true.
            String unsuccess = info.getUnsuccess();

            ARouter.getInstance().build("/healthManage/addPhysicalReport")
                    .withInt("extra_default_physical_report_type", Integer.valueOf(info.getId()))
                    .withBoolean("extra_is_to_success", !"1".equals(unsuccess))
                    .navigation(activity, 10);

        } else if (type.equals("34")) { // 订单列表

            // Opens the order list; the payload is parsed but not read on this branch.
            OrderListActivity.start(getActivityContext(webView));

        } else if (type.equals("35")) { // 订单详情

            // Opens order detail for the id taken from the parsed payload.
            OrderDetailActivity.startWithOrderId(getActivityContext(webView), info.getId());

        }else if(type.equals("37")){
        }else if(type.equals("38")){
        }else if (type.equals("40")){
        }else {

            // 不支持的类型，提示升级
            showUpgradeDialog(getActivityContext(webView));

        }
    }

    /**
     * Any type not matched above, such as "99", reaches this dialog, which has only a confirm
     * button that dismisses it.
     */
    private static void showUpgradeDialog(Context context) {
        new AlertDialog.Builder(context, R.style.Dialog_V7)
                .setMessage(R.string.web_upgrade_dialog_message)
                .setPositiveButton(R.string.sure, (dialogInterface, i) ->
                        dialogInterface.dismiss()).create().show();
    }

    /**
     * Casts without checking, unlike goBack, which ignores contexts that are not Activities.
     */
    public static void closeWeb(WebView webView) {
        ((Activity) getActivityContext(webView)).finish();
    }

    public static void goBack(WebView webView) {
        if (getActivityContext(webView) instanceof Activity) {
            ((Activity) getActivityContext(webView)).finish();
        }
    }

    /**
     * Only sets the activity's clear-history flag; WebBridgeActivity decides when and how to apply
     * it.
     */
    public static void goStartPage(WebView webView) {
        ((WebBridgeActivity) getActivityContext(webView)).setClearHistory(true);
    }

    /**
     * The login callback is registered before login starts, so the result reaches it; the page
     * receives "userid===token", for example "42===abc".
     */
    public static void loginCallBack(WebView webView, String params, JsCallback callback) {
        MainThreadRunner.run(() -> {
            ((WebBridgeActivity) getActivityContext(webView)).setLoginCallback((LoginCallback) user -> {
                try {
                    callback.apply(user.getUserid() + "===" + user.getToken());
                } catch (JsCallback.JsCallbackException e) {
                    e.printStackTrace();
                }
            });
            // Login is started from the unwrapped context inside the same runnable, after the
            // callback is set.
            UserManager2.getInstance().login(getActivityContext(webView));
        });
    }

    /**
     * An empty params string is answered with "params error"; otherwise the payment screen is
     * started with request code 68 and nothing is sent back here.
     */
    public static void payOrder(WebView webView, String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            try {
                callback.apply("params error");
            } catch (JsCallback.JsCallbackException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            // Unparseable JSON throws fastjson's JSONException, which is only logged, so the page
            // gets no reply.
            OrderExtra orderExtra = JSON.parseObject(params, OrderExtra.class);
            PayActivity.startPayWithBackOption((Activity) getActivityContext(webView), orderExtra, orderExtra.isFormH5Conirm(), 68);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same empty-input rule as payOrder: "params error" is sent back and nothing is
     * started.
     */
    public static void prepareOrder(WebView webView, String params, JsCallback callback) {
        if (TextUtils.isEmpty(params)) {
            try {
                callback.apply("params error");
            } catch (JsCallback.JsCallbackException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            H5OrderParam orderParam = JSON.parseObject(params, H5OrderParam.class);
            // Starts with the page's money as-is; only the non-standard branch below rescales it.
            double moneyOfYuan = orderParam.getMoney();
            PreOrder preOrder = new PreOrder();
            preOrder.setGoodsTitle(orderParam.getProjectName());
            preOrder.setGoodsType(orderParam.getItemId());
            preOrder.setGoodsId(orderParam.getProductId());
            // Quantity defaults to 1 and is overwritten by the specification's buy count for
            // standard goods.
            preOrder.setQuantity(1);
            preOrder.setProductId(orderParam.getProductId());
            preOrder.setGoodsJson(orderParam.getExtraProductJson());
            // Standard goods carry a specification JSON in the extra product field, which supplies
            // price, image, count and spec ids.
            if (PayTypes.isStandardGoods(orderParam.getItemId())) {
                H5OrderSpecification specification = JSON.parseObject(orderParam.getExtraProductJson(), H5OrderSpecification.class);
                preOrder.setSpecifications(specification.getSpecifications());
                preOrder.setSpecificationsId(specification.getSpecificationsId());
                double price = specification.getPriceMoney();
                preOrder.setPriceMoney(price);
                preOrder.setActualMoney(price);
                preOrder.setListSmallImage(specification.getListSmallImage());
                preOrder.setQuantity(specification.getBuynum());
                preOrder.setSpecification(specification);
            } else {
                // Other goods send money in fen, so 1999 becomes 19.99 yuan.
                moneyOfYuan = orderParam.getMoney() / 100.0;
            }
            preOrder.setOrderMoney(moneyOfYuan);
            // The confirm screen uses the same request code 68 as payOrder.
            ConfirmOrderActivity.start((Activity) getActivityContext(webView), preOrder, 68);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the screen with RESULT_OK; a non-empty id must be numeric, so "123" is stored under
     * "id_key" as 123L, and an empty id sends an intent with no extra.
     */
    public static void createHealthRecordSuc(WebView webView, String id) {
        if (getActivityContext(webView) instanceof Activity) {
            Activity mActivity = (Activity) getActivityContext(webView);
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(id)) {
                intent.putExtra("id_key", Long.valueOf(id));
            }
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    /**
     * Delegates entirely to the activity's finishWithResult.
     */
    public static void orderStatusChange(WebView webView, String status, JsCallback jsCallback) {
        ((WebBridgeActivity) getActivityContext(webView)).finishWithResult();
    }

    /**
     * Stores the description as the activity's share source and also prints it to standard output.
     */
    public static void setH5Description(WebView webView, String description) {
        ((WebBridgeActivity) getActivityContext(webView)).setShareSource(description);
        System.out.println("setH5Description == " + description);
    }

    /**
     * Prints the title to standard output and changes nothing else.
     */
    public static void setH5Title(WebView webView, String title) {
        System.out.println("setH5Title == " + title);
    }

    /**
     * Copies the text as a plain-text clip labelled "Label", then shows a success toast; the page
     * gets no callback.
     */
    public static void copyTextToClipBoard(WebView webView, String data, JsCallback jsCallback) {

        ClipboardManager clipboard = (ClipboardManager) getActivityContext(webView).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", data);
        clipboard.setPrimaryClip(clip);

        ToastUtils.showShort(R.string.hm_inst_package_copy_success);
    }

    /**
     * A missing or finishing host is answered with "onDestroy" so the page is not left waiting.
     */
    public static void getLocation(WebView webView, JsCallback callback) {
        final Activity activity = (Activity) HostJsScope.getActivityContext(webView);
        if (activity == null || activity.isFinishing()) {
            try {
                callback.apply("onDestroy");
            } catch (JsCallback.JsCallbackException e) {
                e.printStackTrace();
            }
            return;
        }
        // RxPermissions is built on the activity before the helper runs, so the request below can
        // use it.
        final RxPermissions rxPermissions = new RxPermissions(activity);
        // PermissionHelper runs onStartRequest, which then asks the system for coarse and fine
        // location.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.Callback() {
            @Override
            public void onStartRequest() {
                rxPermissions
                        .request(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(granted -> LocationHelper.getInstance().requestLocation(new BDAbstractLocationListener() {
                            // The page gets latitude, longitude and address, filled only for GPS
                            // or network fixes; other results send empty coordinates and an empty
                            // address.
                            @Override
                            public void onReceiveLocation(BDLocation bdLocation) {

                                String address = "";
                                com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();

                                // Only these two fix types carry usable coordinates and an address
                                // here.
                                if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                                    object.put("latitude", bdLocation.getLatitude());
                                    object.put("longitude", bdLocation.getLongitude());

                                    address = bdLocation.getAddress().address;

                                } else {
                                    object.put("latitude", "");
                                    object.put("longitude", "");
                                }
                                object.put("address", address);

                                try {
                                    callback.apply(object);
                                } catch (JsCallback.JsCallbackException e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    public static void generatePlan(WebView webView, JsCallback callback) {



    }

    /**
     * The current loading dialog is shared between showGeneratePlanDialog and
     * dismissGeneratePlanDialog, across all web screens.
     */
    private static CommonLoadingFragment fragment;

    /**
     * Each call creates a new fragment and replaces the shared reference, so isAdded is false for
     * this new instance.
     */
    public static void showGeneratePlanDialog(WebView webView) {
        fragment = CommonLoadingFragment.newInstance(R.string.hm_web_generate_plan_ing);
        fragment.setCancelable(false);
        if (!fragment.isAdded()) {
            FragmentManager manager = ((BaseActivity)getActivityContext(webView)).getSupportFragmentManager();
            // Captures this exact instance so the listener compares against it and not against the
            // field, which a later call may replace.
            final CommonLoadingFragment shown = fragment;
            // On destruction of this instance the listener unregisters itself and clears the field
            // only if it still points here, so a newer dialog's reference is not wiped.
            manager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                    if (f == shown) {
                        fm.unregisterFragmentLifecycleCallbacks(this);
                        if (fragment == shown) {
                            fragment = null;
                        }
                    }
                }
            }, false);
            // Shown on the host's support fragment manager; the host must be a BaseActivity.
            fragment.show(manager, "CommonLoadingFragment");
        }
    }

    /**
     * Dismisses and forgets any loading dialog, then finishes WebBridgeActivity screens through
     * ActivityUtils.
     */
    public static void dismissGeneratePlanDialog(WebView webView, JSONObject jsonObject) {
        if (fragment != null) {
            fragment.dismiss();
            fragment = null;
        }
        ActivityUtils.finishActivity(WebBridgeActivity.class);
    }

    /**
     * 关闭当前webview后打开新的 url
     *
     * @param webView
     * @param jsonObject
     */
    public static void openNewWebViewAfterClose(WebView webView, JSONObject jsonObject) {
        // finish only schedules closing, so the context is still usable to open the URL; if "url"
        // is missing, the screen still closes and nothing opens.
        try {
            closeWeb(webView);
            String url = jsonObject.getString(URL);
            UrlRouter.open(getActivityContext(webView), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Payload key for the URL read by the open and save handlers.
     */
    private static final String URL = "url";
    /**
     * Payload key read by questionnaireSaveHandler.
     */
    private static final String ID = "id";

    /**
     * Opens the URL in a new web screen and leaves the current one open.
     */
    public static void openNewWebViewHandler(WebView webView, JSONObject jsonObject) {
        try {
            String url = jsonObject.getString(URL);
            WebBridgeActivity.startWithUrl(getActivityContext(webView), url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Preference key shared by saveWebViewDataHandler, which writes the payload, and
     * openNewWebViewCatchHandler, which reads it back.
     */
    private static final String JSON_DATA = "json_data";

    /**
     * Saves the whole payload before anything else; with the close flag set it also opens "url",
     * then returns RESULT_OK and closes, though a missing "url" skips both steps.
     */
    public static void saveWebViewDataHandler(WebView webView, JSONObject jsonObject) {
        try {
            WebBridgeActivity activity = (WebBridgeActivity) getActivityContext(webView);
            // putting data to shared files
            SPUtils.getInstance().put(JSON_DATA, jsonObject.toString());
            if (activity.isCloseFlag()) {
                String url = jsonObject.getString(URL);
                WebBridgeActivity.startWithUrl(getActivityContext(webView), url);
            }
            activity.setResult(Activity.RESULT_OK);
            closeWeb(webView);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a web screen for result with request code 0x14 (20) and sets a callback that reads
     * the saved payload back and passes it to the page.
     */
    public static void openNewWebViewCatchHandler(WebView webView, JSONObject jsonObject, JsCallback callback) {
        try {

            String url = jsonObject.getString(URL);

            WebBridgeActivity.startWithUrlForResult(getActivityContext(webView), url, 0x14);

            final WebBridgeActivity activity = (WebBridgeActivity) getActivityContext(webView);

            activity.setResultCallback(new ResultCallback() {
                @Override
                public void call() {
                    if (callback != null) {
                        try {
                            callback.apply(com.alibaba.fastjson.JSONObject.parseObject(SPUtils.getInstance().getString(JSON_DATA)));
                        } catch (JsCallback.JsCallbackException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // 需要时关闭当前webview
            if (activity.isCloseFlag()) {
                HostJsScope.closeWeb(webView);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unwraps one MutableContextWrapper layer; any other context is returned unchanged, so callers
     * that cast assume an Activity host.
     */
    private static Context getActivityContext(WebView webView) {
        Context context = webView.getContext();
        if (context instanceof MutableContextWrapper) {
            return ((MutableContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * A null callback is a no-op; the map is nested under "result", for example
     * {"result":{"os":"0","osv":"13"}}.
     */
    private static void returnGetParamCallBack(Map<String, String> dataMap, JsCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            com.alibaba.fastjson.JSONObject jsonObj = new com.alibaba.fastjson.JSONObject();
            jsonObj.put("result", dataMap);
            callback.apply(jsonObj);
        } catch (JsCallback.JsCallbackException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取的数据
     *
     * @param webView
     * @param params
     * @param callback
     */
    public static void getParamCallBack(final WebView webView, final String params, final JsCallback callback) {
        // Names are split on commas without trimming, so " os" matches nothing; unknown names are
        // skipped, and a repeated name writes the same key again.
        String[] paramNames = params.split(",");
        final Map<String, String> dataMap = new HashMap<String, String>();
        // ip and steps are not read in the loop; these flags defer them to the steps after it.
        boolean requireIps = false;
        boolean requireSteps = false;

        for (String str : paramNames) {
            String tempKey;
            String tempValue;
            if (str.equals("device_id")) { // DEVICE_UUID
                tempKey = "device_id";
                tempValue = DeviceInfo.getDeviceUuid();
            } else if (str.equals("jPushid")) { // JPUSH_ID
                tempKey = "jPushid";
                tempValue = DeviceInfo.getPushRegId();
            } else if (str.equals("mac")) { // MAC

                tempKey = "mac";
                tempValue = DeviceUtils.getMacAddress();

            } else if (str.equals("sn")) { // SN
                tempKey = "sn";
                tempValue = WifiConfig.getApSn();
            } else if (str.equals("user_id")) { // USER_ID
                tempKey = "user_id";
                tempValue = UserManager2.getInstance().getUserId();
            } else if (str.equals("token")) { // USER_TOKEN
                tempKey = "token";
                tempValue = UserManager2.getInstance().getToken();
            } else if (str.equals("phone")) { // USER_PHONE
                tempKey = "phone";
                tempValue = UserManager2.getPhone();
            } else if (str.equals("app_version")) { // APP_VERSION
                tempKey = "app_version";
                tempValue = DeviceInfo.getAppVersion();
            } else if (str.equals("imei")) { // IMEI
                tempKey = "imei";
                tempValue = PhoneInfo.getInstance().getDeviceId();
            } else if (str.equals("osv")) { // OSV
                tempKey = "osv";
                tempValue = Build.VERSION.RELEASE;
            } else if (str.equals("pkgname")) { // Package name
                tempKey = "pkgname";
                tempValue = BaseApplication.getInstance().getPackageName();
            } else if (str.equals("appname")) { // App Name
                tempKey = "appname";
                // The app name is URL-encoded with the platform default charset, so a space
                // becomes "+".
                tempValue = URLEncoder.encode(BaseApplication.getInstance().getString(R.string.app_name));
            } else if (str.equals("ua")) { // User Agent
                tempKey = "ua";
                // The user agent is URL-encoded the same way, since it contains spaces and
                // slashes.
                tempValue = URLEncoder.encode(webView.getSettings().getUserAgentString());
            } else if (str.equals("os")) {
                tempKey = "os";
                // os is always "0" on this platform.
                tempValue = "0";
            } else if (str.equals("carrier")) {
                tempKey = "carrier";
                tempValue = String.valueOf(PhoneInfo.getInstance().getSimOperatorName());
            } else if (str.equals("conn")) {
                tempKey = "conn";
                tempValue = String.valueOf(com.melritix.app.health.base.utils.DeviceUtils.getNetworkType());
            } else if (str.equals("density")) {
                tempKey = "density";
                tempValue = String.valueOf(ScreenUtils.getScreenDensity());
            } else if (str.equals("brand")) {
                tempKey = "brand";
                tempValue = DeviceInfo.getManufacturer().toLowerCase();
            } else if (str.equals("model")) {
                tempKey = "model";
                tempValue = DeviceInfo.getModel();
            } else if (str.equals("pw")) {
                tempKey = "pw";
                tempValue = String.valueOf(ScreenUtils.getScreenWidth());
            } else if (str.equals("ph")) {
                tempKey = "ph";
                tempValue = String.valueOf(ScreenUtils.getScreenHeight());
            } else if (str.equals("devicetype")) {
                tempKey = "devicetype";
                // 1 when the device reports phone service, 2 otherwise.
                tempValue = String.valueOf(DeviceInfo.hasPhoneService(BaseApplication.getInstance()) ? 1 : 2);
            } else if (str.equals("anid")) {
                tempKey = "anid";
                tempValue = DeviceUtils.getAndroidID();
            } else if (str.equals(BAR_HEIGHT)) {
                tempKey = BAR_HEIGHT;
                // The status bar height in px is converted to dp and 48 is added; a 24dp bar gives
                // "72".
                tempValue = ConvertUtils.px2dp(StatusBarUtils.getStatusBarHeight()) + 48 + "";
            } else if (str.equals("steps")) {
                // Steps and ip are only flagged here; continue skips the put below, and they are
                // filled later.
                requireSteps = true;
                continue;
            } else if (str.equals("ip")) {
                requireIps = true;
                continue;
            } else {
                continue;
            }
            // Only branches that set a key reach this put.
            dataMap.put(tempKey, tempValue);
        }

        // 如果需要ip数据，则加载完ip后loop一下，不需要ip数据直接返回
        if (requireIps) {
            // Copied into a final local so the anonymous listener can read it.
            final boolean finalRequireSteps = requireSteps;
            // The IP fetch is asynchronous; both listener paths record an IP and then continue to
            // requireSteps, so the page is answered once.
            DeviceInfo.fetchPublicIp(new CustomListener<String>() {
                         @Override
                         public void onError(VolleyError volleyError) {
                             // On error the local Wi-Fi address is used, so "ip" is always present
                             // when requested.
                             String ip = DeviceInfo.getWifiIp(BaseApplication.getInstance());
                             dataMap.put("ip", ip); // 如果未获取到ip，则使用网卡ip
                             // 再处理步数数据
                             requireSteps(webView, finalRequireSteps, dataMap, callback);
                         }

                         @Override
                         public void onResponse(String s) {
                             super.onResponse(s);
                             dataMap.put("ip", s);
                             // 再处理步数数据
                             requireSteps(webView, finalRequireSteps, dataMap, callback);
                         }
                     }
            );
            // Returns so the synchronous path does not also answer the callback before the IP
            // arrives.
            return;

        }
        // 再处理步数数据
        requireSteps(webView, requireSteps, dataMap, callback);

    }

    /**
     * 如果需要步数数据，则加入步数后返回
     *
     * @param webView
     * @param requireSteps
     * @param dataMap
     * @param callback
     */
    private static void requireSteps(WebView webView,
                                     boolean requireSteps,
                                     final Map<String, String> dataMap,
                                     JsCallback callback) {
        // 需要步数数据时固定返回0
        if (requireSteps) {
            // Answers the page and returns so returnGetParamCallBack runs only once per request.
            dataMap.put("steps", String.valueOf(0));
            returnGetParamCallBack(dataMap, callback);
            return;
        }

        // 无需步数数据，直接返回
        returnGetParamCallBack(dataMap, callback);

    }

    /**
     * Asks the host activity to show its image dialog; any exception, including a failed cast, is
     * only logged.
     */
    public static void uploadFile(WebView webView, String str, JsCallback jsCallback) {
        try {
            ((WebBridgeActivity) getActivityContext(webView)).showImageDialog(getActivityContext(webView));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the event id and label to UmengHelper with the host context.
     */
    public static void UMEventHandler(WebView webView, String eventId, String label) {
        UmengHelper.reportEventWithLabel(getActivityContext(webView), eventId, label);
    }

    public static void UMEventExtHandler(WebView webView, String eventHandlerId, JSONObject arg) {
        // The JSON argument is flattened into a string map for UmengHelper.
        Map<String, String> param = JsonUtils.parseStringMap(arg.toString());
        UmengHelper.reportEventWithParams(getActivityContext(webView), eventHandlerId, param);
    }

    /**
     * Reads "id", posts a QuestionnaireEvent and closes the screen; a missing id throws first, so
     * neither happens.
     */
    public static void questionnaireSaveHandler(WebView webView, JSONObject jsonObject) {
        try {
            String id = jsonObject.getString(ID);
            EventBusManager.post(new QuestionnaireEvent(id));
            ((WebBridgeActivity) getActivityContext(webView)).finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the "hosInfoId" value as an InformationCollectionEvent and leaves the page open.
     */
    public static void sendHosInfoId(WebView webView, JSONObject jsonObject) {
        try {
            String id = jsonObject.getString("hosInfoId");
            EventBusManager.post(new InformationCollectionEvent(id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报曝光url
     *
     * @param webView
     * @param url
     */
    public static void sendAdLogUrl(WebView webView, String url) {
        // Hands the exposure URL to TrackingHelper without a context.
        TrackingHelper.getInstance().requestTrackingUrls(url);
    }

    /**
     * 上报点击url
     *
     * @param url
     */
    public static void sendClick_url(WebView webView, String url) {
        // Reports the click URL through TrackingHelper with the host context.
        TrackingHelper.getInstance().reportTracking(getActivityContext(webView),url);
    }

    /**
     * Makes the same reportTracking call as sendClick_url, for show URLs.
     */
    public static void sendShow_url(WebView webView, String url) {
        TrackingHelper.getInstance().reportTracking(getActivityContext(webView),url);
    }

}
