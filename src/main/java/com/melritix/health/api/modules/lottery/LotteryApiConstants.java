/*
 * Holds the full request urls for the lottery calls; each is built by appending a path under
 * yiyuan/ to ApiConstants.getUrl(). These are not compile-time constants, so they are computed
 * once, when the interface is first initialized, and a later change in what getUrl() returns does
 * not reach them.
 */
package com.melritix.health.api.modules.lottery;

import com.melritix.health.api.ApiConstants;

/**
 * @Description 乐透对应api地址
 */
public interface LotteryApiConstants {

    /**
     * 获取乐透基础信息
     */
    public static final String GET_LOTTERY_INFO = ApiConstants.getUrl() + "yiyuan/getAllLotteryInfo.json";
    /**
     * Url for the issue list; LotteryApi maps its answer to LotteryIssueBean.
     */
    public static final String GET_EACH_ISSUE = ApiConstants.getUrl()+"yiyuan/getActivityList.json";

    /**
     * 参与乐透购买
     */
    public static final String LOTTERY_ORDER = ApiConstants.getUrl() + "yiyuan/generate_orderV2.json";

    /**
     * 获得我的财富列表
     */
    public static final String GET_MY_FORTUNE_LIST = ApiConstants.getUrl() + "yiyuan/getMyTreasureList.json";

    /**
     * 获得我的财富
     */
    public static final String GET_MY_FORTRUE = ApiConstants.getUrl() + "yiyuan/getMyRestTreasure.json";

    /**
     * 申请余额提现
     */
    public static final String ADD_WITHDRAW = ApiConstants.getUrl() + "yiyuan/addWithDraw.json";

    /**
     * 参与乐透打卡
     */
    public static final String LOTTERY_PUNCH = ApiConstants.getUrl() + "yiyuan/sign.json";

    /**
     * 余额购买
     */
    public static final String PAY_FROM_BALANCE = ApiConstants.getUrl() + "yiyuan/payByRest.json";

}
