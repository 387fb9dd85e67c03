/*
 * Collects the endpoint URLs the app calls, each made by appending a path to one of several base
 * hosts returned by static getters. Each getter first asks HttpContextManager for a saved
 * HttpContext. If that context yields a host, the getter uses the host plus a fixed suffix;
 * otherwise it chooses among the fixed hosts by CommonConfig.currentEnvironment. The endpoint
 * fields are static finals, so their getters run once, in textual order, during class
 * initialization, and the strings keep the environment that was current then. A few entries are
 * format templates or open-ended prefixes that callers fill in or extend.
 */
package com.garlevel.app.api;

import android.text.TextUtils;

import com.garlevel.app.CommonConfig;
import com.melritix.health.api.environment.HttpContext;
import com.melritix.health.api.environment.HttpContextManager;

/**
 * api
 */

public class ApiConstants {
    /** 地址前缀 */
    public static final String URL_TEST = "http://mobileapi.test.portal.example/V2.0/";
    /**
     * getUrl picks this only when no saved H5 host exists and the environment is pre; release
     * takes URL and any other value takes URL_TEST.
     */
    public static final String PRE_URL = "http://mobileapi-1.pre.example/V2.0/";
    public static final String URL = "http://mobileapi.portal.example/V2.0/";
    public static final String USER_URL_TEST = "http://172.25.29.87:8017/V2.0/";
    /**
     * These are getUserUrl's fallbacks; the release host is the only fallback base in this class
     * that uses https.
     */
    public static final String PRE_USER_URL = "http://userapi-1.pre.example/V2.0/";
    public static final String USER_URL = "https://userapi.portal.example/V2.0/";
    /**
     * The box host has no pre or test variant: getBoxUrl returns it whenever no saved H5 host
     * exists, and getBoxHost strips its "V2.0/" to get the bare host.
     */
    public static final String BOX_URL = "http://appapi.portal.example/V2.0/";
    /**
     * getH5Url returns these bases unchanged, with no version segment, so H5 endpoint paths start
     * with "h5/".
     */
    public static final String H5_URL_TEST = "http://mobileapi.test.portal.example/";
    public static final String PRE_H5_URL = "http://mobileapi-1.pre.example/";
    public static final String H5_URL = "http://mobileapi.portal.example/";
    /**
     * These are the H5 hosts with "hos/" added; getHealthUrl appends the same "hos/" to a saved H5
     * host, so both routes end in the same form.
     */
    public static final String HEALTH_URL_TEST = "http://mobileapi.test.portal.example/hos/";
    public static final String PRE_HEALTH_URL = "http://mobileapi-1.pre.example/hos/";
    public static final String HEALTH_URL = "http://mobileapi.portal.example/hos/";
    /**
     * getAuthUrl has no pre variant, so the pre environment falls through to AUTH_URL_TEST.
     */
    public static final String AUTH_URL = "http://auth.portal.example/open/";
    public static final String AUTH_URL_TEST = "http://auth.test.portal.example/open/";
    /**
     * The statistics bases follow the same rule: any environment other than release uses the test
     * host.
     */
    public static final String STATISTICS_URL_TEST = "http://data.test.portal.example/api/";
    public static final String STATISTICS_URL = "http://data.portal.example/api/";
    /**
     * This is the first field whose value comes from a getter. Static initializers run in textual
     * order when the class loads, so this field and every later one captures the environment and
     * saved context of that moment. The host strings above are compile-time constants, so they are
     * already set when the getters read them.
     */
    public static final String HOME_DISCUSS = getUrl() + "discuss/app.json";
    public static final String MYBGD = getH5Url() + "h5/home/getRecordList.html?platform_os=1";
    /**
     * Ends in an open "id=" parameter, so the caller must append the item id to complete the URL.
     */
    public static final String ZZBKDETAIL = getH5Url() + "h5/zzbk.html?platform_os=1&id=";
    public static final String MYZYZD = getH5Url() + "h5/home/getBillList.html?platform_os=1";
    public static final String JPUSHINFO = getUrl() + "user/get_jpush_info.html";
    public static final String GETTOPICLIST = getUrl() + "discuss/title_list.json";
    public static final String GETTOPICREDSING = getUrl() + "discuss/red_sign.json";
    public static final String GETMYTOPICLIST = getUrl() + "discuss/myjoin.json";
    public static final String GETTOPICDETAIL = getUrl() + "discuss/title_Info.json";
    public static final String GETCOMMENTLIST = getUrl() + "discuss/comments.json";
    public static final String POSTCOMMENT = getUrl() + "discuss/comment_submit.json";
    public static final String GETHOSPITAL = getHealthUrl() + "user_hospital/hospital_list.json";
    public static final String HOSPITAL_SEARCH_LIST = getHealthUrl() + "health/search_hospital.json";
    public static final String VOTE = getUrl() + "discuss/vote.json";
    public static final String SETJPUSH = getUrl() + "user/set_jpush_tag.html";
    /**
     * Uses the user base: if a context is saved but has no user host, this resolves against the
     * saved H5 host plus "V2.0/".
     */
    public static final String CANCELORDER = getUserUrl() + "user/cancel_order.html";
    public static final String REFUNDORDER = getUserUrl() + "user/refund_order.html";
    /**
     * Unlike most entries, these three paths carry no file extension and are used exactly as
     * built.
     */
    public static final String DELETEORDERSCORE = getUserUrl() + "user/del_order_score";
    public static final String USER_GETCARDCOUNT = getUserUrl() + "user/get_my_goods_count";
    public static final String USER_GETCARD_LIST =  getUserUrl() + "user/get_my_goods";

