/*
 * Defines the two sides of the confirm-order screen. View2, implemented by ConfirmOrderActivity,
 * lists the callbacks the presenter uses: the loading state, amounts and totals, opening coupon
 * and discount pickers, showing a computed order, loaded addresses, enabling submit, the
 * confirmation dialog, errors, and moving on to payment or post-order screens. Presenter adds
 * nothing to BasePresenter.
 */
package com.garlevel.app.pay.confirmorder;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.pay.bean.ComputeRequest;
import com.garlevel.app.pay.bean.ComputeResult;
import com.garlevel.app.pay.bean.DiscountsInfo;
import com.garlevel.app.pay.bean.PreOrder;

import java.util.List;

public interface ConfirmOrderContract {

    interface View2 extends LoadingView {

        void showContent2();

        void showPayAmount(double payAmount);

        void openCouponSelector(ComputeRequest computeRequest);

        void showOrderResult(ComputeResult result);

        void openDiscountSelector(DiscountsInfo selectedResult);

        void showDiscountInfo(DiscountsInfo discountsInfo, double payAmount);

        void navigateAfterOrder(PreOrder preOrder);

        void onAddressesLoaded(List<Address> addresses);

        void setSubmitEnabled(boolean enabled);

        void showNoUsableDiscounts();

        void goToPay(String orderId);

        void showConfirmDialog();

        void showCreateOrderError(String errorMessage);

    }

    interface Presenter extends BasePresenter {

    }
}
