/*
 * Builds the full address of every shop endpoint by appending a relative path to
 * ApiConstants.getUserUrl(). ShopApi refers to these fields by name through its @Method url
 * values. Interface fields are static and final, so each string is computed once when the
 * interface is initialized. A different base address returned by getUserUrl afterwards is not
 * reflected here.
 */
package com.melritix.health.api.modules.shop;

import com.melritix.health.api.ApiConstants;

/**
 * Paths end in .json, .html or nothing at all; each suffix is appended exactly as written and must
 * match the endpoint.
 */
public interface ShopApiConstants {

    String SHOP_NET_CALL_BACK = ApiConstants.getUserUrl() + "score/getNetCallBack.json";
    String SHOP_CAN_USE_GOODS = ApiConstants.getUserUrl() + "score/can_use_goods.json";

    // ---- points shop and goods mall ----
    String SCORE_GOODS_LIST = ApiConstants.getUserUrl() + "score/goods_list.html";
    String SCORE_DETAIL_LIST = ApiConstants.getUserUrl() + "user/user_score_detail_list.html";
    /**
     * Unlike its neighbours, this path has no file suffix; it is appended to the base address as
     * written.
     */
    String USER_GETCARD_LIST = ApiConstants.getUserUrl() + "user/get_my_goods";
    String SPEED_CARD_DETAIL = ApiConstants.getUserUrl() + "score/goods_detail.html";
    String SCORE_EXCHANGE_NOUSE = ApiConstants.getUserUrl() + "score/score_exchange_nouse.html";
    String CREATE_ORDER_NOUSE = ApiConstants.getUserUrl() + "score/create_order_nouse.html";
    String USE_GOODS = ApiConstants.getUserUrl() + "score/use_goods.html";
    String WIFI_CONDITION = ApiConstants.getUserUrl() + "score/wifi_condition.json";
    String AUTH_TYPE = ApiConstants.getUserUrl() + "score/auth_type.json";

    // ---- goods mall ----
    String SHOP_BANNER = ApiConstants.getUserUrl() + "shop/banner.json";
    /**
     * Everything from here on uses the shop/ path prefix on the same base address.
     */
    String SHOP_GOODS_CATEGORY = ApiConstants.getUserUrl() + "shop/goods_category.json";
    String SHOP_GOODS_LIST = ApiConstants.getUserUrl() + "shop/goods_list.json";
    String SHOP_GOODS_DETAIL = ApiConstants.getUserUrl() + "shop/goods_detail.json";
    String SHOP_CONFIRM_ORDER = ApiConstants.getUserUrl() + "shop/confirm_order.json";
    String SHOP_SUBMIT_ORDER = ApiConstants.getUserUrl() + "shop/submit_order.json";
    String SHOP_CONVERT = ApiConstants.getUserUrl() + "shop/convert.json";
    String SHOP_ADDRESS_ONE = ApiConstants.getUserUrl() + "shop/address_one.json";
    String SHOP_ADDRESS_LIST = ApiConstants.getUserUrl() + "shop/address_list.json";
    String SHOP_ADDRESS_DEL = ApiConstants.getUserUrl() + "shop/address_del.json";
    String SHOP_ADDRESS_ADD = ApiConstants.getUserUrl() + "shop/address_add.json";
    String SHOP_ADDRESS_UPDATE = ApiConstants.getUserUrl() + "shop/address_update.json";
    String SHOP_MY_ORDERS = ApiConstants.getUserUrl() + "shop/my_orders.json";
    String SHOP_ORDER_INFO = ApiConstants.getUserUrl() + "shop/order_info.json";
    String SHOP_CANCEL_ORDER = ApiConstants.getUserUrl() + "shop/cancel_order.json";
    String SHOP_PAY_WAY = ApiConstants.getUserUrl() + "shop/pay_way.json";
    String SHOP_IS_ENOUGH_BUY = ApiConstants.getUserUrl() + "shop/is_enough_buy.json";
    String MESSAGE_CENTER_GOODS_LIST = ApiConstants.getUserUrl() + "shop/message_goods_list.json";
    String SHOP_PAY_BY_BALANCE = ApiConstants.getUserUrl() + "shop/pay_by_balance.json";

}