    /** 登录 */
    public static final String LOGIN = getUrl() + "user/login.html";
    /**快速登录**/
    public static final String QUICKLOGIN = getUrl() + "user/fast_register.html";
    /** 上传用户头像 */
    public static final String UPLOAD_AVATAR = getUrl() + "user/uploadImg.html";

    /**
     * Uses the health base, so a saved H5 host H turns this into H +
     * "hos/getHomeCategoryByYeWu.json".
     */
    public static final String GET_HOME_CATEGORY_BY_YEWU = getHealthUrl() + "getHomeCategoryByYeWu.json";
    /** 预约挂号、便民、健康功能首页列表 */
    public static final String GET_HOME_CATEGORY = getHealthUrl() + "getHomeCategory.json";


    /** 微信登录 */
    public static final String WX_LOGIN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * The WeChat endpoints are absolute and ignore both the saved context and CommonConfig.
     */
    public static final String WX_USERINFO = "https://api.weixin.qq.com/sns/userinfo";


    /** app标记 */
    public static final String APP_TYPE = "1";
    /** 操作系统 */
    public static final String OS = "1";
    /** 获取参数Map用的Key */
    public static final String PARAMS_MAP_KEY = "params_map_key";

    /** tag过滤 */
    public static final String TAG_FILTER = getUrl() + "cgi-bin/tag_filter.cgi";

    /** 各版本推荐应用 */
    public static final String NECESSARY_APP = getUrl() + "product/necessaryApp_android_app.html";
    /** 最新应用， 最新游戏， 最新小说tab */
    public static final String NEW_ADD_PRODUCT = getUrl() + "homepage/android/list_new_add_product.html";
    /** 应用详情 web*/
    public static final String APP_DETAIL = getUrl() + "app/%1$d.html";
    /** 游戏详情 web*/
    public static final String GAME_DETAIL = getUrl() + "game/%1$d.html";
    /** 视频详情 web*/
    public static final String VIDEO_DETAIL = getUrl() + "video/split2/%1$d.html";
    /** 应用下载地址 */
    public static final String PRODUCT_FILES = getUrl() + "product/getProductFiles2.html";
    /** 添加收藏 */
    public static final String ADD_FAVORITES = getUrl() + "user/addFavorites.html";
    /** 取消收藏 */
    public static final String DELETE_FAVORITES = getUrl() + "user/delFavorites.html";

    /** 热搜 */
    public static final String HOT_SEARCH = getUrl() + "search/hot_search.json";
    /** 历史搜索列表 */
    public static final String SEARCH_HISTORY = getUrl() + "search/my_list.json";
    /** 添加历史搜索记录 */
    public static final String ADD_SEARCH_HISTORY = getUrl() + "search/my_add.json";
    /** 删除历史搜索记录 */
    public static final String DELETE_SEARCH_HISTORY = getUrl() + "search/my_del.json";
    /** 搜索匹配词条 */
    public static final String SEARCH_MATCHING= getUrl() + "search/t_search.json";

    /** 医院详情 */
    public static final String HOSPITAL_INFO = getHealthUrl() + "getHospitalInfo.html";
    /** 线上服务 */
    public static final String GET_SERVICE2 = getHealthUrl() + "getServices2.html";
    /**
     * Shares the health base with GET_SERVICE2 but uses a ".json" path under "service/".
     */
    public static final String GET_SERVICE = getHealthUrl() + "service/app_home.json";

