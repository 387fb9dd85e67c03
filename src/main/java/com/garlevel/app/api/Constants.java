/*
 * Builds the absolute request addresses the app calls. Each endpoint constant joins a fixed path
 * to a base host chosen by a small set of resolver methods. Each resolver first asks ApiConstants
 * whether a saved H5 address exists and, if so, takes its base from there; otherwise it picks a
 * production, pre-release or test host from CommonConfig.currentEnvironment. The endpoint
 * constants are static finals computed once when the class initializes, so the environment and any
 * saved address must be set before Constants is first touched; later changes reach only direct
 * calls to the resolvers. A few addresses are fixed literals outside this selection.
 */
package com.garlevel.app.api;

import com.garlevel.app.CommonConfig;

/**
 * Holds no instance state; every member is static, and the string initializers run in textual
 * order during class initialization, each calling its resolver at that moment.
 */
public class Constants {
    /**
     * Host literals like this one are compile-time constants, so they are inlined and already
     * usable when the endpoint initializers below read them through the resolvers, regardless of
     * declaration order.
     */
    public static final String PRE_URL = "http://mobileapi-1.pre-host.example/V2.0/";
    public static final String URL = "http://mobileapi.box-service.example/V2.0/";
    public static final String URL_TEST = "http://mobileapi.test.box-service.example/V2.0/";
    public static final String USER_URL = "https://userapi.box-service.example/V2.0/";
    public static final String USER_URL_TEST = "http://172.25.29.87:8017/V2.0/";
    public static final String BOX_URL = "http://appapi.box-service.example/V2.0/";
    public static final String PRE_USER_URL = "http://userapi-1.pre-host.example/V2.0/";
    public static final String PRE_H5_URL = "http://mobileapi-1.pre-host.example/";
    public static final String H5_URL = "http://mobileapi.box-service.example/";
    public static final String H5_URL_TEST = "http://mobileapi.test.box-service.example/";
    public static final String PRE_HEALTH_URL = "http://mobileapi-1.pre-host.example/hos/";
    public static final String HEALTH_URL = "http://mobileapi.box-service.example/hos/";
    public static final String HEALTH_URL_TEST = "http://mobileapi.test.box-service.example/hos/";
    public static final String AUTH_URL = "http://auth.box-service.example/open/";
    public static final String AUTH_URL_TEST = "http://auth.test.box-service.example/open/";
    public static final String STATISTICS_URL = "http://data.box-service.example/api/";
    public static final String STATISTICS_URL_TEST = "http://data.test.box-service.example/api/";
    /**
     * Resolved by getH5Url at class load. With release and no saved address this yields the
     * production H5 host followed by the record list page, and that value stays fixed for the life
     * of the class.
     */
    public static final String MYBGD = getH5Url() + "h5/home/getRecordList.html?platform_os=1";
    /**
     * Ends in "id=", so callers append the record id as-is; for example, id 12 gives
     * "...zzbk.html?platform_os=1&id=12".
     */
    public static final String ZZBKDETAIL = getH5Url() + "h5/zzbk.html?platform_os=1&id=";
    public static final String MYZYZD = getH5Url() + "h5/home/getBillList.html?platform_os=1";
    /**
     * The push info and tag endpoints resolve through getUrl, the main mobile host, while the
     * order endpoints just below go through getUserUrl.
     */
    public static final String JPUSHINFO = getUrl() + "user/get_jpush_info.html";

    public static final String SETJPUSH = getUrl() + "user/set_jpush_tag.html";
    public static final String CANCELORDER = getUserUrl() + "user/cancel_order.html";
    /**
     * No ".html" suffix here, unlike its neighbours; the path is appended to the user base exactly
     * as written.
     */
    public static final String DELETEORDERSCORE = getUserUrl() + "user/del_order_score";
    // 卡券
    // 卡券数量
    public static final String USER_GETCARDCOUNT = getUserUrl() + "user/get_my_goods_count";
    // 卡券列表
    public static final String USER_GETCARD_LIST = getUserUrl() + "user/get_my_goods";

