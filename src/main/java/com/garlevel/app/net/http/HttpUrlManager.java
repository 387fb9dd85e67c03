/*
 * A singleton that builds the app's server endpoint URLs. It reads several base URLs from
 * ApiConstants into public fields when the instance is created. Each getter joins one of those
 * bases to a fixed path, to a path read from a string resource, or to a format template that the
 * caller fills in. Two getters instead choose a full literal URL by
 * CommonConfig.currentEnvironment.
 */
package com.garlevel.app.net.http;

import com.garlevel.app.CommonConfig;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiConstants;
import com.garlevel.app.utils.StringUtil;

/**
 * ClassName:HttpUrlManager
 * Description:Url管理类
 */
public class HttpUrlManager
{
    private static HttpUrlManager instance;

    /**
     * The instance is created lazily on the first call. Its field initializers run then, so the
     * base URLs are fixed at that moment.
     */
    public static HttpUrlManager getInstance()
    {
        if (instance == null)
        {
            instance = new HttpUrlManager();
        }
        return instance;
    }

    //获取通用地址
    public String getApiUrl()
    {
        return serverApiUrl;
    }

    public String getApiUrlHealth()
    {
        return serverApiUrlHealth;
    }

    /**
     * These initializers run during construction, before any getter can be called, even though
     * they appear after the getters in the source. The fields are public and not final, so callers
     * can reassign a base, and that changes every URL built from it afterwards.
     */
    public String serverApiUrlHealth = ApiConstants.getHealthUrl();
    public String serverApiUrl = ApiConstants.getUrl();
    public String userApiUrl = ApiConstants.getUserUrl();
    /**
     * Versioned base that only getPV uses. It is the box host followed by the segment "V2.0/".
     */
    public String serverApiUrlEx = ApiConstants.getBoxHost() + "V2.0/";
    /**
     * Unversioned box host, which getAp and startJs append file names to.
     */
    public String apApiUrl = ApiConstants.getBoxHost();

    public String getAp(){
        return apApiUrl + "ap.html";
    }
    public String startJs(){
        return apApiUrl + "start.js";
    }
    public String getIsOnline() {
        return serverApiUrl + "get_isOnline.html";
    }

    //获取医院列表
    public String getHospitalList()
    {
        return serverApiUrlHealth + "getHospitalList.html";
    }

    //获取城市列表
    public String getCityList()
    {
        return serverApiUrlHealth + "getCityList.html";
    }

    public String login()
    {
        return serverApiUrl + "user/login.html";
    }

    public String logout()
    {
        return serverApiUrl + "user/logout.html";
    }

    public String getCode()
    {
        return serverApiUrl + "valicode/getcode.html";
    }

    public String getRegistCheckNext()
    {
        return serverApiUrl + "valicode/confirm_valicode.html";
    }

    public String regist()
    {
        return serverApiUrl + "user/register.html";
    }

    public String resetPwd()
    {
        return serverApiUrl + "user/resetpwd.html";
    }

    public String getHomeNovel()
    {
        return serverApiUrl + "homepage/android/book.html";
    }

    public String getHomeNovelDetail()
    {
        // Template with a positional integer placeholder, so callers must pass it through
        // String.format with one int or long argument.
        return serverApiUrl + "book/%1$d.html";
    }

    public String getNovelRank()
    {
        // The path comes from a string resource through StringUtil.getString, so changing the
        // endpoint means editing the resource, not this class.
        return serverApiUrl + StringUtil.getString(R.string.rank_novel_week_download);
    }

    /**
     * 7天之内上架的小说
     * @return
     */
    public String getNewNovelWeek()
    {
        return serverApiUrl + StringUtil.getString(R.string.rank_lastweek_new_book);
    }

    /**
     * 产品推荐
     * @return
     */
    public String getProductRecommend()
    {
        return serverApiUrl + "product/getRecommends.html";
    }

    /**
     * 查询某一分类的产品接口
     * @return
     */
    public String getCertainCategory()
    {
        return serverApiUrl + StringUtil.getString(R.string.api_box_certain_category);
    }

    /**
     * 添加到藏品接口
     * @return
     */
    public String getAddFavorites()
    {
        return serverApiUrl + StringUtil.getString(R.string.api_box_add_favorite);
    }

    /**
     * 删除藏品接口
     * @return
     */
    public String getDelFavorites()
    {
        return serverApiUrl + StringUtil.getString(R.string.api_box_del_favorite);
    }

    /**
     * 用户收藏
     * @return
     */
    public String getUserCollect()
    {
        return serverApiUrl + StringUtil.getString(R.string.api_box_collect);
    }

    /**
     * 首页保险、专题广告位: format arguments AP serial, os, version name, MAC, channel
     */
    public String getInsurance()
    {
        // Template with five %s placeholders, filled by String.format in the order given in the
        // Javadoc above.
        return serverApiUrl + "homepage/insurance.html?sn=%s&os=%s&version=%s&mac=%s&qd=%s";
    }

    public String getBottomBanner()
    {
        // Takes the same five %s arguments, in the same order, as getInsurance.
        return serverApiUrl + "homepage/bottom_banner.html?sn=%s&os=%s&version=%s&mac=%s&qd=%s";
    }

