/*
 * Declares the older portal's requests, one method per call. The @Method value names the URL
 * constant, and each @Parameter key is sent with the argument at that position. Most methods end
 * with a JsonListener. requestAddDataLog and requestUrl take a Volley Response.Listener instead,
 * and requestPingpingTongHistory and requestMovieAndLiveLog take no listener at all, so nothing
 * comes back to their callers. Most calls made for a signed-in user pass the uid and token pair
 * together, usually right after any device keys.
 */
package com.garlevel.app.api;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The older portal's requests, turned into Volley requests by ApiManager. Each @Method names a
 * field of ApiConstants; each @Parameter names the query or form key. A JsonListener reads the
 * result type from its own type argument, so the listeners here take any JsonListener.
 */
public interface Api {

    /** 统计点击 */
    @Method(url = "STATISTICS_CAT_CLICK")
    void requestStatisticsCatClick(@Parameter(name = "mac") String mac, @Parameter(name = "cat_id") String catId,
            @Parameter(name = "sn") String sn, @Parameter(name = "os") String os, JsonListener<?> listener);

    /** 通用统计 */
    @Method(url = "ADD_DATA_LOG")
    void requestAddDataLog(@Parameter(name = "mac") String mac, @Parameter(name = "sn") String sn,
            @Parameter(name = "data_type") String dataType, @Parameter(name = "count") String count,
            Response.Listener<JSONObject> listener);

