/*
 * Declares the app's server requests as methods. Each @Method url holds an endpoint name such as
 * "CHECK_UPDATE", which matches a String field of ApiConstants, and each @Parameter gives the wire
 * name of the argument it marks, so the Java name page can go out as pageNo. Results come back
 * through the last argument: either a JsonListener typed with the expected bean, or a Volley
 * Response.Listener. Methods with no listener, such as requestAddBeenHospital, hand nothing back.
 * Extending ten module interfaces lets one Api reference reach their requests as well. IS_SPEED
 * and AD_LIST are each named by two methods.
 */
package com.melritix.health.api;

import com.android.volley.Response;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.bean.Comment;
import com.garlevel.app.bean.Topic;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.bean.DoctorComment;
import com.melritix.health.api.bean.DoctorSatisfaction;
import com.melritix.health.api.bean.HealthEatColumnInfo;
import com.melritix.health.api.bean.HealthLabelInfo;
import com.melritix.health.api.bean.HealthWarInfo;
import com.melritix.health.api.bean.Menu;
import com.melritix.health.api.modules.banner.bean.Banner;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.bean.HospitalInfo;
import com.garlevel.health.bean.MenuChild;
import com.melritix.health.api.bean.HealthEatPageList;
import com.melritix.health.api.bean.HealthEverydayInformationInfo;
import com.melritix.health.api.bean.HealthInformationInfo;
import com.melritix.health.api.bean.HealthSearchInfo;
import com.melritix.health.api.bean.HealthServiceInfo;
import com.melritix.health.api.bean.HealthWarHeroesInfo;
import com.melritix.health.api.bean.MyLaberInfo;
import com.melritix.health.api.bean.HealthLevelEquity;
import com.melritix.health.api.bean.HealthPointDuiBa;
import com.melritix.health.api.bean.HealthPointLvResponse;
import com.melritix.health.api.bean.HealthScoreInfo;
import com.melritix.health.api.bean.HealthTask;
import com.melritix.health.api.bean.HealthTaskSignResult;
import com.melritix.health.api.bean.WelfareInfo;
import com.melritix.health.api.modules.mutualHelp.bean.HealthTarentoInfo;
import com.melritix.health.api.modules.welfare.HealthGoldExchangeCard;
import com.melritix.health.api.modules.welfare.MyFortuneRecord;
import com.melritix.health.api.modules.welfare.TimeLimitedTask;
import com.melritix.health.api.bean.NoticeInfo;
import com.melritix.health.api.bean.ShareNetUserList;
import com.melritix.health.api.bean.HospitalTop;
import com.melritix.health.api.bean.HospitalWithWifi;
import com.melritix.health.api.bean.MedicalGuide;
import com.melritix.health.api.bean.MedicalGuideDetail;
import com.melritix.health.api.bean.HotSearchInfo;
import com.melritix.health.api.bean.MedicalGuideHospital;
import com.melritix.health.api.bean.RegistrationInfo;
import com.melritix.health.api.bean.VersionInfo;
import com.melritix.health.api.modules.checkitem.CheckItemApi;
import com.melritix.health.api.modules.fetalMovementCount.FetalMovementCountApi;
import com.melritix.health.api.modules.healthCommunity.HealthCommunityApi;
import com.melritix.health.api.modules.healthRecoveryPlan.RecoveryPlanApi;
import com.melritix.health.api.modules.lottery.LotteryApi;
import com.melritix.health.api.modules.mutualHelp.MutualHelpApi;
import com.melritix.health.api.modules.shop.ShopApi;
import com.melritix.health.api.modules.user.UserApi;
import com.melritix.health.api.modules.medical.MedicalApi;
import com.melritix.health.api.modules.pedometer.DailySportInfo;
import com.melritix.health.api.modules.takeMedicineAssistant.TakeMedicineApi;
import com.melritix.health.api.modules.welfare.MyFortuneResponse;

/**
 * 公共接口
 * 
 */
