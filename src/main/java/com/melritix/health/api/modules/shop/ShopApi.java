/*
 * Declares the shop and points-shop network calls as annotated methods with no bodies. Each
 * @Method url value is the name of a constant in ShopApiConstants that holds the full endpoint
 * address. Each @Parameter gives the request key its argument is sent under. Results are delivered
 * to the listener argument rather than returned, so every method is void. Most calls take a
 * JsonListener; the points exchange and order creation calls take a Volley Response.Listener
 * instead. Many calls send uid and token together.
 */
package com.melritix.health.api.modules.shop;

import com.android.volley.Response;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.HealthTasker;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;

import org.json.JSONObject;

/**
 * Paging arguments are strings in most methods but ints in requestMessageCenterGoodsList.
 * requestConvertSuccess is overloaded: one form takes uid, token, goods id and count, and the
 * other takes only a JsonListener typed to HealthTasker. The argument list therefore decides which
 * endpoint a call reaches.
 */
public interface ShopApi {

    /**
     * All three values are strings, so a caller converts any boolean or number to text before
     * passing it as isSuccess or id.
     */
    @Method(url = "SHOP_NET_CALL_BACK")
    void requestShopNetCallBack(@Parameter(name = "type") String type, @Parameter(name = "id") String id, @Parameter(name = "isSuccess") String isSuccess, JsonListener listener);

    /**
     * 判断商品是否可以兑换
     */
    @Method(url = "SHOP_CAN_USE_GOODS")
    void requestShopCanUseGoods(@Parameter(name = "type") String type, @Parameter(name = "id") String id, JsonListener listener);

    // ---- the points shop (score) and goods mall (shop) screens ----
    @Method(url = "SCORE_GOODS_LIST")
    void requestScoreGoodsList(@Parameter(name = "pay_type") String payType, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, @Parameter(name = "goods_type") String goodsType,
            @Parameter(name = "sn") String sn, JsonListener listener);