    // 登陆接口
    public static final String LOGIN = getUrl() + "user/login.html";
    /**
     * Health bases end in "hos/", so this resolves to ".../hos/getHomeCategory.json".
     */
    public static final String GET_HOME_CATEGORY = getHealthUrl() + "getHomeCategory.json";
    /**
     * A fixed absolute address; neither the environment nor a saved H5 address changes it.
     */
    public static final String AD_COKEMETI = "http://203.0.113.10:4000/cokemetiapi/sdk/applyForAd";
    /* 获取服务条款 */
    public static final String GET_SERVICE2 = getHealthUrl() + "getServices2.html";

    // 就诊评价
    public static final String DOCTOR_SATISFACTION = getHealthUrl() + "pingjia/reviewDoctorLevelAndCount.html";
    public static final String DOCTOR_COMMENT_LIST = getHealthUrl() + "pingjia/reviewDoctorList.html";
    public static final String COMMENT_DOCTOR = getHealthUrl() + "pingjia/reviewDoctor.html";

    // 关注公众号提示
    public static final String NEED_WX_PROMPT_URL = "http://static.box-service.example/gzwxlc/index2.html?wx_name=";
    // 需要登陆提示
    public static final String NEED_LOGIN_PROMPT_URL = "http://static.box-service.example/wifisecurity/index.html";
    // 预约挂号-用户就诊提醒
    public static final String GET_QUEUE_CALL_URL = getHealthUrl() + "getQueueCallUrl.json";

    /*************************************************  健康资讯  ********************************************************************/
    // 首页健康资讯-我的健康资讯-列表/详细
    public static final String HOME_HEALTH_INFORMATION_LIST = getHealthUrl() + "health/my_health_list.json";
    // 健康资讯-列表/详细
    public static final String HEALTH_INFORMATION_LIST = getHealthUrl() + "health/all_health_list.json";

    // 健康资讯-右上角-搜索-按关键字搜索
    public static final String HEALTH_SEARCH = getHealthUrl() + "health/search.json";
    // 健康资讯-右上角-搜索-搜索页面的提示词组
    public static final String HEALTH_SEARCH_PROMPT_WORDS = getHealthUrl() + "health/search_words.json";
    // 健康资讯类型列表
    public static final String HEALTH_INFORMATION_TYPE_LIST = getHealthUrl() + "health/zixun_type_list.json";
    // 健康GG-我的关注-我的关注列表
    public static final String MY_LABER_LIST = getHealthUrl() + "health/user_tag_list.json";
    // 健康GG-我的关注-保存用户标签
    public static final String SAVE_THE_USER_LABER = getHealthUrl() + "health/save_user_tag.json";
//    症状百科详情
    public static final 	String SYMPTOM_CYCLOPEDIA_detail_H5=getH5Url()+"h5/zzbk.html?id=";
    /*************************************************  健康资讯  ********************************************************************/
    /**
     * 商品详情接口
     **/
    public static final String SPEED_CARD_DETAIL = getUserUrl() + "score/goods_detail.html";
    /**
     * 兑换并生成订单
     **/
    public static final String SCORE_EXCHANGE_NOUSE = getUserUrl() + "score/score_exchange_nouse.html";
    /**
     * 创建订单
     **/
    public static final String CREATE_ORDER_NOUSE = getUserUrl() + "score/create_order_nouse.html";
    /**
     * 使用礼品卡端口接口
     **/
    public static final String USE_GOODS = getUserUrl() + "score/use_goods.html";
    //意见建议
    public static final String COMMENT_SUGGEST = getUrl() + "suggest/suggest.html";
    //在线问题-列表
    public static final String ONLINE_PROBLEM_LIST = getUrl() + "suggest/problem_list.json";
    //在线问题-点赞
    public static final String ONLINE_PROBLEM_CLICK = getUrl() + "suggest/problem_click.json";
    //健康资讯获取用户积分
    public static final String USER_GET_SCORE = getUserUrl() + "user/user_get_score.html";

    /**
     * Like the other health entries, this resolves against getHealthUrl once at class load.
     */
    public static final String HEALTH_GET_BODY = getHealthUrl() + "health/body_info.json";

    public static final String HEALTH_GET_DISEASELIST = getHealthUrl() + "health/disease_list.json";

