package com.garlevel.app.info;

import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.health.api.bean.PushStatusInfo;
import com.garlevel.app.common.http.HttpResult;
import com.garlevel.app.healthmanage.bean.MedicalExaminationItem;
import com.garlevel.app.ui.information.bean.InformationBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 首页资讯、模块、Banner 与推送开关接口 (健康管理地址)
 */
public interface PushApi {

    // 获取Banner列表
    @GET("app/banner/list/android/{banner_code}")
    Observable<HttpResult<List<BannerItem>>> getBanners(@Path("banner_code") String code);

    // 首页模块内容
    @GET("app/index/module/list/{moduleKey}")
    Observable<HttpResult<List<MedicalExaminationItem>>> getMedicalExaminationItems(@Path("moduleKey") String moduleKey);

    // 资讯列表
    @GET("app/information/list")
    Observable<HttpResult<List<InformationBean>>> getInformationList();

    // 资讯详情
    @GET("app/information/detail/{id}")
    Observable<HttpResult<InformationBean>> getInformationDetail(@Path("id") String id);

    // 推送开关
    @GET("app/user/pushStatus")
    Observable<HttpResult<PushStatusInfo>> getPushStatus();
}
