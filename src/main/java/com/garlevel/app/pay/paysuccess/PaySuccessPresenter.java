/*
 * Drives the screen shown after payment by loading the pay-success info for the order id in
 * PreOrder, keeping it, and letting handleStatus pick the next step from its status: load
 * questionnaires, submit a reservation, or load reservation dates. A reservation is staged by
 * updateReservation and sent by submitReservation. On success, submitReservation clears the
 * order's reserve time and reloads the pay-success info, which closes the loop. Requests share one
 * pattern: show the loading indicator, subscribe with an RxSubscriber, hide the indicator in
 * onCompleted, and add the subscription to a shared composite that unsubscribe clears.
 */
package com.garlevel.app.pay.paysuccess;

import android.text.TextUtils;

import com.melritix.app.health.base.utils.ListUtils;
import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.bean.CommonQuestionnaire;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.bean.OrderDetailUrl;
import com.garlevel.app.pay.bean.OrderPayResult;
import com.garlevel.app.pay.bean.PaySuccessInfo;
import com.garlevel.app.pay.bean.PreOrder;
import com.garlevel.app.pay.bean.ReservationDate;
import com.garlevel.app.pay.bean.ReservationTimeRequest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class PaySuccessPresenter implements PaySuccessContract.Presenter {

    private PaySuccessContract.View2 view;

    private PayRepository api;

    private PreOrder preOrder;

    private rx.subscriptions.CompositeSubscription subscriptions;

    private String source;

    /**
     * Latest result of loadPaySuccessInfo; it stays null until the first response arrives, and
     * handleStatus does nothing while it is null.
     */
    private PaySuccessInfo paySuccessInfo;

    /**
     * Questionnaires cached by loadQuestionnaires, so later calls skip the request once this holds
     * a non-empty list.
     */
    private ArrayList<CommonQuestionnaire> questionnaires;

    /**
     * Staged reservation, created by the first updateReservation call and changed in place
     * afterwards; submitReservation sends nothing while it is null.
     */
    private ReservationTimeRequest reserveRequest;

    /**
     * Filled in asynchronously by loadOrderDetailUrl; getWebUrl returns null until that response
     * has arrived.
     */
    private String webUrl;
    @Inject
    public PaySuccessPresenter(PaySuccessContract.View2 view, PayRepository api, PreOrder preOrder) {
        this.view = view;
        this.api = api;
        this.preOrder = preOrder;
        // Collects every request's subscription so that unsubscribe can cancel all in-flight calls
        // at once.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
    }

    private void submitReservation() {
        // Without a prior updateReservation call there is no date or type to send, so the status 2
        // and status 3 paths skip the request without feedback.
        if (reserveRequest == null) {
            return;
        }
        view.setLoadingIndicator(true);
        Subscription subscription = api.reserveTime(preOrder.getOrderId(), reserveRequest.getReserveDate(), reserveRequest.getType())
                .subscribe((RxSubscriber<? super String>) new RxSubscriber<String>() {

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }

                    @Override
                    protected void _onNext(String s) {
                        onReserveSuccess(s);
                    }

                    // The reserve time is reset before reloading because handleSuccessInfo
                    // overwrites the status with 10 whenever the order still carries a nonzero
                    // reserve time; leaving it set would replace the server's new status.
                    protected void onReserveSuccess(String s) {
                        if (preOrder.getReserveTime()!=0){
                            preOrder.setReserveTime(0);
                        }
                        loadPaySuccessInfo();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 查询支付订单状态
     */
    public void queryPayResult() {
        // The book action stays disabled while the query runs and is re-enabled in onCompleted, so
        // booking cannot start before the payment result has come back.
        view.setBookEnabled(false);
        view.setLoadingIndicator(true);
        Subscription subscription = api.getOrderPayResult(preOrder.getOrderId())
                .subscribe((RxSubscriber<? super OrderPayResult>) new RxSubscriber<OrderPayResult>() {

                    @Override
                    protected void _onError(ApiException e) {
                        super._onError(e);
                        view.showError(e.getMessage());
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(OrderPayResult orderPayResult) {
                        handlePayResult(orderPayResult);
                    }

                    // A null result shows a generic error. A result with an empty URL opens the
                    // order detail for the order id. Any other result opens its returned URL
                    // through openWebUrl.
                    protected void handlePayResult(OrderPayResult orderPayResult) {
                        if (orderPayResult == null) {
                            view.showError(null);
                            return;
                        }
                        if (TextUtils.isEmpty(orderPayResult.getUrl())) {
                            view.openOrderDetail(preOrder.getOrderId());
                        } else {
                            view.openWebUrl(orderPayResult.getUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setBookEnabled(true);
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * 更改预约信息
     */
    public void updateReservation(long reserveDate, String type) {
        // Only stores the choice; nothing is sent until submitReservation runs from handleStatus.
        // A second call replaces both the date and the type on the same object.
        if (reserveRequest == null) {
            reserveRequest = new ReservationTimeRequest(reserveDate, type);
        } else {
            reserveRequest.setReserveDate(reserveDate);
            reserveRequest.setType(type);
        }
    }

    /**
     * 确定预约
     */
    public void bookWithType(String bookType) {
        // A null or empty type returns before any request or loading indicator, so no request is
        // made.
        if (TextUtils.isEmpty(bookType)) {
            return;
        }
        view.setLoadingIndicator(true);
        Subscription subscription = api.confirmOrder(preOrder.getOrderId(), bookType)
                .subscribe((RxSubscriber<? super String>) new RxSubscriber<String>() {

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }

                    @Override
                    protected void _onNext(String s) {
                        onConfirmed(s);
                    }

                    // The reply string is ignored; success only asks the view to refresh its
                    // status.
                    protected void onConfirmed(String s) {
                        view.refreshStatus();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Dispatches on the status kept by loadPaySuccessInfo; any status other than 1, 2 or 3,
     * including the 10 set by handleSuccessInfo, does nothing.
     */
    public void handleStatus() {
        if (paySuccessInfo == null) {
            return;
        }
        // Status 1 logs an event and shows questionnaires, from the cache when one is held; status
        // 2 logs an event and submits the staged reservation.
        if (1 == paySuccessInfo.getStatus()) { // 状态1，引导填写问卷
            view.trackEvent("callreadPaySuc_fill");
            loadQuestionnaires();
        } else if (2 == paySuccessInfo.getStatus()) {// 状态2，引导提交预约
            // 埋点
            view.trackEvent("questionnaireFill_book");
            submitReservation();
        } else if (3 == paySuccessInfo.getStatus()) {// 状态3，引导选择预约时间
            // A nonzero reserve time means a time was already chosen, so the date list is skipped
            // and the staged request is submitted; with zero the dates are loaded instead.
            if (preOrder.getReserveTime() == 0) {
                loadReservationDates();
            } else {
                // 已有预约时间,直接提交预约
                submitReservation();
            }
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 查询支付成功信息
     */
    public void loadPaySuccessInfo() {
        view.setLoadingIndicator(true);
        Subscription subscription = api.getPaySuccessInfo(preOrder.getOrderId())
                .subscribe((RxSubscriber<? super PaySuccessInfo>) new RxSubscriber<PaySuccessInfo>() {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(PaySuccessInfo paySuccessInfo) {
                        handleSuccessInfo(paySuccessInfo);
                    }

                    // The field is assigned before the view is told, so handleStatus sees the new
                    // info as soon as the view has it.
                    protected void handleSuccessInfo(PaySuccessInfo paySuccessInfo) {
                        PaySuccessPresenter.this.paySuccessInfo = paySuccessInfo;
                        //已经选择了预约时间
                        if (preOrder.getReserveTime()!=0){
                            PaySuccessPresenter.this.paySuccessInfo.setStatus(10);
                        }
                        view.showPaySuccessInfo(paySuccessInfo);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 查询选择的预约时间
     */
    public void loadReservationDates() {
        view.setLoadingIndicator(true);
        Subscription subscription = api.getReservationDates()
                .subscribe((RxSubscriber<? super List<ReservationDate>>) new RxSubscriber<List<ReservationDate>>() {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        view.showError(message);
                    }

                    @Override
                    protected void _onNext(List<ReservationDate> reservationDates) {
                        handleReservationDates(reservationDates);
                    }

                    protected void handleReservationDates(List<ReservationDate> reservationDates) {
                        view.showReservationDates(reservationDates);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadSurvey() {
        // Shows no loading indicator, and the result goes straight to showSurveyResult; "11" is
        // the same fixed argument that loadQuestionnaires passes.
        Subscription subscription = api.submitSurvey("11")
                .subscribe((RxSubscriber<? super SurveyResult>) new RxSubscriber<SurveyResult>() {
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                    }

                    @Override
                    protected void _onNext(SurveyResult surveyResult) {
                        handleSurvey(surveyResult);
                    }

                    protected void handleSurvey(SurveyResult surveyResult) {
                        view.showSurveyResult(surveyResult);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
        subscriptions.add(subscription);
    }

    public void loadQuestionnaires() {
        // Fetched only while ListUtils reports the cache empty; after a non-empty response, later
        // calls show the cached list with no request or loading indicator.
        if (ListUtils.isEmpty(questionnaires)) {
            view.setLoadingIndicator(true);
            Subscription subscription = api.getQuestionnaires("11")
                    .subscribe((RxSubscriber<? super ArrayList<CommonQuestionnaire>>)
                            new RxSubscriber<ArrayList<CommonQuestionnaire>>() {
                                @Override
                                protected void _onError(String message) {
                                    super._onError(message);
                                }

                                @Override
                                protected void _onNext(ArrayList<CommonQuestionnaire> commonQuestionnaires) {
                                    handleQuestionnaires(commonQuestionnaires);
                                }

                                protected void handleQuestionnaires(ArrayList<CommonQuestionnaire> commonQuestionnaires) {
                                    // Cached before display so the next call takes the else
                                    // branch.
                                    PaySuccessPresenter.this.questionnaires = commonQuestionnaires;
                                    view.showQuestionnaires(commonQuestionnaires);
                                }

                                @Override
                                public void onCompleted() {
                                    super.onCompleted();
                                    view.setLoadingIndicator(false);
                                }
                            });
            subscriptions.add(subscription);
        } else {
            view.showQuestionnaires(questionnaires);
        }
    }

    /**
     * Runs with no loading indicator and no view callback; callers read the result later through
     * getWebUrl.
     */
    public void loadOrderDetailUrl() {
        Subscription subscription = api.getOrderDetailUrl(preOrder.getOrderId())
                .subscribe((RxSubscriber<? super OrderDetailUrl>) new RxSubscriber<OrderDetailUrl>() {
                    @Override
                    protected void _onNext(OrderDetailUrl orderDetailUrl) {
                        handleOrderDetailUrl(orderDetailUrl);
                    }

                    protected void handleOrderDetailUrl(OrderDetailUrl orderDetailUrl) {
                        PaySuccessPresenter.this.webUrl = orderDetailUrl.getWebUrl();
                    }
                });
        subscriptions.add(subscription);
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes every held subscription but leaves the composite usable, so the
        // presenter can still start new requests after this call.
        subscriptions.clear();
    }
}
