/*
 * Pairs the select-discount presenter and view: the presenter adds nothing to BasePresenter, and
 * the view, besides loading state, shows the list and hands the final list back.
 */
package com.garlevel.app.pay.selectdiscount;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.pay.bean.DiscountImpl;

import java.util.ArrayList;
import java.util.List;

public interface SelectDiscountContract {

    interface Presenter extends BasePresenter {}

    interface View2 extends LoadingView {

        void showDiscounts(List<DiscountImpl> discounts);

        void returnSelected(ArrayList<DiscountImpl> discounts);
    }
}
