package com.melritix.health.api.modules.shop;

import com.melritix.health.api.ApiConstants;

public interface ShopApiConstants {

    /**
     * Interface fields are static final, so getUserUrl() is read once when the interface loads.
     * Later changes to it are not picked up.
     */
    String SHOP_NET_CALL_BACK = ApiConstants.getUserUrl() + "score/getNetCallBack.json";
    String SHOP_CAN_USE_GOODS = ApiConstants.getUserUrl() + "score/can_use_goods.json";

    // ---- part 8: points shop and goods mall ----
    String SCORE_GOODS_LIST = ApiConstants.getUserUrl() + "score/goods_list.html";
    String SCORE_DETAIL_LIST = ApiConstants.getUserUrl() + "user/user_score_detail_list.html";
    String USER_GETCARD_LIST = ApiConstants.getUserUrl() + "user/get_my_goods";
    String SPEED_CARD_DETAIL = ApiConstants.getUserUrl() + "score/goods_detail.html";
    String SCORE_EXCHANGE_NOUSE = ApiConstants.getUserUrl() + "score/score_exchange_nouse.html";
    String CREATE_ORDER_NOUSE = ApiConstants.getUserUrl() + "score/create_order_nouse.html";
    String USE_GOODS = ApiConstants.getUserUrl() + "score/use_goods.html";
    String WIFI_CONDITION = ApiConstants.getUserUrl() + "score/wifi_condition.json";
    String AUTH_TYPE = ApiConstants.getUserUrl() + "score/auth_type.json";

}
