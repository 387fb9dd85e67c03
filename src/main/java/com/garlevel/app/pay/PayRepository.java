/*
 * Wraps the payment, order, reservation and survey requests, so each method returns an
 * rx.Observable already passed through RxHelper.handleResult and a scheduler from RxSchedulers.
 * Most calls go through the injected api. signApi serves only getPaySignInfoById, and
 * commonService serves addresses and surveys. Most methods use io_main, while getPaySignInfo,
 * prePay and getPaySignInfoById use io_io.
 */
package com.garlevel.app.pay;

import com.garlevel.app.common.CommonService;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.bean.CommonQuestionnaire;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.pay.bean.ComputeRequest;
import com.garlevel.app.pay.bean.ComputeResult;
import com.garlevel.app.pay.bean.Coupon;
import com.garlevel.app.pay.bean.CreateOrderRequest;
import com.garlevel.app.pay.bean.CreateOrderResponse;
import com.garlevel.app.pay.bean.DiscountsInfo;
import com.garlevel.app.pay.bean.Order;
import com.garlevel.app.pay.bean.OrderDetail;
import com.garlevel.app.pay.bean.OrderDetailNew;
import com.garlevel.app.pay.bean.OrderDetailUrl;
import com.garlevel.app.pay.bean.OrderPayResult;
import com.garlevel.app.pay.bean.PaySignInfo;
import com.garlevel.app.pay.bean.PaySuccessInfo;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.bean.PrePayRequest;
import com.garlevel.app.pay.bean.ReservationDate;
import com.garlevel.app.pay.bean.ReserveTimeRequest;
import com.garlevel.app.pay.bean.ReserveTimeResponse;
import com.garlevel.app.pay.bean.UnPaidOrder;
import com.garlevel.app.pay.bean.UnPaidOrderNew;

import java.util.ArrayList;
import java.util.List;

public class PayRepository {
    private final PayApi api;
    /**
     * Built with argument 0 rather than the 2 used for api and commonService, and used only by
     * getPaySignInfoById.
     */
    private PayApi signApi;
    /**
     * Serves getAddressList, submitSurvey and getQuestionnaires.
     */
    private CommonService commonService;

    /**
     * Only api comes from the caller. The other two services are created here each time a
     * repository is built, which with DoubleCheck means once per PayComponent.
     */
    public PayRepository(PayApi api) {
        this.api = api;
        this.signApi = Api.initService(PayApi.class, 0);
        this.commonService = Api.initService(CommonService.class, 2);
    }

    public rx.Observable<List<Address>> getAddressList() {
        return commonService.addressList().compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }


