package com.melritix.health.api.modules.ad;

import com.melritix.health.api.ApiConstants;

public interface AdApiConstants {
    // The ad networks are reached under the saved environment's ad host (ApiConstants.getAdUrl()),
    // one folder each, never at their own hosts.
    String ANWO_AD = ApiConstants.getAdUrl() + "adwo/rapi";
    String SOUMI_AD = ApiConstants.getAdUrl() + "iyisou/yi/";
    String JUGAO_AD = ApiConstants.getAdUrl() + "adinall/api.m";
    String SNMI_AD = ApiConstants.getAdUrl() + "snmi/v10/getad";
    String WINA_AD = ApiConstants.getAdUrl() + "unionfi/v/v.do";
    String ADVIEW_AD = ApiConstants.getAdUrl() + "adview/agent/openRequest.do";
    String EXCHANGE_AD = ApiConstants.getAdUrl() + "fastapi/s2s";
    /**
     * Built from ApiConstants.getAdUrl() once, when this interface is first initialised; later
     * changes to that value are not picked up here.
     */
    String UNIFORM_MELRITIX_AD = ApiConstants.getAdUrl() + "webapi/tp/ad/apply";
}
