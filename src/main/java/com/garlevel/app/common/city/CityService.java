/*
 * Retrofit declaration for the city list: the caller's cached version goes into the URL path, and
 * the reply is an HttpResult wrapping CityVersion.
 */
package com.garlevel.app.common.city;

import com.garlevel.app.common.city.bean.CityVersion;
import com.garlevel.app.common.http.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface CityService {
    /**
     * 请求城市列表
     */
    @GET("app/common/areaAll/{localVersion}")
    Observable<HttpResult<CityVersion>> requestCityList(@Path("localVersion") String localVersion);
}