    /**
     * pageNum and pageSize go to listOrders unchanged, with no checks here.
     */
    public rx.Observable<List<Order>> getOrders(int pageNum, int pageSize) {
        return api.listOrders(pageNum, pageSize).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    public rx.Observable<DiscountsInfo> getDiscounts(int productType, String productId) {
        return api.getDiscountsInfo(productType, productId).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 上传结果并获取支付信息
     */
    public rx.Observable<PaySignInfo> getPaySignInfo(int tag, String orderNumber, String outResult) {
        // Sends tag, orderNumber and outResult through createPrePayOrder and, unlike most methods
        // here, composes io_io rather than io_main.
        return api.createPrePayOrder(tag, orderNumber, outResult).compose(RxHelper.handleResult()).compose(RxSchedulers.io_io());
    }

    /**
     * 计算优惠劵
     */
    public rx.Observable<List<Coupon>> getCouponsForCompute(ComputeRequest request) {
        return api.listTradeCoupons(request).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 创建订单
     */
    public rx.Observable<CreateOrderResponse> createOrder(CreateOrderRequest request) {
        return api.createTradeOrder(request).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 创建订单
     */
    public rx.Observable<CreateOrderResponse> createPreOrder(PreOrder request) {
        // Unlike createOrder, this sends a PreOrder through saveUserOrder, though both emit a
        // CreateOrderResponse.
        return api.saveUserOrder(request).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 预交易
     */
    public rx.Observable<PaySignInfo> prePay(PrePayRequest request) {
        // Scheduled with io_io, the same as the other two PaySignInfo calls.
        return api.preTrade(request).compose(RxHelper.handleResult()).compose(RxSchedulers.io_io());
    }

    /**
     * 获取未支付的订单
     */
    public rx.Observable<UnPaidOrder> getUnPaidOrder(String orderNum) {
        return api.getUnpaidOrder(orderNum).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 预约具体时间点
     */
    public rx.Observable<String> reserveTime(String orderNum, long reserveTime, String note) {
        // The three arguments are packed into one ReserveTimeRequest body, and the long
        // reserveTime is passed through unchanged.
        return api.changeReserveTime(new ReserveTimeRequest(orderNum, reserveTime, note)).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    public rx.Observable<String> confirmOrder(String orderNumber, String shareAddressId) {
        // Sends orderNumber and shareAddressId through api.submitSurvey and emits the unwrapped
        // String result.
        return api.submitSurvey(orderNumber, shareAddressId).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 预约日期
     */
    public rx.Observable<List<ReservationDate>> getReservationDates() {
        return api.getReservationDates().compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 获取订单详情
     */
    public rx.Observable<OrderDetailNew> getOrderDetailNew(int tag, String orderType) {
        return api.getOrderDetailNew(tag, orderType).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 计算优惠劵
     */
    public rx.Observable<ComputeResult> getComputeResult(ComputeRequest request) {
        // Takes the same ComputeRequest as getCouponsForCompute but sends it to computeTrade, so
        // it returns a ComputeResult instead of a coupon list.
        return api.computeTrade(request).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 获取未支付的订单
     */
    public rx.Observable<UnPaidOrderNew> getUnPaidOrderNew(String orderNum) {
        // Takes the same order number as getUnPaidOrder but returns the UnPaidOrderNew shape from
        // getUnpaidOrderNew.
        return api.getUnpaidOrderNew(orderNum).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 获取我的预约信息
     */
    public rx.Observable<ReserveTimeResponse> getReserveTimeResponse() {
        // The request sent is api.getReportInfo.
        return api.getReportInfo().compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 查询是否支付
     *
     * @param orderId 订单号
     */
    public rx.Observable<OrderPayResult> getOrderPayResult(String orderId) {
        return api.queryPayResult(orderId).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 获取支付签名信息
     *
     * @param orderId 订单号
     */
    public rx.Observable<PaySignInfo> getPaySignInfoById(String orderId) {
        // The only call on signApi, so this request goes through the service set up with 0.
        return signApi.getPreOrderByOrderId(orderId).compose(RxHelper.handleResult()).compose(RxSchedulers.io_io());
    }

    /**
     * 获取订单详情
     *
     * @param orderId 订单号
     */
    public rx.Observable<OrderDetail> getOrderDetail(String orderId) {
        return api.getOrderDetail(orderId).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 取消订单
     *
     * @param orderNumber 订单号
     */
    public rx.Observable<String> getOrderStatus(String orderNumber) {
        // Subscribing sends api.cancelOrder for the order number, and the emitted String is
        // whatever handleResult unwraps.
        return api.cancelOrder(orderNumber).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 取消商城订单
     */
    public rx.Observable<String> getCouponState(String orderNumber) {
        // Sends api.cancelMallOrder for the order number.
        return api.cancelMallOrder(orderNumber).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 确认收货
     *
     * @param orderNumber 订单号
     */
    public rx.Observable<String> getRefundStatus(String orderNumber) {
        // Sends api.confirmTrade for the order number.
        return api.confirmTrade(orderNumber).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    public rx.Observable<String> getCancelStatus(String orderNumber) {
        // Sends api.refundOrder for the order number and emits the unwrapped String.
        return api.refundOrder(orderNumber).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 获得支付结果页信息
     *
     * @param orderNumber 订单号
     */
    public rx.Observable<PaySuccessInfo> getPaySuccessInfo(String orderNumber) {
        // The result page data comes from api.getSurveyStatus.
        return api.getSurveyStatus(orderNumber).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 提交调研
     */
    public rx.Observable<SurveyResult> submitSurvey(String id) {
        // Goes through commonService rather than api, like getQuestionnaires and getAddressList.
        return commonService.sendSurvey(id).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 获取调研问卷
     */
    public rx.Observable<ArrayList<CommonQuestionnaire>> getQuestionnaires(String id) {
        return commonService.questionnaireList(id).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }

    /**
     * 订单详情 H5
     */
    public rx.Observable<OrderDetailUrl> getOrderDetailUrl(String orderId) {
        return api.getOrderUrl(orderId).compose(RxHelper.handleResult()).compose(RxSchedulers.io_main());
    }
}