    /** 专家评价 */
    /** 专家满意度 */
    public static final String DOCTOR_SATISFACTION = getHealthUrl() + "pingjia/reviewDoctorLevelAndCount.html";
    /** 专家评价列表 */
    public static final String DOCTOR_COMMENT_LIST = getHealthUrl() + "pingjia/reviewDoctorList.html";
    /** 评价专家 */
    public static final String COMMENT_DOCTOR = getHealthUrl() + "pingjia/reviewDoctor.html";

    /** 排队叫号 */
    public static final String GET_QUEUE_CALL_URL = getHealthUrl() + "getQueueCallUrl.json";

    /** 首页--健康资讯列表 */
    public static final String HOME_HEALTH_INFORMATION_LIST = getHealthUrl() + "health/my_health_list.json";
    /** 健康资讯列表 */
    public static final String HEALTH_INFORMATION_LIST = getHealthUrl() + "health/all_health_list.json";
    /** 搜索 */
    public static final String HEALTH_SEARCH = getHealthUrl() + "health/search.json";
    /** 搜索提示词 */
    public static final String HEALTH_SEARCH_PROMPT_WORDS = getHealthUrl() + "health/search_words.json";
    /** 健康资讯 资讯子类型列表 */
    public static final String HEALTH_INFORMATION_TYPE_LIST = getHealthUrl() + "health/zixun_type_list.json";
    /** 健康资讯 资讯搜索列表 */
    public static final String HEALTH_INFORMATION_SEARCH_LIST = getHealthUrl() + "health/search_zixun.json";
    /** 健康资讯 症状百科搜索列表 */
    public static final String HEALH_SYMPTOM_CYCLOPEDIA_SEARCH_LIST = getHealthUrl() + "health/search_baike.json";
    /** 我的标签列表 */
    public static final String MY_LABER_LIST = getHealthUrl() + "health/user_tag_list.json";
    /** 保存用户选择的标签 */
    public static final String SAVE_THE_USER_LABER = getHealthUrl() + "health/save_user_tag.json";

    /** 症状百科详情H5 */
    public static final String SYMPTOM_CYCLOPEDIA_DETAIL_H5 = getH5Url() + "h5/zzbk.html?id=";

    /** 预约挂号*/
    public static final String REGISTRATION_HOSPITAL_SEARCH_LIST = getHealthUrl() + "guahao/search_hospital.json";
    /** 预约挂号热门城市*/
    public static final String REGISTRATION_HOSPITAL_LIST = getHealthUrl() + "guahao/hospital_List.json";
    /** 预约挂号当前城市*/
    public static final String REGISTRATION_CURRENT_HOSPITAL = getHealthUrl() + "guahao/current_hospital.json";
    /** 预约挂号全部城市*/
    public static final String REGISTRATION_CITY_LIST = getHealthUrl() + "guahao/prov_city.json";
    /** 预约挂号科室筛选*/
    public static final String REGISTRATION_SORT_LIST = getHealthUrl() + "guahao/sort_list.json";
    /** 预约挂号医院等级筛选*/
    public static final String REGISTRATION_SCREEN_LIST = getHealthUrl() + "guahao/level_list.json";


    /** 统计用户到过的医院*/
    public static final String ADD_BEEN_HOSPITAL = getUrl() + "user/adHospitalLog.json";

    /** 统计到医院的使用情况*/
    public static final String ADD_HOSPITAL_LOG = getStatisticsUrl() + "data/hospitallog.json";
    /** 下载日志*/
    public static final String ADD_DOWNLOAD_LOG = getBoxUrl() + "user/download.html";
    /** 通用统计*/
    public static final String AD_LOG = getStatisticsUrl() + "data/adlog.json";

    /** 健康资讯的天气*/
    public static final String HEALTH_WEATHER = getHealthUrl() + "health/weather.json";