public interface Api extends LotteryApi, HealthCommunityApi, UserApi, MutualHelpApi, CheckItemApi,
		FetalMovementCountApi, TakeMedicineApi, MedicalApi, RecoveryPlanApi, ShopApi {

	/**
	 * 检测版本更新
	 */
	@Method(url = "CHECK_UPDATE")
	public void requestCheckUpdate(JsonListener<VersionInfo> listener);
	
	void requestMiaoZhen(JsonListener<String> listener);
	/**
	 * Pages through notices. The Java argument page goes out under the wire name pageNo, and
	 * pageSize keeps its own name. Both are Strings, so callers that keep int page counters must
	 * convert them with String.valueOf before the call. The reply is parsed into NoticeInfo, the
	 * same bean the welfare message list below returns, so either list can be shown with the same
	 * item type.
	 */
	@Method(url = "HOME_NOTICE_LIST")
	public void requestHomeNoticeList(
			@Parameter(name="pageNo") String page,
			@Parameter(name="pageSize") String pageSize,
			JsonListener<NoticeInfo> listener);
	/**
	 * Same shape as the home notice list above: pageNo and pageSize go out as Strings, and the
	 * result is parsed into NoticeInfo. Only the endpoint name differs. WELFARE_MESSAGE_LIST is
	 * built in ApiConstants from getUrl() plus a helpTalk path, exactly like HOME_NOTICE_LIST, so
	 * both lists sit under the same common V2.0 prefix and move together when the host changes.
	 */
	@Method(url = "WELFARE_MESSAGE_LIST")
	public void requestWelFareMessageList(
			@Parameter(name="pageNo") String page,
			@Parameter(name="pageSize") String pageSize,
			JsonListener<NoticeInfo> listener);
	
	/**
	 * 上传图片
	 */
	@Method(url = "UPLOAD_IMG")
	public void requestUploadImg(
			@Parameter(name = "file_name") String fileName,
			@Parameter(name = "file") byte[] img,
			JsonListener<String> listener);
	
	/**
	 * 健康常识收藏状态
	 */
	@Method(url = "HEALTH_INFORMATION_IS_COLLECTION")
	public void requestInformationCollectionState(
			@Parameter(name = "hos_info_id") String hosInfoId,
			JsonListener<Boolean> listener);
	
	/**
	 * Lists the articles the user has collected, one page at a time, with pageNo and pageSize as
	 * Strings. Its result type, HealthInformationInfo, is the same bean that the recommend, typed,
	 * search and home information lists further down return. Collected and browsed articles
	 * therefore share one item type, and a change to that bean affects all of these screens at
	 * once.
	 */
	@Method(url = "HEALTH_INFORMATION_COLLECTION_LIST")
	public void requestInformationCollectionList(
			@Parameter(name ="pageNo") String pageNo,
			@Parameter(name="pageSize") String pageSize,
			JsonListener<HealthInformationInfo> listener);
	
	/**
	 * Adds the article named by hos_info_id to the collection. The state query above, this call
	 * and the removal below all key the article by the same hos_info_id. A collect toggle can
	 * therefore read the Boolean state first and then call add or delete with the same id. Nothing
	 * in this interface stops a caller from adding an article that is already collected, so the
	 * caller has to keep its own view of the state in step.
	 */
	@Method(url = "HEALTH_INFORMATION_ADD_COLLECTION")
	public void requestInformationCollectionAdd(
			@Parameter(name = "hos_info_id") String hosInfoId,
			JsonListener<String> listener);
	
	/**
	 * Removes the article from the collection, keyed by the same hos_info_id as the add and state
	 * calls. Its listener is typed String, so success arrives as the reply text rather than as a
	 * Boolean like the state query. A collect button should therefore change its state only after
	 * this listener fires, not before the call, or a failed removal would leave the button out of
	 * step with the server.
	 */
	@Method(url = "HEALTH_INFORMATION_UNCOLLECTION")
	public void requestInformationCollectionDel(
			@Parameter(name = "hos_info_id") String hosInfoId,
			JsonListener<String> listener);

	/**添加到走过的医院*/
	@Method(url = "ADD_BEEN_HOSPITAL")
	public void requestAddBeenHospital(
			@Parameter(name = "sn") String hosInfoId,
			@Parameter(name = "device_id") String deviceId);
	
	
	/**
	 * 建议
	 */
	@Method(url = "COMMENT_SUGGEST")
	public void requestCommentSuggest(@Parameter(name = "problem_id") String problemId
			,@Parameter(name = "content") String suggestContent
			,@Parameter(name = "link_man") String link_man
			,@Parameter(name = "contact") String contact
			,@Parameter(name = "deviceid") String deviceId
			,@Parameter(name = "platform_os") String os
			,@Parameter(name = "platform_os_version") String osVersion
			,@Parameter(name = "app_version") String appVersion
			,@Parameter(name = "network_environment") String networkEnvironment
			,@Parameter(name = "sn") String sn
			,@Parameter(name = "feed_type") String feedType
			, JsonListener<?> listener);

	/**
	 * 在线问题
	 * */
	@Method(url = "ONLINE_PROBLEM_LIST")
	public void requestOnlineProblemList(
			@Parameter(name = "sn") String sn,
			@Parameter(name = "pageNo") String zoo, 
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<?> listener);
	
	/**
	 * 判断是否限速
	 * */
	@Method(url = "IS_SPEED")
	public void requestIsSpeed(@Parameter(name = "sn") String sn,Response.Listener<?> listener);
	
	/**
	 * 加载URL
	 * */
	void requestUrl(Response.Listener<?> listener);

	/**
	 * 用户行为日志
	 * */
	@Method(url = "ADD_USER_LOG")
	public void requestAddUserLog(@Parameter(name = "jsonString") String jsonString,
			JsonListener listener);
	
	/**
	 * 用户离开日志
	 * */
	@Method(url = "LEAVE_USER_LOG")
	public void requestLeaveUserLog(@Parameter(name = "jsonString") String jsonString,
			JsonListener listener);
	
	/**接口调用失败日志上报*/
	@Method(url = "API_FAIL_LOG")
	public void requestApiFailLog(@Parameter(name = "url") String url,
			@Parameter(name = "code") String code,
			JsonListener listener);

	/**获取我的健康钱包*/
	@Method(url = "GET_MY_FORTUNE")
	void requestMyWallet(JsonListener<MyFortuneResponse> listener);
	
	/**上报每天步数*/
	@Method(url = "REPORT_CURRENT_STEPS")
	void reportDailySteps(@Parameter(name = "stepNum") String stepNum, JsonListener<String> listener);

	// ---- mall and payment ----
	/**兑吧积分商城免登录地址; redirect 为登录后要打开的兑吧页面, 可为空*/
	@Method(url = "DUIBA_LOGIN_URL")
	void requestDuiBaUrl(@Parameter(name = "timestamp") String timestamp,
			@Parameter(name = "redirect") String redirect,
			JsonListener listener);

	// Welfare (pedometer)
	/**昨日步数的奖励状态*/
	@Method(url = "GET_DAILY_SPORT_INFO")
	void requestDailySportInfo(@Parameter(name = "stepNum") String stepNum, @Parameter(name = "newUser") String newUser,
			JsonListener<DailySportInfo> listener);

	/**领取昨日步数的金币*/
	@Method(url = "RECEIVE_DAILY_SPORT_AMOUNT")
	void requestDailySportAmount(@Parameter(name = "stepNum") String stepNum, @Parameter(name = "prizeId") String prizeId,
			@Parameter(name = "endTime") String endTime, @Parameter(name = "amount") String amount,
			@Parameter(name = "newUser") String newUser, JsonListener<String> listener);

	// ---- media ----
	/**应用/游戏/视频详情: 地址由调用方给出 (APP_DETAIL, GAME_DETAIL, VIDEO_DETAIL 填入 id)*/
	@Method(url = "APP_DETAIL")
	void requestRecreationDetail(@Parameter(name = "uid") String uid, @Parameter(name = "device_id") String deviceId,
			@Parameter(name = "token") String token, @Parameter(name = "channel") String channel, JsonListener<?> listener);

	/**各版本推荐应用 (装机必备)*/
	@Method(url = "NECESSARY_APP")
	void requestNecessaryApp(@Parameter(name = "channel") String channel, JsonListener<?> listener);

	/**最新应用/游戏/小说*/
	@Method(url = "NEW_ADD_PRODUCT")
	void requestNewAddProduct(@Parameter(name = "device_id") String deviceId, @Parameter(name = "channel") String channel,
			JsonListener<?> listener);

	/**应用/游戏 banner*/
	@Method(url = "HOME_PAGE_APP")
	void requestHomePageApp(@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**
	 * Game counterpart of requestHomePageApp: the same single device_id argument and the same
	 * untyped listener, differing only in the endpoint name HOME_PAGE_GAME. ApiConstants takes
	 * that name's value over from the garlevel ApiConstants class. Because the listener is
	 * JsonListener<?>, the result type is set by the listener the caller passes in, not by this
	 * declaration.
	 */
	@Method(url = "HOME_PAGE_GAME")
	void requestHomePageGame(@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**按标签筛选*/
	@Method(url = "TAG_FILTER")
	void requestTagFilter(@Parameter(name = "tag") String tag, @Parameter(name = "page") String page,
			@Parameter(name = "page_size") String pageSize, @Parameter(name = "os") String os,
			@Parameter(name = "product_type") String productType, @Parameter(name = "value") String value,
			@Parameter(name = "sort") String sort, @Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**视频的剧集下载地址 (分页)*/
	@Method(url = "PRODUCT_FILES")
	void requestProductFiles(@Parameter(name = "product_id") String productId, @Parameter(name = "device_id") String deviceId,
			@Parameter(name = "cp_id") String cpId, @Parameter(name = "offset") String offset,
			@Parameter(name = "count") String count, @Parameter(name = "sn") String sn, JsonListener<?> listener);

	/**添加/取消收藏*/
	@Method(url = "ADD_FAVORITES")
	void requestAddFavorites(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "product_id") String productId, @Parameter(name = "product_type") String productType,
			@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**
	 * Removes a favourite. The argument list mirrors requestAddFavorites exactly (uid, token,
	 * product_id, product_type, device_id, in that order), so switching a call between add and
	 * delete means changing only the method name. Both endpoint names are copied in ApiConstants
	 * from the garlevel ApiConstants class. All five arguments are positional Strings, so swapping
	 * product_id and product_type still compiles and sends the values under the wrong names.
	 */
	@Method(url = "DELETE_FAVORITES")
	void requestDeleteFavorites(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "product_id") String productId, @Parameter(name = "product_type") String productType,
			@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**产品浏览量*/
	@Method(url = "ADD_PV")
	void requestAddPv(@Parameter(name = "product_id") String productId, @Parameter(name = "product_type") String productType,
			@Parameter(name = "from") String from, @Parameter(name = "device_id") String deviceId, Response.Listener listener);

	/**视频是否限流 (限流视频需无限流量卡)*/
	@Method(url = "FLOW_LIMITED")
	void requestFlowLimited(JsonListener<?> listener);

	/**用户电影、直播点击量*/
	@Method(url = "MOVIEANDLIVELOG")
	void requestMovieAndLiveLog(@Parameter(name = "device_id") String deviceId);

	/**是否加速状态*/
	@Method(url = "IS_SPEED")
	void requestIsSpeed(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**我的卡券数量 (goods_type 02: 电视卡)*/
	@Method(url = "USER_GETCARDCOUNT")
	void requestUserGetCardCount(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "goods_type") String goodsType, @Parameter(name = "order_status") String orderStatus,
			@Parameter(name = "is_used_cancel") String isUsedCancel, JsonListener<?> listener);

	/**电视直播: 频道列表, 热门节目 banner, 按频道查询, 我的订阅, 取消订阅, 购买电视卡*/
	@Method(url = "PINGPINGTONG_LIST")
	void requestPingpingTongList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**
	 * Hot live programmes, keyed only by device_id. Unlike the trailer list below, it sends no uid
	 * or token. The reques spelling runs through several of these TV methods, and callers must use
	 * it as written. Its constant is built from getUrl() plus a tvlive path, like the other TV
	 * lists except the card purchase.
	 */
	@Method(url = "TV_HOT_LIVE_LIST")
	void requesHotLiveList(@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**
	 * Hot trailers take device_id first and then the uid and token pair. The subscription calls
	 * below put uid and token first instead. Every argument is a String, so passing them in the
	 * order of a neighbouring method compiles without complaint and sends each value under the
	 * wrong wire name.
	 */
	@Method(url = "TV_HOT_TRAILER_LIST")
	void requesHotTrailerList(@Parameter(name = "device_id") String deviceId, @Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token, JsonListener<?> listener);

	/**
	 * Subscribes the user, identified by uid and token, to one broadcast, identified by
	 * start_time, channel_id and program_id together. In Java, start_time comes before channel_id
	 * and program_id, and callers must follow that order because all five arguments are Strings
	 * and the compiler cannot catch a swap. The reply goes to an untyped listener.
	 */
	@Method(url = "TV_ADD_SUBSCRIBE")
	void requesAddSubscribeTVLive(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "start_time") String startTime, @Parameter(name = "channel_id") String channelId,
			@Parameter(name = "program_id") String programId, JsonListener<?> listener);

	/**
	 * Programmes shown in the TV banner, keyed by device_id alone and reported through an untyped
	 * listener. Its constant sits under the same tvlive path of getUrl() as the other TV lists, so
	 * it moves with the H5 host.
	 */
	@Method(url = "TV_BANNER_PROGRAM_LIST")
	void requestBannerProgramList(@Parameter(name = "device_id") String deviceId, JsonListener<?> listener);

	/**
	 * Lists one channel's programmes for the user identified by uid and token. The single
	 * channel_id argument uses the same wire name as the channel_id sent when subscribing above,
	 * so a value read from this list can be passed straight to the subscribe call.
	 */
	@Method(url = "TV_FIND_BY_CHANNEL")
	void requestFindTvLiveByChannelId(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "channel_id") String channelId, JsonListener<?> listener);

	/**
	 * Returns the subscriptions of the user identified by uid and token. Unlike most lists in this
	 * interface it takes no pageNo or pageSize arguments, so no paging is asked for here.
	 */
	@Method(url = "TV_MY_SUBSCRIBE")
	void requestMySubscribeTvLive(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			JsonListener<?> listener);

	/**
	 * Cancels subscriptions named by one String sent under ids, whereas the add call above takes a
	 * single channel and programme. If several subscriptions are to be removed in one call, the
	 * caller has to join their ids into that one String itself.
	 */
	@Method(url = "TV_DEL_SUBSCRIBE")
	void requestDelSubscribeTvLive(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "ids") String ids, JsonListener<?> listener);

	/**
	 * Buys a TV card for the user identified by uid and token. Its constant, TV_BUY_CARD, is the
	 * only TV address built from getUserUrl() rather than getUrl(). The purchase therefore follows
	 * the user host of the garlevel ApiConstants class, while the other TV calls follow the H5
	 * host.
	 */
	@Method(url = "TV_BUY_CARD")
	void requestBuyTvCard(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			JsonListener<?> listener);
	/**下载/播放统计: type 0 下载, 1 播放*/
	@Method(url = "ADD_DOWNLOAD")
	void requestAddDownload(@Parameter(name = "device_id") String deviceId, @Parameter(name = "product_id") String productId,
			@Parameter(name = "sn") String sn, @Parameter(name = "os") String os,
			@Parameter(name = "product_type") String productType, @Parameter(name = "type") String type,
			@Parameter(name = "user_id") String userId, Response.Listener listener);

	// ---- older portal ----
	/**共享网络的用户*/
	@Method(url = "SHARE_NET_USER_LIST")
	void requestUserList(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "device_id") String deviceId, JsonListener<ShareNetUserList> listener);

	/**添加共享用户*/
	@Method(url = "SHARE_NET_USER_ADD")
	void requestUserAdd(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "device_id") String deviceId, @Parameter(name = "phone") String phone,
			JsonListener<String> listener);

	/**删除共享用户*/
	@Method(url = "SHARE_NET_USER_DELETE")
	void requestUserDelete(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "device_id") String deviceId, @Parameter(name = "phone") String phone,
			JsonListener<String> listener);

	/**搜索匹配词条*/
	@Method(url = "SEARCH_MATCHING")
	void requestSearchMatching(@Parameter(name = "os") String os, @Parameter(name = "city_code") String cityCode,
			@Parameter(name = "type") String type, @Parameter(name = "keyword") String keyword,
			JsonListener<String> listener);

	/**热门搜索*/
	@Method(url = "HOT_SEARCH")
	void requestHotSearch(@Parameter(name = "type") String type, @Parameter(name = "os") String os,
			@Parameter(name = "city_code") String cityCode, JsonListener<HotSearchInfo> listener);

	/**搜索历史*/
	@Method(url = "SEARCH_HISTORY")
	void requestSearchHistory(@Parameter(name = "device_id") String deviceId, @Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token, @Parameter(name = "type") String type,
			JsonListener<String> listener);

	/**添加搜索历史*/
	@Method(url = "ADD_SEARCH_HISTORY")
	void requestAddSearchHistory(@Parameter(name = "device_id") String deviceId, @Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token, @Parameter(name = "keyword") String keyword,
			@Parameter(name = "type") String type, JsonListener listener);

	/**删除搜索历史; keywords 以 | 分隔*/
	@Method(url = "DELETE_SEARCH_HISTORY")
	void requestDeleteSearchHistory(@Parameter(name = "device_id") String deviceId, @Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token, @Parameter(name = "keywords") String keywords,
			@Parameter(name = "type") String type, JsonListener listener);

	/**有免费WiFi的医院, 按城市(空为全部)和离所在位置的远近*/
	@Method(url = "HOSPITAL_WITH_WIFI_LIST")
	void requestHospitalWithWifiList(@Parameter(name = "province_code") String provinceCode,
			@Parameter(name = "city_code") String cityCode, @Parameter(name = "latitude") String latitude,
			@Parameter(name = "longitude") String longitude, @Parameter(name = "pageNo") int pageNo,
			@Parameter(name = "pageSize") int pageSize, JsonListener<HospitalWithWifi> listener);

	/**某科室排名靠前的医院科室*/
	@Method(url = "DEPARTMENT_TOP_LIST")
	void requestDeparmentTopList(@Parameter(name = "dept_id") int deptId, JsonListener<HospitalTop> listener);

	/**就医指南: 浏览过的医院和所在城市的医院*/
	@Method(url = "MEDICAL_GUIDE_LIST")
	void requestMedicalGuideList(@Parameter(name = "uid") String uid, @Parameter(name = "city") String city,
			JsonListener<MedicalGuide> listener);

	/**就医指南: 按症状、科室或医院名搜索医院*/
	@Method(url = "MEDICAL_GUIDE_SEARCH")
	void requestMedicalGuideSearch(@Parameter(name = "keyword") String keyword, @Parameter(name = "area") String area,
			@Parameter(name = "pageNo") int pageNo, @Parameter(name = "pageSize") int pageSize,
			JsonListener<MedicalGuideHospital> listener);

	/**就医指南: 医院详情*/
	@Method(url = "MEDICAL_GUIDE_DETAIL")
	void requestMedicalGuideDetail(@Parameter(name = "station_id") String stationId,
			JsonListener<MedicalGuideDetail> listener);

	/**上网加速: 服务列表*/
	@Method(url = "FASTER_SURFING_LIST")
	void requestFasterSurfingList(JsonListener<com.melritix.health.api.bean.HospitalService> listener);

	/**上网加速: 广告列表*/
	@Method(url = "FASTER_SURFING_ADS_LIST")
	void requestFasterSurfingAdsList(@Parameter(name = "position") String position,
			JsonListener<com.melritix.health.api.modules.banner.bean.Banner> listener);

	/**医院列表: 到过的、收藏的、浏览过的医院*/
	@Method(url = "HOSPITAL_LIST")
	void requestGetHospitalList(@Parameter(name = "token") String token, @Parameter(name = "os") String os,
			@Parameter(name = "version_code") int versionCode,
			JsonListener<com.melritix.health.api.bean.HospitalGroupItem> listener);

	/**医院列表: 删除一条记录*/
	@Method(url = "DEL_HOSPITAL_RECORDS")
	void requestdelHospitalRecords(@Parameter(name = "token") String token, @Parameter(name = "hospital_id") String hospitalId,
			@Parameter(name = "hospital_type") int hospitalType, JsonListener<Boolean> listener);

	/**科室找医生: 一级科室*/
	@Method(url = "TOP_DEPARTMENT")
	void requestTopDepartment(JsonListener<com.melritix.health.api.bean.NearbyDepartment> listener);

	/**科室找医生: 二级科室*/
	@Method(url = "DEPARTMENT_CHILD")
	void requestDepartmentChild(@Parameter(name = "dept_id") int deptId,
			JsonListener<com.melritix.health.api.bean.NearbyDepartment> listener);

	/**科室找医生: 城市的医院*/
	@Method(url = "DEPARTMENT_HOSPITAL_LIST")
	void requestDepartmentHospitalList(@Parameter(name = "city") String city,
			JsonListener<com.melritix.health.api.bean.DepartmentHospital> listener);

	/**科室找医生: 首次进入, 城市和医院取上次选的*/
	@Method(url = "FIRST_DEPARTMENT_DOCTOR_LIST")
	void requestFirstDepartmentDoctorList(@Parameter(name = "city_id") String cityId, @Parameter(name = "city") String city,
			@Parameter(name = "dept") String dept, @Parameter(name = "pageNo") int pageNo,
			@Parameter(name = "pageSize") int pageSize,
			JsonListener<com.melritix.health.api.bean.DepartmentDoctorInfo> listener);

	/**科室找医生: 医生列表*/
	@Method(url = "DEPARTMENT_DOCTOR_LIST")
	void requestDepartmentDoctorList(@Parameter(name = "city") String city, @Parameter(name = "hospital") String hospital,
			@Parameter(name = "dept") String dept, @Parameter(name = "pageNo") int pageNo,
			@Parameter(name = "pageSize") int pageSize,
			JsonListener<com.melritix.health.api.bean.DepartmentDoctorInfo> listener);

	/**科室找医生: 记下选的城市和医院*/
	@Method(url = "SAVE_DEPT_DOCTOR_SELECT")
	void requestSaveDeptDoctorSelect(@Parameter(name = "city") String city, @Parameter(name = "hospital") String hospital,
			JsonListener<String> listener);

	/**某广告位的广告*/
	@Method(url = "AD_LIST")
	void requestAdList(@Parameter(name = "position_id") String positionId, @Parameter(name = "app_id") String appId,
			@Parameter(name = "device_id") String deviceId, @Parameter(name = "os") String os,
			JsonListener<com.melritix.health.api.bean.AdResponse> listener);

	/**广告展示、点击、无广告的记录*/
	@Method(url = "AD_LOG")
	void requestAdLog(@Parameter(name = "ad_id") String adId, @Parameter(name = "ad_vert_id") String adVertId,
			@Parameter(name = "position_id") String positionId, @Parameter(name = "app_id") String appId,
			@Parameter(name = "device_id") String deviceId, @Parameter(name = "os") String os,
			@Parameter(name = "report_type") String reportType, JsonListener<String> listener);

	/**自家统一广告*/
	@Method(url = "UNIFORM_MELRITIX_AD")
	void requestUniformMelritixAd(@Parameter(name = "adid") String adid, @Parameter(name = "adtype") int adtype,
			@Parameter(name = "width") int width, @Parameter(name = "height") int height,
			@Parameter(name = "devicetype") int devicetype, @Parameter(name = "os") int os,
			@Parameter(name = "osv") String osv, @Parameter(name = "pkgname") String pkgname,
			@Parameter(name = "appname") String appname, @Parameter(name = "ua") String ua,
			@Parameter(name = "uuid") String uuid, @Parameter(name = "mac") String mac,
			@Parameter(name = "anid") String anid, @Parameter(name = "pw") int pw, @Parameter(name = "ph") int ph,
			@Parameter(name = "carrier") int carrier, @Parameter(name = "conn") int conn,
			@Parameter(name = "ip") String ip, @Parameter(name = "density") String density,
			@Parameter(name = "brand") String brand, @Parameter(name = "model") String model,
			@Parameter(name = "lon") String lon, @Parameter(name = "lat") String lat,
			@Parameter(name = "trq") int trq, Response.Listener<?> listener);

	/**广告网络(搜米、微迩、安沃、聚告、赛诺、AdView、交换)*/
	@Method(url = "SOUMI_AD")
	void requestSouMiAd(@Parameter(name = "data") String data, Response.Listener<?> listener);

	/**
	 * Takes one pre-built data String, like requestSouMiAd above and requestSnmiAd below, so the
	 * caller assembles the entire payload for this network. Its listener is a plain Volley
	 * Response.Listener rather than a JsonListener, so no bean type is declared for the reply
	 * here, and the listener's own type decides what it receives.
	 */
	@Method(url = "WINA_AD")
	void requestWinaAd(@Parameter(name = "data") String data, Response.Listener<?> listener);

	/**
	 * Same single data String and raw Volley listener as the two networks above; only the endpoint
	 * name SNMI_AD differs. Any change to how one of these three networks builds its data String
	 * does not affect the other two.
	 */
	@Method(url = "SNMI_AD")
	void requestSnmiAd(@Parameter(name = "data") String data, Response.Listener<?> listener);

	/**
	 * Besides the api, ver, w, h and ext Strings, this network takes three Maps, obj, device and
	 * adp, each under a single parameter name, so each one groups several key-value pairs. How a
	 * Map becomes wire text is decided by whatever implements this interface, not by this
	 * declaration.
	 */
	@Method(url = "ANWO_AD")
	void requestAnWoAd(@Parameter(name = "api") String api, @Parameter(name = "ver") String ver,
			@Parameter(name = "w") String w, @Parameter(name = "h") String h,
			@Parameter(name = "obj") java.util.Map<String, String> obj,
			@Parameter(name = "device") java.util.Map<String, String> device,
			@Parameter(name = "adp") java.util.Map<String, String> adp, @Parameter(name = "ext") String ext,
			Response.Listener<?> listener);

	/**
	 * Twenty-three String arguments come before the listener, all positional, so their order
	 * matters. Here lat comes before lon, the reverse of requestUniformMelritixAd, where lon
	 * precedes lat. Sizes such as width, height, sw and sh are Strings here, where that method
	 * takes ints. Code moved between the two requests must convert the numbers with String.valueOf
	 * and swap the coordinates, or it sends each value under the other's name.
	 */
	@Method(url = "JUGAO_AD")
	void requestJuGaoAd(@Parameter(name = "adid") String adid, @Parameter(name = "adtype") String adtype, @Parameter(name = "width") String width, @Parameter(name = "height") String height, @Parameter(name = "pkgname") String pkgname, @Parameter(name = "appname") String appname, @Parameter(name = "ua") String ua, @Parameter(name = "os") String os, @Parameter(name = "osv") String osv, @Parameter(name = "carrier") String carrier, @Parameter(name = "conn") String conn, @Parameter(name = "ip") String ip, @Parameter(name = "density") String density, @Parameter(name = "brand") String brand, @Parameter(name = "model") String model, @Parameter(name = "imei") String imei, @Parameter(name = "anid") String anid, @Parameter(name = "mac") String mac, @Parameter(name = "lat") String lat, @Parameter(name = "lon") String lon, @Parameter(name = "sw") String sw, @Parameter(name = "sh") String sh, @Parameter(name = "devicetype") String devicetype,
			Response.Listener<?> listener);

	/**
	 * Also twenty-three String arguments before the listener. Height h is listed before width w,
	 * the reverse of the width-then-height order in requestUniformMelritixAd, and time and token
	 * are the last two. Every value is a String, so numbers need converting first, and a swapped
	 * pair still compiles while sending the wrong values.
	 */
	@Method(url = "ADVIEW_AD")
	void requestAdViewAd(@Parameter(name = "ver") String ver, @Parameter(name = "appid") String appid, @Parameter(name = "pt") String pt, @Parameter(name = "html5") String html5, @Parameter(name = "at") String at, @Parameter(name = "posId") String posId, @Parameter(name = "h") String h, @Parameter(name = "w") String w, @Parameter(name = "n") String n, @Parameter(name = "os") String os, @Parameter(name = "osv") String osv, @Parameter(name = "model") String model, @Parameter(name = "brand") String brand, @Parameter(name = "ot") String ot, @Parameter(name = "aid") String aid, @Parameter(name = "appver") String appver, @Parameter(name = "andid") String andid, @Parameter(name = "nt") String nt, @Parameter(name = "sn") String sn, @Parameter(name = "ip") String ip, @Parameter(name = "pack") String pack, @Parameter(name = "time") String time, @Parameter(name = "token") String token,
			Response.Listener<?> listener);

	/**
	 * The exchange network takes six Strings: ip, ua, seat, mimes, ver and device. Here device is
	 * one String rather than the Map that requestAnWoAd takes, so any structured device details
	 * must already be turned into text by the caller before this call.
	 */
	@Method(url = "EXCHANGE_AD")
	void requestExchangeAd(@Parameter(name = "ip") String ip, @Parameter(name = "ua") String ua, @Parameter(name = "seat") String seat, @Parameter(name = "mimes") String mimes, @Parameter(name = "ver") String ver, @Parameter(name = "device") String device,
			Response.Listener<?> listener);

	/**院内上网加速: 开通 / 关闭*/
	@Method(url = "OPEN_HOSPITAL_BILL")
	void requestOpenHospitalBill(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "sn") String sn, JsonListener<String> listener);

	/**
	 * Closes the in-hospital speed-up that requestOpenHospitalBill opens, with the same uid, token
	 * and sn arguments in the same order. The endpoint name keeps the CLOSS spelling of its
	 * ApiConstants field. Both the open and close addresses are built from getUserUrl(), so they
	 * always point at the same host.
	 */
	@Method(url = "CLOSS_HOSPITAL_BILL")
	void requestCloseHospitalBill(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			@Parameter(name = "sn") String sn, JsonListener<String> listener);

	/**搜索医院*/
	@Method(url = "HOSPITAL_SEARCH_LIST")
	void requestHospitalSearchList(@Parameter(name = "device_id") String deviceId, @Parameter(name = "os") String os,
			@Parameter(name = "city_id") String cityId, @Parameter(name = "longitude") String longitude,
			@Parameter(name = "latitude") String latitude, @Parameter(name = "keyword") String keyword,
			@Parameter(name = "pageNo") String pageNo, @Parameter(name = "pageSize") String pageSize,
			JsonListener<com.melritix.health.api.bean.HospitalInfo> listener);

	/**去医护理的页面地址*/
	@Method(url = "QU_YI_NURSE_URL")
	void requestQuYiNurseUrl(JsonListener<String> listener);

	/**问诊的页面地址*/
	@Method(url = "INQUIRY_CLICK")
	void requestInquiryClick(JsonListener<String> listener);

	/**服务模块: 全部模块 / 某入口的功能列表 / 按名搜索*/
	@Method(url = "MODULE_LIST")
	void requestModuleList(JsonListener<com.melritix.health.api.bean.Module> listener);

	/**
	 * Lists the functions behind one module entry, chosen by id. The result is the Navigation
	 * bean, which the module search below and the home navigation list also return. The full
	 * module list above returns Module beans instead, so an entry's id is read from a Module and
	 * its functions come back as Navigation items.
	 */
	@Method(url = "FUNCTION_LIST")
	void requestFunctionList(@Parameter(name = "id") String id, JsonListener<com.melritix.health.api.bean.Navigation> listener);

	/**
	 * Finds modules by keyword and returns Navigation beans, the same type as the function list
	 * above. Search results and an entry's function list can therefore be shown with the same item
	 * type.
	 */
	@Method(url = "MODULE_FIND")
	void requestModuleFind(@Parameter(name = "keyword") String keyword, JsonListener<com.melritix.health.api.bean.Navigation> listener);

	// ---- welfare: health tasks, points, wallet ----
	/**健康任务列表; showType 为空时返回全部*/
	@Method(url = "HEALTH_TASK_LIST")
	void requestHealthTaskList(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
			@Parameter(name = "showType") String showType, @Parameter(name = "device_id") String deviceId,
			JsonListener<HealthTask> listener);

	/**每日签到*/
	@Method(url = "HEALTH_TASK_SIGN_IN")
	void requestSignIn(JsonListener<HealthTaskSignResult> listener);

	/**用户积分*/
	@Method(url = "USER_GET_SCORE")
	void requestUserGetScore(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
			JsonListener<Double> listener);

	/**健康分 (日常健康分与等级)*/
	@Method(url = "HEALTH_SCORE")
	void requestHealthScore(@Parameter(name = "userid") String userId, @Parameter(name = "token") String token,
			JsonListener<HealthScoreInfo> listener);

	/**健康等级列表*/
	@Method(url = "HEALTH_POINT_LEVEL")
	void requestHealthPointLevel(JsonListener<HealthPointLvResponse> listener);

	/**等级权益*/
	@Method(url = "HEALTH_LEVEL_EQUITY")
	void requestHealthLevelEquity(JsonListener<HealthLevelEquity> listener);

	/**积分兑换入口*/
	@Method(url = "HEALTH_POINT_DUIBA")
	void requestHealthPointDuiBa(JsonListener<HealthPointDuiBa> listener);

	/**健康达人排行*/
	@Method(url = "HEALTH_TARENTO_RANKING")
	void requestHealthTarentoRankingList(@Parameter(name = "pageNo") String page, @Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthTarentoInfo> listener);

	/**福利社列表*/
	@Method(url = "WELFARE_LIST")
	void requestWelfareList(JsonListener<WelfareInfo> listener);

	/**限时任务*/
	@Method(url = "TIME_LIMITED_TASK")
	void requestTimeLimitedTask(JsonListener<TimeLimitedTask> listener);

	/**提交限时任务*/
	@Method(url = "TIME_LIMITED_TASK_COMMIT")
	void requestTimeLimitedTaskCommit(@Parameter(name = "taskType") int taskType, @Parameter(name = "taskId") int taskId,
			JsonListener<String> listener);

	/**财富记录; recordType 收入或支出*/
	@Method(url = "MY_FORTUNE_RECORD")
	void requestMyFortuneRecord(@Parameter(name = "pageNo") int page, @Parameter(name = "pageSize") int pageSize,
			@Parameter(name = "type") int recordType, JsonListener<MyFortuneRecord> listener);

	/**我的健康金兑换卡*/
	@Method(url = "MY_EXCHANGE_CARD")
	void requestMyHealthGoldExchangeCard(JsonListener<HealthGoldExchangeCard> listener);

	/**使用兑换卡*/
	@Method(url = "USE_EXCHANGE_CARD")
	void requestUseExchangeCard(@Parameter(name = "cardId") int cardId, JsonListener<Object> listener);
	// ---- online registration ----
	/**挂号页面访问统计*/
	@Method(url = "ADD_HOSPITAL_LOG")
	void requestAddHospitalLog(@Parameter(name = "device_id") String deviceId,
			@Parameter(name = "app_version") String appVersion,
			@Parameter(name = "page_type") String pageType,
			@Parameter(name = "platform_os") String os,
			Response.Listener listener);

	/**预约挂号: 用户当前所在医院*/
	@Method(url = "REGISTRATION_CURRENT_HOSPITAL")
	void requestRegistrationCurrentHospital(@Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token,
			@Parameter(name = "device_id") String deviceId,
			@Parameter(name = "os") String os,
			@Parameter(name = "device_token") String deviceToken,
			@Parameter(name = "version") String version,
			JsonListener<HospitalInfo> listener);

	/**预约挂号: 全部省市*/
	@Method(url = "REGISTRATION_CITY_LIST")
	void requestRegistrationCityList(JsonListener<ProvinceInfo> listener);

	/**预约挂号: 某市的医院(分页)*/
	@Method(url = "REGISTRATION_HOSPITAL_LIST")
	void requestRegistrationHospitalList(@Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token,
			@Parameter(name = "prov_id") String provinceId,
			@Parameter(name = "city_id") String cityId,
			@Parameter(name = "device_token") String deviceToken,
			@Parameter(name = "sort") String sort,
			@Parameter(name = "level") String level,
			@Parameter(name = "device_id") String deviceId,
			@Parameter(name = "os") String os,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			@Parameter(name = "version") String version,
			JsonListener<HospitalInfo> listener);

	/**预约挂号: 按名称搜索某市的医院(分页)*/
	@Method(url = "REGISTRATION_HOSPITAL_SEARCH_LIST")
	void requestRegistrationHospitalSearchList(@Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token,
			@Parameter(name = "city_id") String cityId,
			@Parameter(name = "os") String os,
			@Parameter(name = "device_id") String deviceId,
			@Parameter(name = "q") String keyword,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			@Parameter(name = "channel") String channel,
			JsonListener<HospitalInfo> listener);

	/**医院页活动大图*/
	@Method(url = "HOSPITAL_BANNER")
	void requestHomeBigActivityBanner(@Parameter(name = "device_id") String deviceId,
			@Parameter(name = "version") String version,
			@Parameter(name = "os") String os,
			@Parameter(name = "channel") String channel,
			@Parameter(name = "location") String location,
			JsonListener<Banner> listener);

	/**确认挂号, 返回挂号记录id*/
	@Method(url = "REGISTRATION_AFFIRM")
	void requestRegistrationAffirm(@Parameter(name = "code") String code,
			@Parameter(name = "user_id") String userId,
			@Parameter(name = "token") String token,
			@Parameter(name = "health_record_id") String patientId,
			@Parameter(name = "visit_type") String visitType,
			JsonListener<String> listener);

	/**挂号结果详情*/
	@Method(url = "REGISTRATION_DETAIL")
	void requestRegistrationDetail(@Parameter(name = "user_id") String userId,
			@Parameter(name = "token") String token,
			@Parameter(name = "yuyue_id") String registrationId,
			@Parameter(name = "from_list") String fromList,
			@Parameter(name = "platform_os") String os,
			@Parameter(name = "device_id") String deviceId,
			JsonListener<RegistrationInfo> listener);

	/**排队叫号页面地址*/
	@Method(url = "GET_QUEUE_CALL_URL")
	void requestGetQueueCallUrl(@Parameter(name = "platform_os") String os,
			@Parameter(name = "station_id") String stationId,
			JsonListener<String> listener);

	/**医生满意度*/
	@Method(url = "DOCTOR_SATISFACTION")
	void requestDoctorSatisfaction(@Parameter(name = "dept_code") String deptCode,
			@Parameter(name = "doc_code") String docCode,
			JsonListener<DoctorSatisfaction> listener);

	/**诊疗体验(医生评价)列表*/
	@Method(url = "DOCTOR_COMMENT_LIST")
	void requestDoctorCommentList(@Parameter(name = "dept_code") String deptCode,
			@Parameter(name = "doc_code") String docCode,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<DoctorComment> listener);

	/**评价医生*/
	@Method(url = "COMMENT_DOCTOR")
	void requestCommentDoctor(@Parameter(name = "user_id") String userId,
			@Parameter(name = "yuyue_id") String reservationId,
			@Parameter(name = "content") String content,
			@Parameter(name = "anonymous") String anonymous,
			@Parameter(name = "level") String level,
			@Parameter(name = "token") String token,
			JsonListener<Object> listener);

	// ---- health information ----
	/**健康吃栏目*/
	@Method(url = "HEALTH_EAT_COLUMN_LIST")
	void requestHealthEatColumnList(JsonListener<HealthEatColumnInfo> listener);

	/**健康吃栏目下的文章(分页)*/
	@Method(url = "HEALTH_EAT_PAGE_LIST")
	void requestHealthEatPageList(@Parameter(name = "platform_os") String os,
			@Parameter(name = "column_id") String columnId,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthEatPageList> listener);

	/**健康PK英雄榜(分页)*/
	@Method(url = "HEALTH_WAR_HEROES_LIST")
	void requestHealthWarHeroesList(@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthWarHeroesInfo> listener);

	/**每日资讯, 按天分组(分页, 最近的在前)*/
	@Method(url = "HEALTH_EVERYDAY_INFORMATION_LIST")
	void requestHealthEverydayInformationList(@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthEverydayInformationInfo> listener);

	/**我的标签和推荐标签*/
	@Method(url = "MY_LABER_LIST")
	void requestMyLaberList(@Parameter(name = "device_id") String deviceId, JsonListener<MyLaberInfo> listener);

	/**保存我的标签, 以逗号分隔*/
	@Method(url = "SAVE_THE_USER_LABER")
	void requestSaveTheUserLaber(@Parameter(name = "device_id") String deviceId,
			@Parameter(name = "tag_names") String tagNames,
			JsonListener<MyLaberInfo> listener);

	/**页面访问计数*/
	@Method(url = "ADD_DATA_LOG")
	void requestAddDataLog(@Parameter(name = "mac") String mac,
			@Parameter(name = "sn") String sn,
			@Parameter(name = "data_type") String dataType,
			@Parameter(name = "count") String count,
			Response.Listener listener);

	/**健康服务搜索(分页)*/
	@Method(url = "HEALTH_SERVICE_SEARCH_LIST")
	void requestHealthServiceSearchList(@Parameter(name = "q") String keyword,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthServiceInfo> listener);

	/**健康服务浏览数加一*/
	@Method(url = "HEALTH_SERVICE_WATCH")
	void requestHealthServiceWatch(@Parameter(name = "id") String id, JsonListener<String> listener);

	// ---- the health service screen (HealthServiceActivity, which the mall's banners open) ----
	/**健康服务 banner*/
	@Method(url = "HEALTH_SERVICE_BANNER")
	void requestHealthServiceBanner(JsonListener<com.melritix.health.api.modules.banner.bean.Banner> listener);

	/**健康服务分类*/
	@Method(url = "HEALTH_SERVICE_TYPE_LIST")
	void requestHealthServiceTypeList(JsonListener<com.melritix.health.api.bean.LabelInfo> listener);

	/**健康服务点赞*/
	@Method(url = "HEALTH_SERVICE_LIKE")
	void requestHealthServiceLike(@Parameter(name = "id") String id, JsonListener listener);

	/**健康服务列表 (分类id, 空为全部; 分页)*/
	@Method(url = "HEALTH_SERVICE_LIST")
	void requestHospitalServiceList(@Parameter(name = "type_id") String typeId,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthServiceInfo> listener);

	/**症状百科搜索(分页)*/
	@Method(url = "HEALH_SYMPTOM_CYCLOPEDIA_SEARCH_LIST")
	void requestHealthSymptomCyclopediaSearchList(@Parameter(name = "q") String keyword,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthSearchInfo.HealthSearchSymptomInfo> listener);

	/**健康搜索: 医院、症状、资讯三组*/
	@Method(url = "HEALTH_SEARCH")
	void requestHealthSearch(@Parameter(name = "device_id") String deviceId,
			@Parameter(name = "location") String location,
			@Parameter(name = "platform_os") String os,
			@Parameter(name = "q") String keyword,
			@Parameter(name = "city_id") String cityId,
			@Parameter(name = "from") String from,
			JsonListener<HealthSearchInfo> listener);

	/**资讯类型名称列表*/
	@Method(url = "HEALTH_INFORMATION_TYPE_LIST")
	void requestHealthInformationTypeList2(JsonListener<String> listener);

	/**推荐资讯(分页)*/
	@Method(url = "HOME_HEALTH_INFORMATION_LIST")
	void requestHealthInformationRecommendList(@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthInformationInfo> listener);

	/**某类型(标签)的资讯, 类型为空时为全部(分页, 最新的在前)*/
	@Method(url = "HEALTH_INFORMATION_LIST")
	void requestHealthInformationList2(@Parameter(name = "type_name") String typeName,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthInformationInfo> listener);

	/**症状百科目录: 按科室(部位, type=2)或人群(type=1)*/
	@Method(url = "HEALTH_GET_BODY")
	void requestGetHealthBody(@Parameter(name = "type") String type, JsonListener<Menu> listener);

	/**症状百科: 某目录下的疾病*/
	@Method(url = "HEALTH_GET_DISEASELIST")
	void requestGetHealthDiseaseList(@Parameter(name = "type") String type,
			@Parameter(name = "id") String id,
			JsonListener<MenuChild> listener);

	/**有奖战队的分类*/
	@Method(url = "HEALTH_WAR_CATEGORY_LIST")
	void requestHealthWarCategoryList(JsonListener<HealthLabelInfo> listener);

	/**有奖战队: 某分类的活动*/
	@Method(url = "HEALTH_WAR_LIST")
	void requestHealthWarList(@Parameter(name = "category_id") String categoryId,
			@Parameter(name = "platform_os") String os,
			JsonListener<HealthWarInfo> listener);

	/**资讯搜索(分页)*/
	@Method(url = "HEALTH_INFORMATION_SEARCH_LIST")
	void requestHealthInformationSearchList(@Parameter(name = "platform_os") String os,
			@Parameter(name = "q") String keyword,
			@Parameter(name = "pageNo") String pageNo,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<HealthInformationInfo> listener);

	// ---- older topic screens: discussion and vote topics ----
	/**话题列表(分页: startPage 为最后一条的 id, type 0 刷新 1 加载更多)*/
	@Method(url = "GETTOPICLIST")
	void requestGetTopicList(@Parameter(name = "userid") String userId,
			@Parameter(name = "pageSize") String pageSize,
			@Parameter(name = "startPage") String startPage,
			@Parameter(name = "type") String type,
			JsonListener<Topic> listener);

	/**我参与的话题是否有新回复("1" 有)*/
	@Method(url = "GETTOPICREDSING")
	void requestGetTopicRedSign(@Parameter(name = "userid") String userId,
			@Parameter(name = "userkey") String userKey,
			JsonListener<String> listener);

	/**话题详情, 带第一页回复*/
	@Method(url = "GETTOPICDETAIL")
	void requestGetTopicDetail(@Parameter(name = "userid") String userId,
			@Parameter(name = "titleId") String topicId,
			@Parameter(name = "pageSize") String pageSize,
			JsonListener<Topic> listener);

	/**话题回复(分页: lastId 之后)*/
	@Method(url = "GETCOMMENTLIST")
	void requestGetCommentList(@Parameter(name = "titleId") String topicId,
			@Parameter(name = "pageSize") String pageSize,
			@Parameter(name = "lastId") String lastId,
			@Parameter(name = "type") String type,
			@Parameter(name = "userid") String userId,
			JsonListener<Comment> listener);

	/**回复话题*/
	@Method(url = "POSTCOMMENT")
	void requestPostComment(@Parameter(name = "titleId") String topicId,
			@Parameter(name = "userid") String userId,
			@Parameter(name = "userkey") String userKey,
			@Parameter(name = "comment") String content,
			@Parameter(name = "deviceId") String deviceId,
			JsonListener<Comment> listener);

	/**我参与的话题(分页)*/
	@Method(url = "GETMYTOPICLIST")
	void requestGetMyTopicList(@Parameter(name = "pageSize") String pageSize,
			@Parameter(name = "lastId") String lastId,
			@Parameter(name = "type") String type,
			@Parameter(name = "userid") String userId,
			@Parameter(name = "userkey") String userKey,
			JsonListener<Topic> listener);

	/**投票话题: 投给一个选项, 返回投票后的话题*/
	@Method(url = "VOTE")
	void requestVote(@Parameter(name = "userid") String userId,
			@Parameter(name = "userkey") String userKey,
			@Parameter(name = "titleId") String topicId,
			@Parameter(name = "optionId") String optionId,
			JsonListener<Topic> listener);

	// ---- message centre ----
	/**消息中心: 各类消息及未读条数*/
	@Method(url = "HOME_MESSAGE_LIST")
	void requestHomeMessageList(@Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token,
			@Parameter(name = "version") String version,
			JsonListener<com.melritix.health.api.bean.MessageInfo> listener);

	/**取消该类消息的未读提示*/
	@Method(url = "CANCEL_HEALTH_CIRCLE_TIPS")
	void requestCancelHealthCircleTips(@Parameter(name = "type") String type, JsonListener listener);

	/**设备信息上传(含推送注册ID)*/
	@Method(url = "UPLOAD_DEVICE_INFO")
	void requestUploadDeviceInfo(@Parameter(name = "deviceid") String deviceId, @Parameter(name = "imsi") String imsi,
			@Parameter(name = "phone_model") String phoneModel, @Parameter(name = "platform_os") String platform,
			@Parameter(name = "mac") String mac, @Parameter(name = "jPushid") String pushId, @Parameter(name = "sn") String sn,
			@Parameter(name = "channel") String channel, @Parameter(name = "imei") String imei, JsonListener listener);

	// ---- portal home ----
	/**首页顶部快捷入口*/
	@Method(url = "HOME_NAVIGATION_LIST")
	void requestHomeNavigationList(JsonListener<com.melritix.health.api.bean.Navigation> listener);

	/**首页特色功能(按盒子sn)*/
	@Method(url = "HOME_FEATURES")
	void requestHomeFesturesBySn(JsonListener<com.melritix.health.api.bean.Navigation> listener);

	/**首页卡片*/
	@Method(url = "HOME_CARD_LIST")
	void requestHomeCardList(@Parameter(name = "pageSize") int pageSize,
			JsonListener<com.melritix.health.api.bean.HomeCard> listener);

	/**首页卡片点击统计*/
	@Method(url = "HOME_CARD_STATISTICS")
	void requestHomeCardStatisticsList(@Parameter(name = "card_id") int cardId, @Parameter(name = "type") String type,
			JsonListener<String> listener);

	/**首页健康资讯(分页)*/
	@Method(url = "HOME_HEALTH_INFORMATION_PAGE")
	void requestHomeHealthInformationList3(@Parameter(name = "pageNo") int pageNo, @Parameter(name = "pageSize") int pageSize,
			JsonListener<com.melritix.health.api.bean.HealthInformationInfo> listener);

	/**首页悬浮活动Banner*/
	@Method(url = "HOME_SUSPEND_BANNER")
	void requestHomeSuspendActivityBanner(@Parameter(name = "ssid") String ssid, @Parameter(name = "device_id") String deviceId,
			@Parameter(name = "os") String os, @Parameter(name = "terminal_type") String terminalType,
			@Parameter(name = "version") String version,
			JsonListener<com.melritix.health.api.modules.banner.bean.Banner> listener);

	/**某应用某广告位的广告*/
	@Method(url = "AD_LIST")
	void requestAds(@Parameter(name = "app_id") String appId, @Parameter(name = "position_id") String positionId,
			JsonListener<com.melritix.health.api.bean.AdResponse> listener);

	/**医院服务(绿色通道、网络服务)*/
	@Method(url = "HOSPITAL_SERVICES")
	void requestGetServices(@Parameter(name = "os") String os,
			JsonListener<com.melritix.health.api.bean.HospitalService> listener);

	/**今日是否已签到*/
	@Method(url = "SIGN_IN_STATUS")
	void requestSignInStatus(@Parameter(name = "uid") String uid, @Parameter(name = "token") String token,
			JsonListener<Integer> listener);
	/**积分墙任务: 下载(4)、安装(5)广告应用*/
	@Method(url = "DO_AD_WALL_TASK")
	void requestDoAdWallTask(@Parameter(name = "type") String type, @Parameter(name = "uid") String uid,
			@Parameter(name = "token") String token, @Parameter(name = "task_id") String taskId,
			@Parameter(name = "status") int status, JsonListener<String> listener);
}
