/*
 * Retrofit service with one POST to user/syncUserBaseInfo that sends the string map as the request
 * body and returns a call typed to UserBaseInfo.
 */
package com.melritix.app.deviceid.api;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import com.melritix.app.deviceid.api.bean.UserBaseInfo;

/**
 * Desc:用户信息api
 */
public interface UserInfoApi {

    @POST("user/syncUserBaseInfo")
    Call<UserBaseInfo> syncUserBaseInfo(@Body HashMap<String, String> params); // @Body 不能用多次，因为body只能表示一个参数。


}