    /** 打开电脑服务 */
    @Method(url = "OPEN_HOSPITAL_BILL")
    void requestOpenHospitalBill(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "sn") String sn, JsonListener<?> listener);

    /** 关闭电脑服务 */
    @Method(url = "CLOSS_HOSPITAL_BILL")
    void requestCloseHospitalBill(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "sn") String sn, JsonListener<?> listener);

    /** 免费WiFi列表 */
    @Method(url = "GETFREEWIFI")
    void requestGetFreeWifi(@Parameter(name = "sn") String sn, JsonListener<?> listener);

    /** 等待就诊人数 */
    @Method(url = "WAIT_VISIT_COUNT")
    void requestWaitVisitCount(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<?> listener);

    /** 用户积分 */
    @Method(url = "USER_GET_SCORE")
    void requestUserGetScore(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<?> listener);

    /**
     * Takes the same uid, token and filter keys as requestUserGetCardList (goods_type,
     * order_status, is_used_cancel) but no paging, so the two calls can be given matching filters.
     */
    @Method(url = "USER_GETCARDCOUNT")
    void requestUserGetCardCount(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "goods_type") String goodsType, @Parameter(name = "order_status") String orderStatus,
            @Parameter(name = "is_used_cancel") String isUsedCancel, JsonListener<?> listener);

    /**
     * Adds pageNo and pageSize to the count call's filters. Both are passed as strings, like every
     * paging parameter in this interface.
     */
    @Method(url = "USER_GETCARD_LIST")
    void requestUserGetCardList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "goods_type") String goodsType, @Parameter(name = "order_status") String orderStatus,
            @Parameter(name = "is_used_cancel") String isUsedCancel, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, JsonListener<?> listener);

    /** 上传用户头像 */
    @Method(url = "UPLOAD_AVATAR")
    void requestUploadAvatar(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "file_name") String fileName, @Parameter(name = "file") byte[] file,
            JsonListener<?> listener);

    /** 医院列表 */
    @Method(url = "GETHOSPITAL")
    void requestGetHospitalList(@Parameter(name = "device_id") String deviceId, @Parameter(name = "os") String os,
            @Parameter(name = "version") String version, JsonListener<?> listener);

    /** 请求给定的地址 (ApiManager.getInitialize(method, url)) */
    void requestUrl(Response.Listener<?> listener);

    /** 线上服务 */
    @Method(url = "GET_SERVICE")
    void requestGetServices(@Parameter(name = "sn") String sn, @Parameter(name = "os") String os,
            @Parameter(name = "version") String version, @Parameter(name = "app_type") String appType,
            @Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "mac") String mac, JsonListener<?> listener);

    /**
     * This is the only request here with an int parameter (id). There is no listener argument, so
     * the caller never sees a result.
     */
    @Method(url = "PINGPINGTONG_HISTORY")
    void requestPingpingTongHistory(@Parameter(name = "id") int id, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token);

    /**
     * Sends only device_id and has no listener, so it can only be fired and forgotten.
     */
    @Method(url = "MOVIEANDLIVELOG")
    void requestMovieAndLiveLog(@Parameter(name = "device_id") String deviceId);

    /** 搜索匹配词条 */
    @Method(url = "SEARCH_MATCHING")
    void requestSearchMatching(@Parameter(name = "os") String os, @Parameter(name = "sn") String sn,
            @Parameter(name = "type") String type, @Parameter(name = "keyword") String keyword,
            JsonListener<?> listener);

    /** 热搜 */
    @Method(url = "HOT_SEARCH")
    void requestHotSearch(@Parameter(name = "type") String type, @Parameter(name = "os") String os,
            @Parameter(name = "sn") String sn, JsonListener<?> listener);

    /** 历史搜索列表 */
    @Method(url = "SEARCH_HISTORY")
    void requestSearchHistory(@Parameter(name = "device_id") String deviceId, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, @Parameter(name = "type") String type,
            JsonListener<?> listener);

    /** 添加历史搜索记录 */
    @Method(url = "ADD_SEARCH_HISTORY")
    void requestAddSearchHistory(@Parameter(name = "device_id") String deviceId, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, @Parameter(name = "keyword") String keyword,
            @Parameter(name = "type") String type, JsonListener<?> listener);

    /** 删除历史搜索记录 */
    @Method(url = "DELETE_SEARCH_HISTORY")
    void requestDeleteSearchHistory(@Parameter(name = "device_id") String deviceId, @Parameter(name = "uid") String uid,
            @Parameter(name = "token") String token, @Parameter(name = "keywords") String keywords,
            @Parameter(name = "type") String type, JsonListener<?> listener);

    /**
     * Takes sn as its only parameter.
     */
    @Method(url = "SCORE_SHOP_BANNER")
    void requestScoreShopBanner(@Parameter(name = "sn") String sn, JsonListener<?> listener);

    /**
     * A paged list. pay_type and goods_type filter it, and pageNo and pageSize select the page,
     * all as strings.
     */
    @Method(url = "SCORE_GOODS_LIST")
    void requestScoreGoodsList(@Parameter(name = "pay_type") String payType, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, @Parameter(name = "goods_type") String goodsType,
            @Parameter(name = "sn") String sn, JsonListener<?> listener);

    /**
     * A paged list for the signed-in user, filtered by score_type.
     */
    @Method(url = "SCORE_DETAIL_LIST")
    void requestScoreDetailList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "score_type") String scoreType, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, JsonListener<?> listener);

    /**
     * Sends a whole JSON text as one form value under the key jsonString. The caller must build
     * that text itself.
     */
    @Method(url = "DELETEORDERSCORE")
    void requestDeleteOrderScore(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "jsonString") String jsonString, JsonListener<?> listener);

    /**
     * Takes the same uid, token and order_id as requestCancelOrder. Only the URL constant differs
     * between the two.
     */
    @Method(url = "REFUNDORDER")
    void requestRefundOrder(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "order_id") String orderId, JsonListener<?> listener);

    /**
     * Has the same keys as requestRefundOrder, differing only in the URL constant.
     */
    @Method(url = "CANCELORDER")
    void requestCancelOrder(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "order_id") String orderId, JsonListener<?> listener);

    /** 预约挂号当前城市 */
    @Method(url = "REGISTRATION_CURRENT_HOSPITAL")
    void requestRegistrationCurrentHospital(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "version") String version, @Parameter(name = "os") String os,
            @Parameter(name = "sn") String sn, @Parameter(name = "device_id") String deviceId,
            JsonListener<?> listener);

    /** 预约挂号全部城市 */
    @Method(url = "REGISTRATION_CITY_LIST")
    void requestRegistrationCityList(JsonListener<?> listener);

    /** 预约挂号医院列表 */
    @Method(url = "REGISTRATION_HOSPITAL_LIST")
    void requestRegistrationHospitalList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "prov_id") String provinceId, @Parameter(name = "city_id") String cityId,
            @Parameter(name = "sn") String sn, @Parameter(name = "sort") String sort,
            @Parameter(name = "level") String level, @Parameter(name = "version") String version,
            @Parameter(name = "os") String os, @Parameter(name = "pageNo") String pageNo,
            @Parameter(name = "pageSize") String pageSize, @Parameter(name = "device_id") String deviceId,
            JsonListener<?> listener);

    /**
     * Keyed by sn and mac only, with no user identity.
     */
    @Method(url = "HEALTH_SEARCH_PROMPT_WORDS")
    void requestHealthSearchPromptWords(@Parameter(name = "sn") String sn, @Parameter(name = "mac") String mac,
            JsonListener<?> listener);

    /**
     * Besides the usual sn, version, os and mac, this is the only request that sends a channel
     * value.
     */
    @Method(url = "HEALTH_INFO_BANNER")
    void requestHealthInfoBanner(@Parameter(name = "sn") String sn, @Parameter(name = "version") String version,
            @Parameter(name = "os") String os, @Parameter(name = "mac") String mac,
            @Parameter(name = "channel") String channel, JsonListener<?> listener);

    /**
     * type selects the list. sn, os and mac are sent with it, but no uid or token.
     */
    @Method(url = "HOME_HEALTH_INFORMATION_LIST")
    void requestHomeHealthInformationList(@Parameter(name = "type") String type, @Parameter(name = "sn") String sn,
            @Parameter(name = "os") String os, @Parameter(name = "mac") String mac, JsonListener<?> listener);

    /**
     * Has no parameters, so only the listener is passed.
     */
    @Method(url = "HEALTH_INFORMATION_TYPE_LIST")
    void requestHealthInformationTypeList(JsonListener<?> listener);

    /**
     * city, longitude and latitude are all sent as strings. Any number formatting is up to the
     * caller.
     */
    @Method(url = "HEALTH_WEATHER")
    void requestHealthWeather(@Parameter(name = "city") String city, @Parameter(name = "longitude") String longitude,
            @Parameter(name = "latitude") String latitude, JsonListener<?> listener);

    /**
     * Sends no parameters.
     */
    @Method(url = "HEALTH_MAIN_LIST")
    void requestHealthMainList(JsonListener<?> listener);

    /**
     * Needs the signed-in uid and token only.
     */
    @Method(url = "SIGN_IN_STATUS")
    void requestSignInStatus(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<?> listener);

    /**
     * Same as requestSignInStatus plus a type key that selects the task list.
     */
    @Method(url = "HEALTH_TASK_LIST")
    void requestHealthTaskList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            @Parameter(name = "type") String type, JsonListener<?> listener);

    /**
     * Sends only uid and token.
     */
    @Method(url = "HEALTH_SCORE")
    void requestHealthScore(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
            JsonListener<?> listener);
}
