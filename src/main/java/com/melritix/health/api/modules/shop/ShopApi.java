package com.melritix.health.api.modules.shop;

import com.android.volley.Response;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;

import org.json.JSONObject;

public interface ShopApi {

    /**
     * The url value is the name of the ShopApiConstants field. Rename both together. isSuccess is
     * sent as a String, not a boolean.
     */
    @Method(url = "SHOP_NET_CALL_BACK")
    void requestShopNetCallBack(@Parameter(name = "type") String type, @Parameter(name = "id") String id, @Parameter(name = "isSuccess") String isSuccess, JsonListener listener);

    /**
     * 判断商品是否可以兑换
     */
    @Method(url = "SHOP_CAN_USE_GOODS")
    void requestShopCanUseGoods(@Parameter(name = "type") String type, @Parameter(name = "id") String id, JsonListener listener);

    // ---- part 8: the points shop (score) and goods mall (shop) screens ----
    @Method(url = "SCORE_GOODS_LIST")
    void requestScoreGoodsList(@Parameter(name = "pay_type") String payType, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, @Parameter(name = "goods_type") String goodsType,
            @Parameter(name = "sn") String sn, JsonListener listener);

    @Method(url = "SCORE_DETAIL_LIST")
    void requestScoreDetailList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "score_type") String scoreType, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, JsonListener listener);

    @Method(url = "USER_GETCARD_LIST")
    void requestUserGetCardList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "goods_type") String goodsType, @Parameter(name = "order_status") String orderStatus,
            @Parameter(name = "is_used_cancel") String isUsedCancel, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, JsonListener listener);

    /** 加速卡详情 */
    @Method(url = "SPEED_CARD_DETAIL")
    void requestSpeedCardDetail(@Parameter(name = "id") String id, JsonListener listener);

    /** 积分兑换加速卡 */
    @Method(url = "SCORE_EXCHANGE_NOUSE")
    void requestScoreExchangeNouse(@Parameter(name = "uid") String uid, @Parameter(name = "goods_id") String goodsId,
            @Parameter(name = "device_code") String deviceCode, @Parameter(name = "token") String token,
            @Parameter(name = "device_id") String deviceId, @Parameter(name = "sn") String sn,
            @Parameter(name = "os") String os, Response.Listener listener);

    /** 创建加速卡订单 */
    @Method(url = "CREATE_ORDER_NOUSE")
    void requestCreateOrderNouse(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "order_money") String orderMoney, @Parameter(name = "count") String count,
            @Parameter(name = "goods_id") String goodsId, @Parameter(name = "device_id") String deviceId,
            @Parameter(name = "sn") String sn, @Parameter(name = "ip") String ip, @Parameter(name = "mac") String mac,
            @Parameter(name = "os") String os, Response.Listener<JSONObject> listener);

    /** 使用加速卡 */
    @Method(url = "USE_GOODS")
    void requestUseGoods(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "goods_id") String goodsId, @Parameter(name = "goods_code_id") String goodsCodeId,
            @Parameter(name = "ssid") String ssid, @Parameter(name = "device_id") String deviceId, JsonListener listener);

    /** 当前网络是否繁忙 */
    @Method(url = "WIFI_CONDITION")
    void requestWifiCondition(JsonListener listener);

    /** 上网认证方式 (是否开通, 下行速度) */
    @Method(url = "AUTH_TYPE")
    void requestAuthType(@Parameter(name = "sn") String sn, JsonListener listener);

}
