/*
 * Holds the view and DiscountsInfo given by SelectDiscountActivity and returns those same objects
 * to Dagger; the factories reject either one when null, so both must be set.
 */
package com.garlevel.app.pay.selectdiscount;

import com.garlevel.app.pay.bean.DiscountsInfo;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectDiscountModule {

    private SelectDiscountContract.View2 view;
    private DiscountsInfo discountsInfo;

    public SelectDiscountModule(SelectDiscountContract.View2 view, DiscountsInfo discountsInfo) {
        this.view = view;
        this.discountsInfo = discountsInfo;
    }

    @Provides
    SelectDiscountContract.View2 provideView() {
        return view;
    }
    @Provides
    DiscountsInfo provideDiscountsInfo() {
        return discountsInfo;
    }
}