    /**
     * Lists point-change entries page by page for the user named by uid and token, with score_type
     * passed through unchanged. Paging goes out as text, so page 2 with 20 rows is sent as pageNo
     * "2" and pageSize "20".
     */
    @Method(url = "SCORE_DETAIL_LIST")
    void requestScoreDetailList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "score_type") String scoreType, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, JsonListener listener);

    /**
     * Fetches the user's owned goods, with goods_type, order_status and is_used_cancel as filters.
     * All seven values are sent as strings under the key names shown, in the order the parameters
     * are declared.
     */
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

    // ---- the goods mall (shop: home, list, product, confirm, addresses, pay, my orders) ----
    @Method(url = "SHOP_BANNER")
    void requestShopBanner(@Parameter(name = "device_id") String deviceId, @Parameter(name = "channel") String channel,
            @Parameter(name = "os") String os, @Parameter(name = "os_version") String osVersion,
            @Parameter(name = "version") String version, JsonListener listener);

    /** 商品分类 */
    @Method(url = "SHOP_GOODS_CATEGORY")
    void requestFindGoodsCategory(JsonListener listener);

    /** 商品列表 (分类id, 空为全部) */
    @Method(url = "SHOP_GOODS_LIST")
    void requestFindGoodsList(@Parameter(name = "category_id") String categoryId, JsonListener listener);

    /** 商品详情 */
    @Method(url = "SHOP_GOODS_DETAIL")
    void requestFindGoodsById(@Parameter(name = "id") String id, JsonListener listener);

    /** 确认订单 */
    @Method(url = "SHOP_CONFIRM_ORDER")
    void requestConfirmOrder(@Parameter(name = "id") String id, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, JsonListener listener);

    /** 提交订单 (is_score 1 使用积分抵扣, 2 不使用) */
    @Method(url = "SHOP_SUBMIT_ORDER")
    void requestSubmitOrder(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "address_id") String addressId, @Parameter(name = "goods_id") String goodsId,
            @Parameter(name = "count") String count, @Parameter(name = "is_score") String isScore, JsonListener listener);

    /** 纯积分兑换 */
    @Method(url = "SHOP_CONVERT")
    void requestConvertSuccess(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "goods_id") String goodsId, @Parameter(name = "count") String count, JsonListener listener);

    /** The user's health points (the older mine screen). */
    @Method(url = "HEALTH_SCORE")
    void requestConvertSuccess(JsonListener<HealthTasker> listener);

    /** 单个收货地址 (id 为空: 默认地址) */
    @Method(url = "SHOP_ADDRESS_ONE")
    void requestFindSimgleAddress(@Parameter(name = "id") String id, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, JsonListener listener);

    /**
     * Returns the saved delivery addresses for the uid/token pair. Unlike
     * requestFindSimgleAddress, it takes no id.
     */
    @Method(url = "SHOP_ADDRESS_LIST")
    void requestFindReceiptAddress(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token, JsonListener listener);

    /**
     * Deletes the address whose id is given. The uid and token go with it, so the id alone does
     * not make a valid request.
     */
    @Method(url = "SHOP_ADDRESS_DEL")
    void requestDelAddress(@Parameter(name = "id") String id, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, JsonListener listener);

    /**
     * Creates an address from nine string fields. No id is sent, which is what separates it from
     * requestUpdateAddress. Each field goes under its snake_case key, so zipCode is sent as
     * zip_code.
     */
    @Method(url = "SHOP_ADDRESS_ADD")
    void requestAddAddress(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "name") String name, @Parameter(name = "msisdn") String msisdn,
            @Parameter(name = "province") String province, @Parameter(name = "city") String city,
            @Parameter(name = "area") String area, @Parameter(name = "street") String street,
            @Parameter(name = "zip_code") String zipCode, JsonListener listener);

    /**
     * Takes the same fields as requestAddAddress plus a leading id naming the address to
     * overwrite. Argument order matters: all ten are strings, so swapping two of them compiles
     * without error.
     */
    @Method(url = "SHOP_ADDRESS_UPDATE")
    void requestUpdateAddress(@Parameter(name = "id") String id, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, @Parameter(name = "name") String name,
            @Parameter(name = "msisdn") String msisdn, @Parameter(name = "province") String province,
            @Parameter(name = "city") String city, @Parameter(name = "area") String area,
            @Parameter(name = "street") String street, @Parameter(name = "zip_code") String zipCode, JsonListener listener);

    /** 我的订单 (status 1 已完成, 2 待付款) */
    @Method(url = "SHOP_MY_ORDERS")
    void requestMyOrderList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "pageNo") String pageNo, @Parameter(name = "pageSize") String pageSize,
            @Parameter(name = "status") String status, JsonListener listener);

    /**
     * Loads one order's details by id for the uid/token pair. requestShopCancelOrder takes the
     * same three arguments in the same order and differs only in its endpoint.
     */
    @Method(url = "SHOP_ORDER_INFO")
    void requestOrderInfo(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "id") String id, JsonListener listener);

    /**
     * Cancels the order with the given id. Its arguments have the same shape as requestOrderInfo,
     * so calling the wrong one of the two would not be caught by the compiler.
     */
    @Method(url = "SHOP_CANCEL_ORDER")
    void requestShopCancelOrder(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "id") String id, JsonListener listener);

    /** 订单的支付方式 */
    @Method(url = "SHOP_PAY_WAY")
    void requestpayWay(@Parameter(name = "uid") String uid, @Parameter(name = "order_id") String orderId, JsonListener listener);

    /** 能否购买 (库存、活动时间) */
    @Method(url = "SHOP_IS_ENOUGH_BUY")
    void requestIsEnoughBuy(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "goods_id") String goodsId, @Parameter(name = "order_id") String orderId,
            @Parameter(name = "pay_way") String payWay, @Parameter(name = "pay_money") String payMoney, JsonListener listener);

    /** 消息中心: 商城消息 (分页) */
    @Method(url = "MESSAGE_CENTER_GOODS_LIST")
    void requestMessageCenterGoodsList(@Parameter(name = "pageNo") int pageNo, @Parameter(name = "pageSize") int pageSize, JsonListener listener);

    /** 余额支付 */
    @Method(url = "SHOP_PAY_BY_BALANCE")
    void requestPayByBalance(@Parameter(name = "order_id") String orderId, JsonListener listener);

}
