package com.melritix.health.api.modules.shop;

import com.melritix.health.api.ApiConstants;

public interface ShopApiConstants {

    /**
     * Interface fields are static final, so getUserUrl() is read once when the interface loads.
     * Later changes to it are not picked up.
     */
    String SHOP_NET_CALL_BACK = ApiConstants.getUserUrl() + "score/getNetCallBack.json";
    String SHOP_CAN_USE_GOODS = ApiConstants.getUserUrl() + "score/can_use_goods.json";

}
