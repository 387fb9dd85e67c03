package com.garlevel.app.order.orderdetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.pay.bean.OrderBusinessBean;

import java.util.List;

/**
 * Contract between the order detail screen and its presenter.
 */
public interface OrderDetailContract {
    interface View2 extends LoadingView {
        /**
         * The order has no business part: no status header.
         */
        void hideHeader();

        /**
         * The status header and the footer buttons of the business part.
         */
        void showOrderInfo(OrderBusinessBean order);

        void showOrderItems(List<MultiItemEntity> data);

        /**
         * A null error shows the default load-error text.
         */
        void showError(String error);

        void showCancelConfirm();

        void showCanceled();

        void openPay(String orderId);

        /**
         * A button's skipType 1: the page at this address.
         */
        void openWebPage(String id);

        /**
         * A button's skipType 2: a document under the help host.
         */
        void openHelpUrl(String url);
    }

    interface Presenter extends BasePresenter {
    }
}