    public static final String HEALTH_GET_DISEASEBAIKEINFO = getHealthUrl() + "health/disease_baike_info.json";
    //获取礼品卡列表
    public static final String SCORE_GOODS_LIST = getUserUrl() + "score/goods_list.html";
    // 积分比例兑换详情
    public static final String SCORE_DETAIL_LIST = getUserUrl() + "user/user_score_detail_list.html";


//    积分订单列表
public static final String USER_ORDER_LIST = getUserUrl() + "user/user_order_list.html";
    //设备类型
    public static final String OS = "1";
    //应用类型
    public static final String APP_TYPE = "1";
    /**
     * Format template with two %s slots filled in order, the operator first and then the mac
     * value, as in String.format(AD_YUN_LIAN, op, mac). It is fixed and not routed through any
     * resolver.
     */
    public static final String AD_YUN_LIAN = "http://adx.datacross.cn/operator=%s&mac=%s&debug=1";

    //获取是否加速
    public final static String IS_SPEED = getUrl() + "get_isSpeed.html";

    //在线认证地址
    public final static String ONLINE_AUTH = getAuthUrl() + "onLine.html";

    //获取网络是否开通的地址
    public final static String IS_NET_OPENED = getBoxUrl() + "get_ifNetOpened.html";

    //获取netOpenType的地址
    public final static String NET_OPEN_TYPE = getUrl() + "get_netOpenType.html";

   // 获得已预约人数
    public final static String WAIT_VISIT_COUNT = getHealthUrl() + "guahao/waitVisitCount.html";

    // 添加广告流量的统计
    public static final String STATISTICS_CAT_CLICK = getStatisticsUrl() + "activity/cat_click.json";

    //添加数据统计接口
    public static final String ADD_DATA_LOG = getStatisticsUrl() + "data/datalog";

    //添加在线医院使用的记录
    public final static String ADD_HOSPITAL_LOG = getStatisticsUrl() +  "data/hospitallog.json";

    //添加下载记录
    public static final String ADD_DOWNLOAD_LOG = getBoxUrl() + "user/download.html";

    //获取医院banner
    public final static String HOSPITAL_BANNER = getHealthUrl() + "hospital_banner/android.json";

    //获取开屏图
    public static final String GETWECLOME = getUrl() + "banner/android/Lottery_activity.json";
    //获取无密码的wifi
    public static final String GETFREEWIFI = getUrl() + "banner/android/free_wifi.html";

    public static final String WIFI_HOT = getUrl() + "banner/android/WiFi-Hot.html";

    // 上网助手-必备应用
    public static final String NECESSARY_APP = getUrl() + "product/necessaryApp_android_app.html";
    // --新增
    public static final String NEW_ADD_PRODUCT = getUrl() + "homepage/android/list_new_add_product.html";
    //应用详情地址
    public static final String APP_DETAIL = getUrl() + "app/%1$d.html";

    /**
     * Uses the same template style as APP_DETAIL. %1$d needs an integer argument, so
     * String.format(GAME_DETAIL, 7) ends in "game/7.html", and passing a String throws
     * IllegalFormatConversionException.
     */
    public static final String GAME_DETAIL = getUrl() + "game/%1$d.html";

    /**
     * Takes one integer through String.format, and the id lands after the "split2/" segment.
     */
    public static final String VIDEO_DETAIL = getUrl() + "video/split2/%1$d.html";

    //    获取产品文件
    public static final String PRODUCT_FILES = getUrl() + "product/getProductFiles2.html";

    public static final String ADD_FAVORITES = getUrl() + "user/addFavorites.html";

    public static final String DELETE_FAVORITES = getUrl() + "user/delFavorites.html";

    public static final String HOME_PAGE_APP = getUrl() + "homepage/android/app.html";

    public static final String HOME_PAGE_GAME = getUrl() + "homepage/android/game.html";

    public static final String HOME_PAGE_BOOK = getUrl() + "homepage/android/book.html";

