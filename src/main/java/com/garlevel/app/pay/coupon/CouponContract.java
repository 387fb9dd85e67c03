/*
 * Pairs the coupon screen's presenter contract, which adds nothing to the base presenter, with a
 * view that shows loaded coupons or an error message.
 */
package com.garlevel.app.pay.coupon;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.pay.bean.Coupon;

import java.util.List;

public class CouponContract {

    interface CouponPresenterContract extends BasePresenter {

    }

    public interface CouponView extends LoadingView {
        void showError(String msg);
        void showCoupons(List<Coupon> coupons);
    }


}
