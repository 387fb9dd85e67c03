/*
 * Retrofit endpoint declarations for surveys, device upload, the user's addresses and the
 * province/city/district list. Each method returns an RxJava Observable of an HttpResult that
 * wraps the payload. CommonDataManager wraps every one of them except sendSurvey. Path segments
 * are filled from the @Path arguments, and @Body objects are serialized by the Retrofit instance's
 * converter.
 */
package com.garlevel.app.common;

import com.garlevel.app.common.bean.Address;
import com.garlevel.app.common.bean.CommonQuestionnaire;
import com.garlevel.app.common.bean.DeviceInfoRequest;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.common.city.bean.CityVersion;
import com.garlevel.app.common.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface CommonService {

    /**
     * The survey id is inserted as the final path segment of the request URL.
     */
    @GET("app/survey/user/{surveyId}")
    Observable<HttpResult<ArrayList<CommonQuestionnaire>>> questionnaireList(@Path("surveyId") String surveyId);

    /**
     * The request object is sent as the POST body.
     */
    @POST("app/login/uploadDevice")
    Observable<HttpResult<String>> uploadDeviceInfo(@Body DeviceInfoRequest request);

    /**
     * 地址相关
     */
    // 获取用户地址列表
    @GET("app/market/trade/address/list")
    Observable<HttpResult<List<Address>>> addressList();

    // 用户添加地址
    @POST("app/market/trade/address/add")
    Observable<HttpResult<String>> addAddress(@Body Address address);

    // 用户删除地址
    @POST("app/market/trade/address/del/{addressId}")
    Observable<HttpResult<String>> delAddress(@Path("addressId") int addressId);

    // 用户修改地址
    @POST("app/market/trade/address/update")
    Observable<HttpResult<String>> editAddress(@Body Address address);

    // 用户获取省市区
    @GET("app/common/areaAll/{localVersion}")
    Observable<HttpResult<CityVersion>> cityList(@Path("localVersion") String localVersion);

    // 发送问卷
    @GET("app/survey/sendSurvey/{surveyId}")
    Observable<HttpResult<SurveyResult>> sendSurvey(@Path("surveyId") String sendSurvey);
}
