/*
 * Declares the lottery requests as annotated methods with no bodies. Each @Method url value is the
 * name of a field in LotteryApiConstants, each @Parameter gives the name under which an argument
 * is sent, and the last argument is a JsonListener typed with the bean the answer maps to. Some
 * sent names differ from the Java argument names, such as num going out as quantity in the order
 * and balance-payment calls. The withdraw and punch answers are typed as String and the
 * balance-payment answer as Object, so those callers get no bean. issue_id is an int in both the
 * order and punch calls.
 */
package com.melritix.health.api.modules.lottery;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.modules.lottery.bean.FortuneRecord;
import com.melritix.health.api.modules.lottery.bean.LotteryInfoResponse;
import com.melritix.health.api.modules.lottery.bean.LotteryIssueBean;
import com.melritix.health.api.modules.lottery.bean.MyFortune;
import com.melritix.health.api.modules.lottery.bean.SubmitOrder;

/**
 * @Description 乐透接口
 */
public interface LotteryApi {

    /**
     * 获取乐透基础信息
     */
    @Method(url = "GET_LOTTERY_INFO")
    public void requestLotteryInfo(JsonListener<LotteryInfoResponse> listener);

    /**
     * Takes only a listener; the answer maps to LotteryIssueBean, which holds one issue's dates,
     * counts and total money.
     */
    @Method(url = "GET_EACH_ISSUE")
    public void requestEachIssue(JsonListener<LotteryIssueBean> listener);

    /**
     * 参与乐透购买
     * @param order_money 订单金额
     * @param num 购买个数(参加活动的人数)
     * @param issue_id 活动期号
     * @param punch_status 购买时打卡(不打卡传0，打卡传1)
     */
    @Method(url = "LOTTERY_ORDER")
    public void requestLotteryOrder(@Parameter(name = "order_money") double order_money,
                                    @Parameter(name = "quantity") String num,
                                    @Parameter(name = "issue_id") int issue_id,
                                    @Parameter(name = "punch_status") int punch_status,
                                    JsonListener<SubmitOrder> listener);

    /**
     * 获得我的财富列表
     */
    @Method(url = "GET_MY_FORTUNE_LIST")
    public void requestMyFortuneRecordList(@Parameter(name = "pageNo") int pageNo,
                                           @Parameter(name = "pageSize") int pageSize,
                                           JsonListener<FortuneRecord> listener);

    /**
     * 获得我的财富
     */
    @Method(url = "GET_MY_FORTRUE")
    public void requestMyFortune(JsonListener<MyFortune> listener);

    /**
     * 申请提现
     */
    @Method(url = "ADD_WITHDRAW")
    public void requestAddWithdraw(@Parameter(name = "account") String account,
                                   @Parameter(name = "realName") String realName,
                                   @Parameter(name = "money") String money,
                                   JsonListener<String> listener);

    /**
     * 参与乐透打卡
     */
    @Method(url = "LOTTERY_PUNCH")
    public void requestPunch(@Parameter(name = "issue_id") int issue_id,
                             JsonListener<String> listener);

    /**
     * 余额购买
     * @param num 购买个数
     * @param sn 订单id
     * @param punch_status 打卡状态(1打卡；0不打卡)
     * @param listener 请求监听对象
     */
    @Method(url = "PAY_FROM_BALANCE")
    public void requestPayFromBalance(@Parameter(name = "quantity") String num,
                                      @Parameter(name = "sn") String sn,
                                      @Parameter(name = "punch_status") int punch_status,
                                      JsonListener<Object> listener);

}
