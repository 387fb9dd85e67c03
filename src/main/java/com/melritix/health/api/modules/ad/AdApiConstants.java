package com.melritix.health.api.modules.ad;

import com.melritix.health.api.ApiConstants;

public interface AdApiConstants {
    String ANWO_AD = "http://a-ad.adwo.com:18080/rapi";
    String SOUMI_AD = "http://yi.iyisou.cn/yi/";
    String JUGAO_AD = "http://app.adinall.com/api.m";
    String SNMI_AD = "http://api.snmi.cn/v10/getad";
    String WINA_AD = "http://app.unionfi.cn/v/v.do";
    String ADVIEW_AD = "http://open.adview.cn/agent/openRequest.do";
    String EXCHANGE_AD = "http://sx.g.fastapi.net/s2s";
    /**
     * Built from ApiConstants.getAdUrl() once, when this interface is first initialised; later
     * changes to that value are not picked up here.
     */
    String UNIFORM_MELRITIX_AD = ApiConstants.getAdUrl() + "webapi/tp/ad/apply";
}
