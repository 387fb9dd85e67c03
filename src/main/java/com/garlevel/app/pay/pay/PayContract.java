/*
 * Defines the payment screen's contract. View2 lists the callbacks the activity implements to show
 * the loaded order, the timeout and success, and to start the Alipay or WeChat SDK with a
 * parameter string. Presenter adds nothing to BasePresenter.
 */
package com.garlevel.app.pay.pay;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.pay.bean.UnPaidOrder;
import com.garlevel.app.pay.bean.UnPaidOrderNew;

public interface PayContract {
    interface View2 extends LoadingView {
        void onContentLoaded(String orderDetailUrl);

        void autoSubmitOrder();

        void onUnPaidOrderLoaded(UnPaidOrder unPaidOrder);

        void onUnPaidOrderNewLoaded(UnPaidOrderNew unPaidOrder);

        void onPayTimeout();

        void onPaySuccessOrder(UnPaidOrder unPaidOrder);

        void onPaySuccessOrderNew(UnPaidOrderNew unPaidOrderNew);

        void payWithAlipay(String alipayParam);

        void payWithWechat(String wechatParam);
    }

    interface Presenter extends BasePresenter {

    }
}
