/*
 * Retrofit interface that fetches the full area list as an Rx Observable, with the caller's local
 * version in the path.
 */
package com.melritix.citymodule;

import com.melritix.citymodule.bean.CityVersion;
import com.garlevel.app.common.http.HttpResult;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface CityService {

    @GET("app/common/areaAll/{localVersion}")
    Observable<HttpResult<CityVersion>> requestCityList(@Path("localVersion") String localVersion);

}
