/*
 * Wraps the welfare endpoints so that screens get plain payloads on Observables. Each method calls
 * one method of WelfareApi or FortuneRecordApi, applies RxHelper.handleResult() to turn the
 * HttpResult envelope into its data type, then applies RxSchedulers.io_main(). The request starts
 * only when a caller subscribes. WelfareModule creates the instances, and one instance is shared
 * inside a component.
 */
package com.garlevel.app.welfare;

import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.welfare.bean.CompanyGoodsDTO;
import com.garlevel.app.welfare.bean.GoldCoinAndBalance;
import com.garlevel.app.welfare.bean.GoldCoinFlow;
import com.garlevel.app.welfare.bean.SignInStatus;
import com.garlevel.app.welfare.bean.WelfareCheckInResult;

import java.util.List;

import rx.Observable;

public class WelfareRepository {

    private final WelfareApi welfareApi;
    private final FortuneRecordApi fortuneApi;
    private final SPManager spManager;

    public WelfareRepository(WelfareApi welfareApi, FortuneRecordApi fortuneApi) {
        this.welfareApi = welfareApi;
        this.fortuneApi = fortuneApi;
        spManager = SPManager.getInitialize();
    }

    /**
     * 获取金币和钱包信息
     */
    public Observable<GoldCoinAndBalance> getGoldCoinAndBalance() {
        // handleResult goes first because it turns Observable<HttpResult<T>> into Observable<T>,
        // the type this method declares. io_main is then applied to the whole chain, and every
        // method below repeats the same two steps.
        return welfareApi.getWealthTotal()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取金币明细
     */
    public Observable<GoldCoinFlow> getGoldCoinFlow(int pageNo, int pageSize) {
        return welfareApi.getGoldCoinFlow(pageNo, pageSize)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取钱包收支明细
     */
    public Observable<List<MyFortuneRecord>> getAccountFlow(int pageNo, int pageSize) {
        // click_type is fixed at 1, so callers choose only the page. BalanceRecordPresenterImpl
        // passes a pageNo that starts at 1, with a pageSize of 20.
        return fortuneApi.getAccountFlowList(pageNo, pageSize, 1)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取banner列表
     */
    public Observable<List<BannerItem>> getBanners(String bannerCode) {
        return welfareApi.getBanners(bannerCode)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 分享签到
     */
    public Observable<WelfareCheckInResult> shareCheckIn() {
        return welfareApi.shareCheckIn()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取企业商城商品列表
     */
    public Observable<CompanyGoodsDTO> getCompanyGoods() {
        return welfareApi.getCompanyGoods()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * 获取今日签到状态
     */
    public Observable<SignInStatus> getSignInStatus() {
        return welfareApi.getTodaySignStatus()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Follows the same two-step chain as the other sign-in calls, returning the String payload of
     * the manual sign-in as it is.
     */
    public Observable<String> manualSignIn() {
        return welfareApi.manualSignIn()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }
}
