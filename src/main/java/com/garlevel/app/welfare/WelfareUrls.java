package com.garlevel.app.welfare;

import com.melritix.health.api.ApiConstants;

/**
 * Pages of the welfare part, served by the H5 host of the saved API environment.
 */
public class WelfareUrls {

    /** 金币领取规则 */
    public static final String WELFARE_RECEIVE_RULES = ApiConstants.getH5Url() + "h5/welfare/goldCoinRules.html";
}