    /** 健康积分*/
    public static final String HEALTH_SCORE = getUrl() + "health_center/promotion_h_score.json";
    /** 我的福利*/
    public static final String HEALTH_MY_WELFARE = getUrl() + "health_center/my_welfare.json";
    /** 获取签到状态*/
    public static final String SIGN_IN_STATUS = getUrl() + "health_center/signOrNot.json";
    /** 签到*/
    public static final String HEALTH_SIGN_IN = getUrl() + "health_center/sign.json";
    /** 健康大本营*/
    public static final String HEALTH_MAIN_LIST = getUrl() + "health_center/enterlist.json";
    /** 餐桌专栏*/
    public static final String HEALTH_EAT_COLUMN_LIST = getUrl() + "health_center/columnlist.json";
    /** 餐桌专栏内页病种推荐列表*/
    public static final String HEALTH_EAT_PAGE_LIST = getUrl() + "health_center/pagelist.json";
    /** 有奖战队*/
    public static final String HEALTH_WAR_LIST = getUrl() + "health_center/fightlist.json";
    /** 有奖战队排行榜*/
    public static final String HEALTH_WAR_HEROES_LIST = getUrl() + "health_center/heroList.json";
    /** 健康任务*/
    public static final String HEALTH_TASK_LIST = getUrl() + "health_center/health_task.json";
    /** 健康任务签到*/
    public static final String HEALTH_TASK_SIGN = getUrl() + "health_center/sign.json";
    /** 加速卡详情*/
    public static final String SPEED_CARD_DETAIL = getUserUrl() + "score/goods_detail.html";
    /** 加速卡兑换*/
    public static final String SCORE_EXCHANGE_NOUSE = getUserUrl() + "score/score_exchange_nouse.html";
    /** 创建订单*/
    public static final String CREATE_ORDER_NOUSE = getUserUrl() + "score/create_order_nouse.html";
    /** 使用加速卡*/
    public static final String USE_GOODS = getUserUrl() + "score/use_goods.html";

    /** 提交意见反馈*/
    public static final String COMMENT_SUGGEST = getUrl() + "suggest/suggest.html";
    /** 常见问题列表*/
    public static final String ONLINE_PROBLEM_LIST = getUrl() + "suggest/problem_list.json";
    /** 常见问题点击*/
    public static final String ONLINE_PROBLEM_CLICK = getUrl() + "suggest/problem_click.json";

    /** 用户获取积分*/
    public static final String USER_GET_SCORE = getUserUrl() + "user/user_get_score.html";
    /** 获取人体信息*/
    public static final String HEALTH_GET_BODY = getHealthUrl() + "health/body_info.json";
    /** 获取疾病列表*/
    public static final String HEALTH_GET_DISEASELIST = getHealthUrl() + "health/disease_list.json";
    /** 获取疾病百科信息*/
    public static final String HEALTH_GET_DISEASEBAIKEINFO = getHealthUrl() + "health/disease_baike_info.json";
    /** 用户积分兑换的商品的列表*/
    public static final String SCORE_GOODS_LIST = getUserUrl() + "score/goods_list.html";
    /** 用户积分兑换流水详情*/
    public static final String SCORE_DETAIL_LIST = getUserUrl() + "user/user_score_detail_list.html";
    /** 用户上网订单列表*/
    public static final String USER_ORDER_LIST = getUserUrl() + "user/user_order_list.html";

    /** 是否加速状态*/
    public static final String IS_SPEED = getUrl() + "get_isSpeed.html";

    /** 用户在线*/
    public static final String ONLINE_AUTH = getAuthUrl() + "onLine.html";
    /** 是否锁定网络*/
    public static final String IS_NET_OPENED = getBoxUrl() + "get_ifNetOpened.html";
    /** 获取网络类型*/
    public static final String NET_OPEN_TYPE = getUrl() + "get_netOpenType.html";
    /** 获取等待就诊人数*/
    public static final String WAIT_VISIT_COUNT = getHealthUrl() + "guahao/waitVisitCount.html";
    /** 打开电脑连接服务端*/
    public static final String OPEN_PC_NET = getUrl() + "net/openPcNet.json";

    /** 为下载统计点击*/
    public static final String STATISTICS_CAT_CLICK = getStatisticsUrl() + "activity/cat_click.json";

    /** 统计数据*/
    public static final String ADD_DATA_LOG = getStatisticsUrl() + "data/datalog";

