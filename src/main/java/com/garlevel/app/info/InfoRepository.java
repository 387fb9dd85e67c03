/*
 * Turns PushApi responses into results for banners, home-module items, the information list and
 * detail, and push status. Each method takes the raw HttpResult stream, unwraps it with
 * RxHelper.handleResult, then applies RxSchedulers.io_main, so callers subscribe for the payload
 * type alone. The daily-notify switch is stored locally through SPManager and is not sent over the
 * network.
 */
package com.garlevel.app.info;

import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.app.health.base.manager.SPManager;
import com.melritix.health.api.bean.PushStatusInfo;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.ui.information.bean.InformationBean;

import java.util.List;

import rx.Observable;

/**
 * Wraps PushApi calls: each result is unwrapped with RxHelper.handleResult and delivered through
 * RxSchedulers.io_main.
 */
public class InfoRepository {
    private final PushApi apiService;

    public InfoRepository(PushApi apiService) {
        this.apiService = apiService;
    }

    public Observable<List<BannerItem>> getBanners(String code) {
        // Order matters: handleResult turns HttpResult<T> into T first, so io_main, typed on the
        // payload, must come after it for the types to match.
        return apiService.getBanners(code)
                .compose(RxHelper.<List<BannerItem>>handleResult())
                .compose(RxSchedulers.<List<BannerItem>>io_main());
    }

    public Observable<List<MedicalExaminationItem>> getMedicalExaminationItems(String moduleKey) {
        return apiService.getMedicalExaminationItems(moduleKey)
                .compose(RxHelper.<List<MedicalExaminationItem>>handleResult())
                .compose(RxSchedulers.<List<MedicalExaminationItem>>io_main());
    }

    public Observable<List<InformationBean>> getInformationList() {
        return apiService.getInformationList()
                .compose(RxHelper.<List<InformationBean>>handleResult())
                .compose(RxSchedulers.<List<InformationBean>>io_main());
    }

    public Observable<InformationBean> getInformationDetail(String id) {
        return apiService.getInformationDetail(id)
                .compose(RxHelper.<InformationBean>handleResult())
                .compose(RxSchedulers.<InformationBean>io_main());
    }

    public Observable<PushStatusInfo> getPushStatus() {
        return apiService.getPushStatus()
                .compose(RxHelper.<PushStatusInfo>handleResult())
                .compose(RxSchedulers.<PushStatusInfo>io_main());
    }

    /**
     * 保存每日推送开关, 1 开, 0 关
     */
    public void saveEveryDayNotifySwitch(String value) {
        // The string is passed straight to SPManager without parsing, so callers must send the "1"
        // or "0" form themselves.
        SPManager.setEveryDayNotifySwitch(value);
    }
}