    public String getHomePage()
    {
        return serverApiUrl + "homepage/android.html";
    }

    /**
     * 视频：热映推荐
     * @return
     */
    public String getMoviesHotBanner()
    {
        return serverApiUrl + "video/banner.html";
    }

    /**
     * 游戏下载排行
     * @return
     */
    public String getGameRank()
    {
        return serverApiUrl + StringUtil.getString(R.string.rank_game_week_download);
    }

    /**
     * App下载排行
     * @return
     */
    public String getAppRank()
    {
        return serverApiUrl + StringUtil.getString(R.string.rank_app_week_download);
    }

    /**
     * 最新上架
     * @return
     */
    public String getNewProductList()
    {
        return serverApiUrl + "homepage/android/list_new_add_product.html";
    }

    /**
     * 通过关键词搜索
     * @return
     */
    public String getSearchByKeyword()
    {
        return serverApiUrl + StringUtil.getString(R.string.api_box_search_by_keyword);
    }

    public String getCheckUpdate()
    {
        return serverApiUrl + "app_getAppVersion.html";
    }

    public String changePwd()
    {
        return serverApiUrl + "user/changepwd.html";
    }

    public String getPV()
    {
        // The only URL built on serverApiUrlEx. The path after the versioned base comes from a
        // string resource.
        return serverApiUrlEx + StringUtil.getString(R.string.api_box_pv);
    }

    public String getOrderList()
    {
        // Order, card, speed-card and score-payment endpoints are built on userApiUrl rather than
        // serverApiUrl.
        return userApiUrl + "user/user_order_list.html";
    }

    public String getCardList()
    {
        return userApiUrl + "user/get_my_goods";
    }

    /**
     * 删除订单接口
     * @return
     */
    public String getDeleteOrder()
    {
        return userApiUrl + "user/del_order.html";
    }

    /**
     * 登录成功后的通知
     * @return
     */
    public String loginSucceedUpload()
    {
        return serverApiUrl + "user/loginSuccessUpload.html";
    }

    public String getScoreProductList()
    {
        return serverApiUrl + "cgi-bin/score_filter.cgi";
    }

    public String getSpeedCardList()
    {
        return userApiUrl + "score/goods_list.html";
    }

    /**
     * 可以使用积分订单支付接口
     * @return
     */
    public String getOrderCanPay()
    {
        // The path suffix comes from a string resource, appended to the user base.
        return userApiUrl + StringUtil.getString(R.string.score_order_can_pay);
    }

    /**
     * 医生列表
     * @return
     */
    public String getDoctorList()
    {
        return serverApiUrlHealth + "guahao/getDoctorList.html";
    }

    /**
     * 获取指定用户的预约列表
     * @return
     */
    public String getMyYuYueList()
    {
        return serverApiUrlHealth + "guahao/mySubcribeList.html";
    }

    /**
     * 获取指定用户的预约详情
     * @return
     */
    public String getMyYuYueDetail()
    {
        return serverApiUrlHealth + "guahao/subcribeDetail.html";
    }

    /**
     * 取消挂号
     * @return
     */
    public String getQuXiaoYuYue()
    {
        return serverApiUrlHealth + "guahao/cancelSubcribe.html";
    }

    /**
     * 查询新版书的数量
     * @return
     */
    public String getMyNewRead()
    {
        return serverApiUrl + "user/myNewRead.html";
    }

    public String getReadNew()
    {
        return serverApiUrl + "user/read_new.html";
    }

    /**
     * 健康信息列表
     * @return
     */
    public String getHealthInfoList()
    {
        String url = "";
        // These URLs ignore the ApiConstants bases and are picked per environment. Test and pre
        // each get their own host, and the final else covers every other environment value.
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.test){
            url = "http://mobileapi.test.example/h5/health_info_list.html?type_id=0&platform_os=1";
        }else if (CommonConfig.currentEnvironment == CommonConfig.Environment.pre) {
            url = "http://mobileapi-pre.example/h5/health_info_list.html?type_id=0&platform_os=1";
        } else{
            url = "http://mobileapi.example/h5/health_info_list.html?type_id=0&platform_os=1";
        }
        return url;
    }

    public String getHospitalInfo(){
        return serverApiUrlHealth +"getHospitalInfo.html";
    }

    /**
     * 健康档案的url
     * @return
     */
    public String getListHealthRecords(){
        String url = "";
        // Uses the same three-way environment choice as getHealthInfoList, with a different path
        // and query.
        if (CommonConfig.currentEnvironment == CommonConfig.Environment.test){
            url = "http://mobileapi.test.example/h5/user/listHealthRecords.html?platform_os=1";
        }else if (CommonConfig.currentEnvironment == CommonConfig.Environment.pre) {
            url = "http://mobileapi-pre.example/h5/user/listHealthRecords.html?platform_os=1";
        } else{
            url = "http://mobileapi.example/h5/user/listHealthRecords.html?platform_os=1";
        }
        return url;
    }

    /**
     * A private constructor, so the only instance is the one getInstance creates.
     */
    private HttpUrlManager()
    {
        super();
    }

}
