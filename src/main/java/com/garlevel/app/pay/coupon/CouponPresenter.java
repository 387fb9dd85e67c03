/*
 * Loads the coupons that apply to one price computation request and pushes them to the view. The
 * constructor fixes the view, the request and a repository built over the pay API; start() or
 * loadCoupons() sends the request, and the RxSubscriber callbacks route the list to showCoupons
 * and failures to showError. Each request's subscription goes into one CompositeSubscription, so
 * unsubscribe() cancels whatever is in flight, and the loading flag lets subscribe() tell a
 * cancelled request from a finished one.
 */
package com.garlevel.app.pay.coupon;

import com.garlevel.app.common.baserx.RxSubscriber;
import com.garlevel.app.common.http.Api;
import com.garlevel.app.common.http.ApiException;
import com.garlevel.app.pay.PayApi;
import com.garlevel.app.pay.PayRepository;
import com.garlevel.app.pay.bean.ComputeRequest;
import com.garlevel.app.pay.bean.Coupon;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

//优惠券
public class CouponPresenter implements CouponContract.CouponPresenterContract {

    private PayRepository service;
    private CouponContract.CouponView view;
    private CompositeSubscription subscriptions;
    private ComputeRequest request;
    /**
     * Set to true when a request is sent and cleared only in onCompleted, so an error leaves it
     * true.
     */
    private boolean loading;

    public CouponPresenter(CouponContract.CouponView view, ComputeRequest request) {
        this.view = view;
        service = new PayRepository(Api.initService(PayApi.class, 2));
        subscriptions = new CompositeSubscription();
        this.request = request;
    }

    /**
     * Loading starts from start(), not from onResume. A request that was cleared by
     * unsubscribe() before it finished is sent again here.
     */
    @Override
    public void subscribe() {
        // Example: a pause during a load clears the subscriptions while loading stays true, so the
        // next resume resends; after onCompleted loading is false and nothing is sent.
        if (loading && !subscriptions.hasSubscriptions()) {
            loadCoupons();
        }
    }

    @Override
    public void unsubscribe() {
        subscriptions.clear();
    }

    public void start() {
        loadCoupons();
    }

    public void loadCoupons() {
        view.setLoadingIndicator(true);
        loading = true;
        Subscription subscription = service.
                getCouponsForCompute(request).subscribe(new RxSubscriber<List<Coupon>>() {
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
                    protected void _onNext(List<Coupon> coupons) {
                        view.showCoupons(coupons);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        loading = false;
                        view.setLoadingIndicator(false);
                    }
                });
        subscriptions.add(subscription);
    }
}
