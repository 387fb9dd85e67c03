/*
 * Builds the observable for one page of the user's cards from HealthApi.getCardList, passing the
 * reply through RxHelper.handleResult and then RxSchedulers.io_main, in that order.
 */
package com.garlevel.app.healthmanage;

import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.healthmanage.bean.HMCard;

import java.util.List;

import rx.Observable;

/**
 * 卡券中心的数据: the user's cards, a page at a time.
 */
public class CardCenterRepository {

    private HealthApi apiService;

    public CardCenterRepository(HealthApi apiService) {
        this.apiService = apiService;
    }

    public Observable<List<HMCard>> getCards(int pageNo, int pageSize) {
        // pageNo and pageSize go to the API exactly as given; nothing here checks their range or
        // base.
        return apiService.getCardList(pageNo, pageSize)
                .compose(RxHelper.<List<HMCard>>handleResult())
                .compose(RxSchedulers.<List<HMCard>>io_main());
    }
}