    /****** banner配置接口*/
    /** 首页医院banner*/
    public static final String HOSPITAL_BANNER = getHealthUrl() + "hospital_banner_2/android.json";
    /** 大转盘活动*/
    public static final String GETWECLOME = getUrl() + "banner/android/Lottery_activity_2.json";
    /** 获得免费WiFi列表 */
    public static final String GETFREEWIFI = getUrl() + "banner/android/free_wifi.html";
    /** Wi-Fi热点*/
    public static final String WIFI_HOT = getUrl() + "banner/android/WiFi-Hot.html";
    /** 最新应用 banner*/
    public static final String HOME_PAGE_APP = getUrl() + "homepage/android/app.html";
    /** 最新游戏 banner*/
    public static final String HOME_PAGE_GAME = getUrl() + "homepage/android/game.html";
    /** 最新图书 banner*/
    public static final String HOME_PAGE_BOOK = getUrl() + "homepage/android/book.html";
    /** 健康资讯*/
    public static final String HEALTH_INFO_BANNER = getHealthUrl() + "health_info_banner/android.json";
    /** 搜索结果底部广告位（健康资讯）*/
    public static final String Health_SEARCH_RESULT_BANNER = getHealthUrl() + "search_banner_bottom/android.json";
    /** 积分商城*/
    public static final String SCORE_SHOP_BANNER = getUrl() + "banner/android/Integral_mall_banner.html";

    /**萍萍通**/
    /** 获取电视直播详情*/
    public static final String PINGPINGTONG_LIST = getHealthUrl() + "user_hospital/get_tv_info.json";
    /** 添加萍萍通历史记录*/
    public static final String PINGPINGTONG_HISTORY = getHealthUrl() + "user_hospital/add_pingpingtong_history";
    /** 刷新sn码*/
    public static final String PINGPINGTONG_REFRESH_SN = getHealthUrl() + "user_hospital/gateway_source.json";

    /***萍萍治病推荐***/
    public static final String MOVIEANDLIVELOG = getUrl() + "invite_comment/speedMovieAndLiveLog.json";

    /**
     * Uses the general base: with a saved H5 host H, this becomes H +
     * "V2.0/get_ifSpeedBillOpen.json".
     */
    public static final String IN_HOSPITAL_SERVICE = getUrl() + "get_ifSpeedBillOpen.json";

    /**in_hospital**/
    /** 关闭电脑服务*/
    public static final String CLOSS_HOSPITAL_BILL = getUserUrl() + "speedBill/close.html";
    /** 打开电脑服务*/
    public static final String OPEN_HOSPITAL_BILL = getUserUrl() + "speedBill/open.html";
    /** 访客、白名单查询*/
    public static final String USER_LIST = getUserUrl() + "speedBill/user_list.json";
    /** 关注访客*/
    public static final String USER_ADD = getUserUrl() + "speedBill/user_add.json";
    /** 取消关注*/
    public static final String USER_DELETE = getUserUrl() + "speedBill/user_del.json";

    /**
     * The older portal's hosts follow the saved API environment (HttpContextManager), as the newer
     * layer's do; the fixed hosts above stand only when no environment is saved.
     */
    static String savedH5Url() {
        // A null context means no environment is saved; the method then returns null, and each
        // getter uses its fixed hosts.
        HttpContext context = HttpContextManager.getInstance().getHttpContext();
        // getRestApiH5 may itself return null, which the getters treat the same as having no saved
        // context.
        return context == null ? null : context.getRestApiH5();
    }

    /**
     * Resolves one service's saved base: the given host if it is present, otherwise the saved H5
     * host. It returns null only when both are missing, which tells the caller to use its
     * fallback.
     */
    static String savedUrl(String host, String suffix) {
        // TextUtils.isEmpty treats null and "" alike, so an empty host also falls back to the H5
        // host.
        String base = TextUtils.isEmpty(host) ? savedH5Url() : host;
        // Example: host "" with a saved H5 host H and suffix "api/" gives H + "api/"; with no H5
        // host the result is null.
        return base == null ? null : base + suffix;
    }

    /** The Wi-Fi box's own address (ap.html, start.js): the saved environment's api host. */
    public static String getBoxHost() {
        // Reads the context on its own; a null context passes a null host, so savedUrl falls back
        // to the saved H5 host.
        HttpContext context = HttpContextManager.getInstance().getHttpContext();
        // The empty suffix means the box host is the bare saved host, with no version segment.
        String url = savedUrl(context == null ? null : context.getRestApiApi(), "");
        return url != null ? url : BOX_URL.replace("V2.0/", "");
    }

    public static String getUrl(){
        // savedH5Url is called twice, so the check and the returned value come from two separate
        // reads of the manager; a saved host gets "V2.0/" appended.
        if (savedH5Url() != null) return savedH5Url() + "V2.0/";
        // Release takes URL and pre takes PRE_URL; any other value, including test, takes
        // URL_TEST.
        return (CommonConfig.currentEnvironment == CommonConfig.Environment.release) ? URL :
                ((CommonConfig.currentEnvironment == CommonConfig.Environment.pre) ? PRE_URL: URL_TEST);
    }

