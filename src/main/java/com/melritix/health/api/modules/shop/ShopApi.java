package com.melritix.health.api.modules.shop;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;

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

}
