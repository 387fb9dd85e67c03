/*
 * Declares the Retrofit endpoints behind the welfare screens: banners by code, wallet totals,
 * paged gold-coin flow, company goods and three sign-in calls. Every method returns an RxJava 1
 * Observable of HttpResult wrapping the payload. WelfareRepository unwraps that envelope and
 * applies schedulers, so callers go through the repository rather than through this interface.
 */
package com.garlevel.app.welfare;

import com.melritix.app.health.base.bean.BannerItem;
import com.garlevel.app.common.http.HttpResult;
import com.garlevel.app.welfare.bean.CompanyGoodsDTO;
import com.garlevel.app.welfare.bean.GoldCoinAndBalance;
import com.garlevel.app.welfare.bean.GoldCoinFlow;
import com.garlevel.app.welfare.bean.SignInStatus;
import com.garlevel.app.welfare.bean.WelfareCheckInResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface WelfareApi {
    /**
     * 获取banner列表
     */
    @GET("app/banner/list/android/{banner_code}")
    Observable<HttpResult<List<BannerItem>>> getBanners(@Path("banner_code") String bannerCode);

    /**
     * 获取钱包信息
     */
    @GET("app/user/wealth/total")
    Observable<HttpResult<GoldCoinAndBalance>> getWealthTotal();

    /**
     * 获取金币明细
     */
    @GET("app/user/wealth/coin/list")
    Observable<HttpResult<GoldCoinFlow>> getGoldCoinFlow(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取企业商城商品列表
     */
    @GET("app/mall/company/goods/getlist")
    Observable<HttpResult<CompanyGoodsDTO>> getCompanyGoods();

    /**
     * 分享签到
     */
    @Headers("@: NeedSign")
    @POST("app/user/sign/share")
    Observable<HttpResult<WelfareCheckInResult>> shareCheckIn();


    /**
     * Fetches today's sign-in status with a POST, not a GET, and carries the same NeedSign header
     * as the other two sign-in calls.
     */
    @Headers("@: NeedSign")
    @POST("app/user/sign/v3/today")
    Observable<HttpResult<SignInStatus>> getTodaySignStatus();

    /**
     * The payload is a bare String, which WelfareRepository.manualSignIn passes on unchanged.
     */
    @Headers("@: NeedSign")
    @POST("app/user/sign/v2/manual")
    Observable<HttpResult<String>> manualSignIn();
}