    public static String getUserUrl(){
        HttpContext context = HttpContextManager.getInstance().getHttpContext();
        // A null context skips savedUrl entirely; otherwise a missing user host falls back to the
        // saved H5 host plus "V2.0/".
        String saved = context == null ? null : savedUrl(context.getRestApiUser(), "V2.0/");
        if (saved != null) return saved;
        // Uses the same three-way choice as getUrl, with the user hosts.
        return (CommonConfig.currentEnvironment == CommonConfig.Environment.release) ? USER_URL :
                ((CommonConfig.currentEnvironment == CommonConfig.Environment.pre) ? PRE_USER_URL: USER_URL_TEST);
    }
    /**
     * Private, so only this class's box endpoints use it. It checks only the H5 host: if an api
     * host is saved but no H5 host is, it still returns the fixed BOX_URL.
     */
    private static String getBoxUrl(){
        // getBoxHost prefers the saved api host over the H5 host, and "V2.0/" is added to its
        // result.
        if (savedH5Url() != null) return getBoxHost() + "V2.0/";
        // This fallback makes no environment choice; every environment gets the same host.
        return BOX_URL;
    }

    public static String getH5Url(){
        // The saved H5 host is returned without a suffix, so H5 endpoint paths append straight
        // onto it.
        if (savedH5Url() != null) return savedH5Url();
        return (CommonConfig.currentEnvironment == CommonConfig.Environment.release) ? H5_URL :
                ((CommonConfig.currentEnvironment == CommonConfig.Environment.pre) ? PRE_H5_URL: H5_URL_TEST);
    }

    public static String getHealthUrl(){
        // Example: a saved H5 host H yields H + "hos/", the same layout as the fixed health hosts.
        if (savedH5Url() != null) return savedH5Url() + "hos/";
        return (CommonConfig.currentEnvironment == CommonConfig.Environment.release) ? HEALTH_URL :
                ((CommonConfig.currentEnvironment == CommonConfig.Environment.pre) ? PRE_HEALTH_URL : HEALTH_URL_TEST);
    }

    public static String getAuthUrl(){
        // The saved route adds "open/", the same segment the fixed auth hosts end with.
        if (savedH5Url() != null) return savedH5Url() + "open/";
        // This is only a two-way choice: release or the test host.
        return (CommonConfig.currentEnvironment == CommonConfig.Environment.release) ? AUTH_URL : AUTH_URL_TEST;
    }
    /**
     * Unlike getAuthUrl, this checks a statistics-specific saved host before the H5 host.
     */
    public static String getStatisticsUrl(){
        HttpContext context = HttpContextManager.getInstance().getHttpContext();
        // Example: a saved statistics host S gives S + "api/"; an empty statistics host with H5
        // host H gives H + "api/".
        String saved = context == null ? null : savedUrl(context.getRestApiStatistics(), "api/");
        // A non-null result means some saved host was found, so the environment fallback below is
        // skipped.
        if (saved != null) return saved;
        return (CommonConfig.currentEnvironment == CommonConfig.Environment.release) ? STATISTICS_URL : STATISTICS_URL_TEST;
    }


    /**
     * 分享主页url
     */
    public static final String DOWNLOADAPPMAIN_URL = "http://download.portal.example/app/qrcode.html";
    /**
     * The share and download addresses are fixed and do not depend on the environment.
     */
    public static final String SHAREIMG_URL = "http://appimg.portal.example/logo/logo.png";

    /** 广告 */
    public static final String AD_COKEMETI = "http://203.0.113.10:4000/cokemetiapi/sdk/applyForAd";
    /**
     * A template with three %s slots that String.format fills in order: operator, zone and mac.
     */
    public static final String AD_YUN_LIAN = "http://adx.datacross.cn/operator=%s&zone=%s&mac=%s&debug=1";

    /**
     * This fixed prompt page does not depend on the environment or the saved context.
     */
    public static final String NEED_LOGIN_PROMPT_URL = "http://static.portal.example/wifisecurity/index.html";
    /**
     * Ends in "wx_name=", so callers append the account name to complete the URL.
     */
    public static final String NEED_WX_PROMPT_URL = "http://static.portal.example/gzwxlc/index2.html?wx_name=";

}
