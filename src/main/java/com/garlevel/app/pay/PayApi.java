/*
 * Declares, as a Retrofit interface, the backend calls behind ordering and payment: reservation
 * dates, order lists and details, coupon and discount lookup, price computation, trade and order
 * creation, pay-sign retrieval, cancellation, refund and survey submission. Each method returns an
 * RxJava 1 Observable of HttpResult, and Retrofit sends the request only once that Observable is
 * subscribed, so building a call does no network work. Path parameters go into the URL template,
 * @Query values are appended, and @Body objects go through whichever converter the Retrofit
 * instance was built with. submitSurvey is the only call that sends form fields. Three calls yield
 * PaySignInfo for a payment SDK: createPrePayOrder, preTrade and getPreOrderByOrderId.
 */
package com.garlevel.app.pay;

import com.garlevel.app.common.http.HttpResult;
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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Description :
 * <p>
 * 支付相关
 */

public interface PayApi {


    /**
     * Takes no parameters; the list of selectable dates comes entirely from the server.
     */
    @GET("app/report/getReserveDate")
    rx.Observable<HttpResult<List<ReservationDate>>> getReservationDates();

    /**
     * Both paging values go into the path, so both must be given; for example pageNum 2 and
     * pageSize 10 request app/order/listAll/2/10.
     */
    @GET("app/order/listAll/{pageNum}/{pageSize}")
    rx.Observable<HttpResult<List<Order>>> listOrders(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    /**
     * @return 优惠券和会员卡信息
     */
    @POST("app/discounts/listDiscounts/{goodsType}")
    rx.Observable<HttpResult<DiscountsInfo>> getDiscountsInfo(@Path("goodsType") int goodsType, @Body String param);


    /**
     * payType and orderId form the path, while the client address travels as the clientIp query
     * parameter; the returned PaySignInfo carries the data a payment SDK needs.
     */
    @POST("app/pay/preOrder/{payType}/{orderId}")
    rx.Observable<HttpResult<PaySignInfo>> createPrePayOrder(@Path("payType") int payType, @Path("orderId") String orderId, @Query("clientIp") String ip);


    /**
     * Takes the same ComputeRequest body as computeTrade, so one request object can both list
     * usable coupons and compute the price.
     */
    @POST("app/coupon/getTradeCouponList")
    rx.Observable<HttpResult<List<Coupon>>> listTradeCoupons(@Body ComputeRequest request);


    /**
     * Creates a trade from a CreateOrderRequest; the response's tradeId and orderId stay equal
     * because CreateOrderResponse mirrors one into the other.
     */
    @POST("app/market/trade/v2/create")
    rx.Observable<HttpResult<CreateOrderResponse>> createTradeOrder(@Body CreateOrderRequest createOrder);


    /**
     * 套餐商品
     *
     * @param createOrder 创建订单参数体
     */

    @Headers("@: NeedSign")
    @POST("app/order/saveUserOrderInfo")
    rx.Observable<HttpResult<CreateOrderResponse>> saveUserOrder(@Body PreOrder createOrder);

    /**
     * 商品预下单
     *
     * @param request 创建订单参数体
     */

    @POST("app/market/trade/preTrade")
    rx.Observable<HttpResult<PaySignInfo>> preTrade(@Body PrePayRequest request);

    /**
     * 改约
     *
     * @param request 改约的参数
     */
    @POST("app/analyze/changeReserveTime")
    rx.Observable<HttpResult<String>> changeReserveTime(@Body ReserveTimeRequest request);

    /**
     * 获取未完成的订单
     */
    @GET("app/order/getUnpaidOrder/{orderId}")
    rx.Observable<HttpResult<UnPaidOrder>> getUnpaidOrder(@Path("orderId") String orderId);

    /**
     * 提交心里问卷
     */
    @FormUrlEncoded
    @POST("app/report/analysis/survey")
    rx.Observable<HttpResult<String>> submitSurvey(@Field("orderId") String orderId, @Field("userSurveyId") String userSurveyId);

    @GET("app/analyze/reportInfo")
    rx.Observable<HttpResult<ReserveTimeResponse>> getReportInfo();

    //根据goodsType和orderId获取订单详情
    @GET("app/order/detail/{goodsType}/{orderId}")
    rx.Observable<HttpResult<OrderDetailNew>> getOrderDetailNew(@Path("goodsType") int goodsType, @Path("orderId") String orderId);


    /**
     * 健康商品计算优惠
     */
    @POST("app/market/trade/compute")
    rx.Observable<HttpResult<ComputeResult>> computeTrade(@Body ComputeRequest computeRequest);


    /**
     * 获取未完成的订单
     */
    @GET("app/market/trade/unpaid/{orderId}")
    rx.Observable<HttpResult<UnPaidOrderNew>> getUnpaidOrderNew(@Path("orderId") String orderId);

    /**
     * Looks up the payment outcome for a single order id.
     */
    @GET("app/pay/queryResult/{orderId}")
    rx.Observable<HttpResult<OrderPayResult>> queryPayResult(@Path("orderId") String orderId);

    /**
     * Unlike the other endpoints, this path points at a .json resource and passes orderId as a
     * query parameter rather than as a path segment.
     */
    @GET("yiyuan/preOrder.json")
    rx.Observable<HttpResult<PaySignInfo>> getPreOrderByOrderId(@Query("orderId") String orderId);


    /**
     * Returns OrderDetail by id alone, whereas getOrderDetailNew also needs the goods type in its
     * path.
     */
    @GET("app/order/getOrderDetail/{orderId}")
    rx.Observable<HttpResult<OrderDetail>> getOrderDetail(@Path("orderId") String orderId);


    /**
     * Cancellation here is sent as a GET, whereas cancelMallOrder sends a POST to a different
     * path.
     */
    @GET("app/order/cancleUserOrder/{orderId}")
    rx.Observable<HttpResult<String>> cancelOrder(@Path("orderId") String orderId);

    /**
     * 取消订单
     */
    @POST("app/mall/v2/cancel/{orderId}")
    rx.Observable<HttpResult<String>> cancelMallOrder(@Path("orderId") String orderId);

    /**
     * 确认支付
     */
    @POST("app/market/trade/confirm/{tradeId}")
    rx.Observable<HttpResult<String>> confirmTrade(@Path("tradeId") String tradeId);

    /**
     * 申请退款
     */
    @GET("app/order/refund/{orderId}")
    rx.Observable<HttpResult<String>> refundOrder(@Path("orderId") String orderId);


    /**
     * 查询报告分析的状态
     */
    @GET("app/report/analysis/status")
    rx.Observable<HttpResult<PaySuccessInfo>> getSurveyStatus(@Query("orderId") String orderId);

    /**
     * 查询订单操作的url 去完善
     *
     * @param orderId 订单号
     */
    @GET("app/order/orderUrl/{orderId}")
    rx.Observable<HttpResult<OrderDetailUrl>> getOrderUrl(@Path("orderId") String orderId);
}
