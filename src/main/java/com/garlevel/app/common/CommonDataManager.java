/*
 * Turns the Retrofit CommonService calls for addresses, cities, questionnaires and device info
 * into observables that screens subscribe to. Each network method passes the HttpResult through
 * RxHelper.handleResult, which changes the stream's type to the bare payload, and then applies
 * RxSchedulers.io_main. loadCity is the exception: it reads a city list from a local file instead
 * of the network. Nothing is requested or read until someone subscribes.
 */
package com.garlevel.app.common;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.FileIOUtils;
import com.melritix.app.health.base.BaseApplication;
import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.bean.CommonQuestionnaire;
import com.garlevel.app.common.bean.DeviceInfoRequest;
import com.garlevel.app.common.city.bean.CityVersion;
import com.garlevel.app.common.city.bean.CommonCity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class CommonDataManager {

    @SuppressWarnings("unused")
    private static final String TAG = "CommonDataManager";

    /**
     * Retrofit interface supplied by CommonDataModule; every network method here delegates to it.
     */
    private final CommonService mService;

    public CommonDataManager(CommonService mService) {
        this.mService = mService;
    }

    public Observable<String> addAddress(Address address) {
        return mService.addAddress(address)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    public Observable<List<Address>> addressList() {
        return mService.addressList()
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * localVersion is placed in the request path, so the server answers relative to the version
     * the caller already holds.
     */
    public Observable<CityVersion> cityList(String localVersion) {
        return mService.cityList(localVersion)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * The id goes into the URL path; the POST carries no body.
     */
    public Observable<String> delAddress(int addressId) {
        return mService.delAddress(addressId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    public Observable<String> editAddress(Address address) {
        return mService.editAddress(address)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    /**
     * Reads and parses the file only when subscribed, emits the parsed list once and completes.
     */
    public Observable<List<CommonCity>> loadCity() {
        return Observable.create(new Observable.OnSubscribe<List<CommonCity>>() {
            @Override
            public void call(Subscriber<? super List<CommonCity>> subscriber) {
                // The file path is built by appending "city_list" directly to the files
                // directory's path.
                String defaultCity = FileIOUtils.readFile2String(BaseApplication.getInstance().getFilesDir() + "city_list");
                // fastjson maps each element of the JSON array to a CommonCity.
                List<CommonCity> cityList = JSONArray.parseArray(defaultCity, CommonCity.class);
                subscriber.onNext(cityList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.io_main());
    }

    /**
     * surveyId fills the path segment of the survey request.
     */
    public Observable<ArrayList<CommonQuestionnaire>> questionnaireList(String surveyId) {
        return mService.questionnaireList(surveyId)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

    public Observable<String> uploadDeviceInfo(DeviceInfoRequest deviceInfoRequest) {
        return mService.uploadDeviceInfo(deviceInfoRequest)
                .compose(RxHelper.handleResult())
                .compose(RxSchedulers.io_main());
    }

}