    public static final String HEALTH_INFO_BANNER = getHealthUrl() + "health_info_banner/android.json";

//搜索热词
    public static final String HOT_SEARCH = getUrl()+"search/hot_search.json";
    //搜索历史
    public static final String SEARCH_HISTORY = getUrl() + "search/my_list.json";
    //添加历史
    public static final String ADD_SEARCH_HISTORY = getUrl() + "search/my_add.json";
    //删除历史
    public static final String DELETE_SEARCH_HISTORY = getUrl() + "search/my_del.json";
    //产品匹配
    public static final String SEARCH_MATCHING = getUrl() + "search/t_search.json";
    // 标签过滤
    public static final String TAG_FILTER = getUrl() + "cgi-bin/tag_filter.cgi";
    //健康资讯-右上角-搜索-搜索页面的搜索结果底部的banner
    public static final String Health_SEARCH_RESULT_BANNER = getHealthUrl() + "search_banner_bottom/android.json";
    //积分商城
    public  final static  String SCORE_SHOP_BANNER=getUrl()+"banner/android/Integral_mall_banner.html";


    /**
     * Unlike the other resolvers, this one ignores CommonConfig.currentEnvironment. Without a
     * saved H5 address it returns the production box host. With one, it appends "V2.0/" to
     * ApiConstants.getBoxHost() instead of taking a full base from ApiConstants.
     */
    private static String getBoxUrl() {
        if (ApiConstants.savedH5Url() != null) return ApiConstants.getBoxHost() + "V2.0/";
        return "http://appapi.box-service.example/V2.0/";
    }

    /**
     * With no saved address, release maps to the production H5 host, pre to PRE_H5_URL, and any
     * other environment to H5_URL_TEST. These bases end at the host root, so page paths start with
     * "h5/".
     */
    public static String getH5Url() {
        if (ApiConstants.savedH5Url() != null) return ApiConstants.getH5Url();
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? "http://mobileapi.box-service.example/"
                : CommonConfig.currentEnvironment == CommonConfig.Environment.pre ? PRE_H5_URL : H5_URL_TEST;
    }

    /**
     * Makes the same three-way choice as getH5Url, but over the "V2.0/" API bases. The
     * saved-address check comes first, so a non-null ApiConstants.savedH5Url() overrides the
     * environment entirely.
     */
    public static String getUrl() {
        if (ApiConstants.savedH5Url() != null) return ApiConstants.getUrl();
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? "http://mobileapi.box-service.example/V2.0/"
                : CommonConfig.currentEnvironment == CommonConfig.Environment.pre ? PRE_URL : URL_TEST;
    }

    /**
     * Release picks USER_URL, the only https base among the three environment choices. The test
     * fallback USER_URL_TEST is a bare IP and port rather than a host name.
     */
    public static String getUserUrl() {
        if (ApiConstants.savedH5Url() != null) return ApiConstants.getUserUrl();
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? USER_URL
                : CommonConfig.currentEnvironment == CommonConfig.Environment.pre ? PRE_USER_URL : USER_URL_TEST;
    }

    /**
     * Returns bases ending in "hos/", and the health paths above are appended directly. A path
     * starting with a slash would therefore produce a double slash.
     */
    public static String getHealthUrl() {
        if (ApiConstants.savedH5Url() != null) return ApiConstants.getHealthUrl();
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? HEALTH_URL
                : CommonConfig.currentEnvironment == CommonConfig.Environment.pre ? PRE_HEALTH_URL : HEALTH_URL_TEST;
    }

    /**
     * Only two outcomes are possible without a saved address: release gets AUTH_URL, and both pre
     * and test fall through to AUTH_URL_TEST because there is no pre branch.
     */
    public static String getAuthUrl() {
        if (ApiConstants.savedH5Url() != null) return ApiConstants.getAuthUrl();
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ? AUTH_URL : AUTH_URL_TEST;
    }

    /**
     * Follows the same two-way rule as getAuthUrl. The literals match STATISTICS_URL and
     * STATISTICS_URL_TEST, so in the pre environment statistics go to the test data host.
     */
    public static String getStatisticsUrl() {
        if (ApiConstants.savedH5Url() != null) return ApiConstants.getStatisticsUrl();
        return CommonConfig.currentEnvironment == CommonConfig.Environment.release ?  "http://data.box-service.example/api/" :  "http://data.test.box-service.example/api/";
    }

    /* 微信登陆相关 */
    public static final String WX_LOGIN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    /**
     * Both login addresses are absolute third-party OAuth endpoints, so they stay the same across
     * environments and ignore any saved H5 address.
     */
    public static final String WX_USERINFO = "https://api.weixin.qq.com/sns/userinfo";
}
