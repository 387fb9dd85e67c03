/*
 * Builds the request addresses that Api's @Method names refer to, as static String fields made of
 * a host getter plus a path. getUrl() adds "V2.0/" to the H5 host and getHealthUrl() adds "hos/";
 * getHealthManageUrl() and getUserUrl() give other hosts. The H5, manage and box getters ask
 * HttpContextManager for the current HttpContext and fall back to a fixed default when there is
 * none. Because the fields are static final, their values are fixed when the class first
 * initializes, while calling a getter later reflects any context set since. Further names arrive
 * through the implemented constant interfaces and from the garlevel ApiConstants.
 */
package com.melritix.health.api;

import com.melritix.health.api.environment.HttpContextManager;
import com.melritix.health.api.modules.checkitem.CheckItemConstants;
import com.melritix.health.api.modules.healthCommunity.HealthCommunityApiConstants;
import com.melritix.health.api.modules.medical.MedicalApiConstants;
import com.melritix.health.api.modules.lottery.LotteryApiConstants;
import com.melritix.health.api.modules.user.UserApiConstants;
import com.melritix.health.api.modules.shop.ShopApiConstants;

/**
 * Implementing the module constant interfaces makes their fields reachable as ApiConstants.NAME,
 * so every constant can be found through one class name. If two of these interfaces declare the
 * same field name, a reference through this class is ambiguous and fails to compile. The exception
 * is when this class declares its own field of that name, which then hides both.
 */
public class ApiConstants implements LotteryApiConstants, HealthCommunityApiConstants, UserApiConstants, CheckItemConstants,
		MedicalApiConstants, ShopApiConstants, com.melritix.health.api.modules.ad.AdApiConstants {
	/**
	 * Equals the HTTP 401 Unauthorized status, so a response status can be compared against this
	 * value rather than the bare number.
	 */
	public static final int NETWORK_AUTH_FAIL = 401;
	public static final String REST_API_TEST_MANAGE = "http://test.local.medapp.example:9696/manager/";
	public static final String TEST_H5_URL = "http://test.local.medapp.example:9696/";
	public static final String HEALTH_URL_SUFFIX = "hos/";
	public static final String COMMON_URL_SUFFIX = "V2.0/";
	public static final String PARAMS_MAP_KEY = "params_map_key";
	public static final String BOX_URL = "http://appapi.medapp.example/V2.0/";
	public static final String H5_URL = "http://mobileapi.medapp.example/";
	public static final String H5_URL_HTTPS = "https://mobileapi.medapp.example/";
	public static final String HEALTH_MANAGE_URL = "http://management.medapp.example/";
	public static final String PRE_H5_URL = "http://c.gray.medwap.example/";
	public static final String PRE_HEALTH_MANAGE_URL = "http://management-c.medapp.example/";
	public static final String H5_URL_DEVELOP = "http://mobileapi.test.stageapp.example:8686/";
	public static final String HEALTH_MANAGE_URL_DEVELOP = "http://mobileapi.test.stageapp.example:8686/manager/";
	public static final String HEALTH_MANAGE_V2_URL_DEVELOP = "http://mobileapi.test.stageapp.example:8686/managerV2/";
	///操作系统类型
	public static final String OS = "1";
	///平台类型
	public static final String APP_TYPE = "1";
	
	/**
	 * Computed once, during class initialization, from whatever manage host HttpContextManager
	 * held at that moment. If the context is set or switched afterwards, this field keeps its
	 * first value, whereas calling getHealthManageUrl() again gives the new host. The getters can
	 * run here, before their own declarations, because the suffix and default fields they read are
	 * compile-time constants that Java inlines.
	 */
	public static final String CHECK_UPDATE = ApiConstants.getHealthManageUrl()+"app/getLatestVersion";
	/**
	 * Shape of a getUrl() address: the H5 host, then "V2.0/", then the path. This one therefore
	 * ends in V2.0/helpTalk/getNoticeList.json after whatever H5 host was current at
	 * initialization.
	 */
	public static final String HOME_NOTICE_LIST = ApiConstants.getUrl()+"helpTalk/getNoticeList.json";
	public static final String WELFARE_MESSAGE_LIST = ApiConstants.getUrl()+"helpTalk/getFuLiSheList.json";
	public static final String UPLOAD_IMG = ApiConstants.getUrl()+"helpTalk/uploadImg.json";
	///健康常识收藏状态
	public static final String HEALTH_INFORMATION_IS_COLLECTION = ApiConstants.getUrl()+"hosInfoComments/findInfoIsCollection.json";
	///健康常识收藏列表
	public static final String HEALTH_INFORMATION_COLLECTION_LIST = ApiConstants.getUrl()+"hosInfoComments/getCollectionList.json";
	///添加到健康常识收藏
	public static final String HEALTH_INFORMATION_ADD_COLLECTION = ApiConstants.getUrl()+"hosInfoComments/addCollectionHosInfo.json";
	///取消健康常识收藏
	public static final String HEALTH_INFORMATION_UNCOLLECTION = ApiConstants.getUrl()+"hosInfoComments/delCollectionHosInfo.json";
	///途径医院
	public static final String ADD_BEEN_HOSPITAL = ApiConstants.getUrl()+"user/adHospitalLog.json";
	///建议
	public static final String COMMENT_SUGGEST = ApiConstants.getUrl()+"suggest/suggest.html";
	///在线
	public static final String ONLINE_PROBLEM_LIST = ApiConstants.getUrl()+"suggest/problem_list.json";
	///是否限速
	public static final String IS_SPEED = ApiConstants.getUrl()+"get_isSpeed.html";
	
	////上传设备信息
	public static final String UPLOAD_DEVICE_NEW = ApiConstants.getUrl()+"deviceinfo/uploadDevice.json";
	////用户行为日志
	public static final String ADD_USER_LOG =ApiConstants.getBoxUrl()+ "user/addUserLog.html";
	////用户离开日志
	public static final String LEAVE_USER_LOG = ApiConstants.getBoxUrl()+"user/userLeaveLog.html";
	
	/**
	 * Target of Api.requestApiFailLog, which sends the failed url and its code. The address sits
	 * under the same common V2.0 prefix as most of the calls it reports on.
	 */
	public static final String API_FAIL_LOG = ApiConstants.getUrl()+"data/saveAppInvokeErrorLog.json";

	/**
	 * Address behind Api.requestMyWallet. The welfare fields further down share its task/ path
	 * under getUrl().
	 */
	public static final String GET_MY_FORTUNE = ApiConstants.getUrl()+"task/myWalletInfo.json";
	///上报每天步数
	public static final String REPORT_CURRENT_STEPS = getUrl() + "task/getDailySportStep.json";
	// Welfare (pedometer)
	public static final String GET_DAILY_SPORT_INFO = getUrl() + "task/getDailySportInfo.json";
	public static final String RECEIVE_DAILY_SPORT_AMOUNT = getUrl() + "task/receiveDailySportAmount.json";

	// ---- online registration ----
	public static final String ADD_HOSPITAL_LOG = getUrl() + "user/addHospitalLog.json";
	/**
	 * The registration block uses getHealthUrl(), which is the H5 host followed by "hos/" instead
	 * of "V2.0/". This field therefore ends in hos/guahao/current_hospital.json.
	 */
	public static final String REGISTRATION_CURRENT_HOSPITAL = getHealthUrl() + "guahao/current_hospital.json";
	public static final String REGISTRATION_CITY_LIST = getHealthUrl() + "guahao/prov_city.json";
	public static final String REGISTRATION_HOSPITAL_LIST = getHealthUrl() + "guahao/hospital_List.json";
	public static final String HOSPITAL_BANNER = getHealthUrl() + "hospital_banner_2/android.json";
	public static final String REGISTRATION_HOSPITAL_SEARCH_LIST = getHealthUrl() + "guahao/search_hospital.json";
	public static final String REGISTRATION_AFFIRM = getHealthUrl() + "guahao/registerAffirm.json";
	public static final String REGISTRATION_DETAIL = getHealthUrl() + "guahao/registerDetail.json";
	public static final String GET_QUEUE_CALL_URL = getHealthUrl() + "getQueueCallUrl.json";
	public static final String DOCTOR_SATISFACTION = getHealthUrl() + "pingjia/reviewDoctorLevelAndCount.html";
	public static final String DOCTOR_COMMENT_LIST = getHealthUrl() + "pingjia/reviewDoctorList.html";
	public static final String COMMENT_DOCTOR = getHealthUrl() + "pingjia/reviewDoctor.html";
	// health information
	public static final String HEALTH_EAT_COLUMN_LIST = getUrl() + "health_center/columnlist.json";
	public static final String HEALTH_EAT_PAGE_LIST = getUrl() + "health_center/pagelist.json";
	public static final String MY_LABER_LIST = getHealthUrl() + "health/user_tag_list.json";
	public static final String SAVE_THE_USER_LABER = getHealthUrl() + "health/save_user_tag.json";
	/**
	 * Unlike its neighbours, this path has no .json or .html suffix; nothing is appended after
	 * data/datalog.
	 */
	public static final String ADD_DATA_LOG = getUrl() + "data/datalog";
	public static final String HEALTH_SERVICE_SEARCH_LIST = getHealthUrl() + "service/search_service.json";
	public static final String HEALTH_SERVICE_WATCH = getHealthUrl() + "service/watch_service.json";
	// the health service screen
	public static final String HEALTH_SERVICE_BANNER = getHealthUrl() + "service/banner.json";
	public static final String HEALTH_SERVICE_TYPE_LIST = getHealthUrl() + "service/type_list.json";
	public static final String HEALTH_SERVICE_LIST = getHealthUrl() + "service/service_list.json";
	public static final String HEALTH_SERVICE_LIKE = getHealthUrl() + "service/like_service.json";
	// ---- message centre ----
	public static final String HOME_MESSAGE_LIST = getUrl() + "message/messageList.json";
	public static final String CANCEL_HEALTH_CIRCLE_TIPS = getUrl() + "message/cancelTips.json";
	/**
	 * One of three fields built on getBoxUrl(), so device uploads go to the context's REST API
	 * host when one is set. UPLOAD_DEVICE_NEW above uses getUrl() instead.
	 */
	public static final String UPLOAD_DEVICE_INFO = getBoxUrl() + "deviceinfo/upload.html";
	public static final String DO_AD_WALL_TASK = getUrl() + "adWall/doTask.json";
	public static final String HEALH_SYMPTOM_CYCLOPEDIA_SEARCH_LIST = getHealthUrl() + "health/search_baike.json";
	/**
	 * Ends in "?id=", so a detail page address is completed by appending the id: an id of 12 gives
	 * h5/zzbk.html?id=12 after the H5 host. It points at an H5 page with no V2.0 or hos suffix,
	 * unlike the JSON endpoints around it.
	 */
	public static final String SYMPTOM_CYCLOPEDIA_DETAIL_H5 = getH5Url() + "h5/zzbk.html?id=";
	public static final String HEALTH_SEARCH = getHealthUrl() + "health/search.json";
	public static final String HEALTH_INFORMATION_SEARCH_LIST = getHealthUrl() + "health/search_zixun.json";
	public static final String HEALTH_WAR_HEROES_LIST = getUrl() + "health_center/heroList.json";
	public static final String HEALTH_EVERYDAY_INFORMATION_LIST = getHealthUrl() + "health/everyday_zixun_list.json";
	public static final String HEALTH_INFORMATION_TYPE_LIST = getHealthUrl() + "health/zixun_type_list.json";
	public static final String HOME_HEALTH_INFORMATION_LIST = getHealthUrl() + "health/my_health_list.json";
	public static final String HEALTH_INFORMATION_LIST = getHealthUrl() + "health/all_health_list.json";
	public static final String HEALTH_GET_BODY = getHealthUrl() + "health/body_info.json";
	public static final String HEALTH_GET_DISEASELIST = getHealthUrl() + "health/disease_list.json";
	public static final String HEALTH_WAR_CATEGORY_LIST = getUrl() + "health_center/fightcategory.json";
	public static final String HEALTH_WAR_LIST = getUrl() + "health_center/fightlist.json";

	/**
	 * Server failure codes are kept as Strings, so they are matched against the code text a reply
	 * carries with getCode().equals(code) rather than by number.
	 */
	public enum ApiFailCode{
		LOGIN_PHONE_NUMBER_NONE("20003"),
		HEALTH_MUTUAL_HELP_DELETED("20037");

		private String mCode;
		ApiFailCode(String code) {
			mCode = code;
		}

		public String getCode() {
			return mCode;
		}
	}

	// ---- media ----
	public static final String ADD_DOWNLOAD = getUrl() + "user/download.html";
	/**
	 * Copies the value from the garlevel ApiConstants class when this class initializes, so both
	 * classes hold the same address and requestRecreationDetail can name it as APP_DETAIL.
	 * GAME_DETAIL and VIDEO_DETAIL below are copied the same way, but no method declared in Api
	 * itself names them.
	 */
	public static final String APP_DETAIL = com.garlevel.app.api.ApiConstants.APP_DETAIL;
	public static final String GAME_DETAIL = com.garlevel.app.api.ApiConstants.GAME_DETAIL;
	public static final String VIDEO_DETAIL = com.garlevel.app.api.ApiConstants.VIDEO_DETAIL;
	public static final String NECESSARY_APP = com.garlevel.app.api.ApiConstants.NECESSARY_APP;
	public static final String NEW_ADD_PRODUCT = com.garlevel.app.api.ApiConstants.NEW_ADD_PRODUCT;
	public static final String HOME_PAGE_APP = com.garlevel.app.api.ApiConstants.HOME_PAGE_APP;
	public static final String HOME_PAGE_GAME = com.garlevel.app.api.ApiConstants.HOME_PAGE_GAME;
	public static final String TAG_FILTER = com.garlevel.app.api.ApiConstants.TAG_FILTER;
	public static final String PRODUCT_FILES = com.garlevel.app.api.ApiConstants.PRODUCT_FILES;
	public static final String ADD_FAVORITES = com.garlevel.app.api.ApiConstants.ADD_FAVORITES;
	public static final String DELETE_FAVORITES = com.garlevel.app.api.ApiConstants.DELETE_FAVORITES;
	/**
	 * Unlike the copied media fields around it, this one is built here from getUrl(), so it
	 * follows this class's H5 host rather than the garlevel values.
	 */
	public static final String FLOW_LIMITED = getUrl() + "video/flow_limited.json";
	public static final String MOVIEANDLIVELOG = com.garlevel.app.api.ApiConstants.MOVIEANDLIVELOG;
	public static final String ADD_PV = getUrl() + "product/addPv.html";
	public static final String PINGPINGTONG_LIST = com.garlevel.app.api.ApiConstants.PINGPINGTONG_LIST;
	public static final String USER_GETCARDCOUNT = com.garlevel.app.api.ApiConstants.USER_GETCARDCOUNT;
	public static final String TV_HOT_LIVE_LIST = getUrl() + "tvlive/hot_live_list.json";
	public static final String TV_HOT_TRAILER_LIST = getUrl() + "tvlive/hot_trailer_list.json";
	public static final String TV_ADD_SUBSCRIBE = getUrl() + "tvlive/add_subscribe.json";
	public static final String TV_BANNER_PROGRAM_LIST = getUrl() + "tvlive/banner_program_list.json";
	public static final String TV_FIND_BY_CHANNEL = getUrl() + "tvlive/find_by_channel.json";
	public static final String TV_MY_SUBSCRIBE = getUrl() + "tvlive/my_subscribe.json";
	public static final String TV_DEL_SUBSCRIBE = getUrl() + "tvlive/del_subscribe.json";
	/**
	 * The only TV address built from getUserUrl(), which reads the garlevel ApiConstants. The card
	 * purchase therefore uses the older user host, while the other TV lists use the H5 host.
	 */
	public static final String TV_BUY_CARD = getUserUrl() + "user/buy_tv_card.json";

	// ---- older portal ----
	///共享网络的用户 / 添加 / 删除
	public static final String SHARE_NET_USER_LIST = getUrl() + "speedBill/user_list.json";
	public static final String SHARE_NET_USER_ADD = getUrl() + "speedBill/user_add.json";
	public static final String SHARE_NET_USER_DELETE = getUrl() + "speedBill/user_del.json";
	///搜索: 匹配词条 / 热搜 / 历史(列表、添加、删除)
	public static final String SEARCH_MATCHING = getUrl() + "search/t_search.json";
	public static final String HOT_SEARCH = getUrl() + "search/hot_search.json";
	public static final String SEARCH_HISTORY = getUrl() + "search/my_list.json";
	public static final String ADD_SEARCH_HISTORY = getUrl() + "search/my_add.json";
	public static final String DELETE_SEARCH_HISTORY = getUrl() + "search/my_del.json";
	///科室排行
	public static final String DEPARTMENT_TOP_LIST = getHealthUrl() + "department/topList.json";
	///有免费WiFi的医院
	public static final String HOSPITAL_WITH_WIFI_LIST = getHealthUrl() + "hospital/wifiList.json";
	///就医指南列表 / 搜索 / 医院详情
	public static final String MEDICAL_GUIDE_LIST = getHealthUrl() + "medicalGuide/list.json";
	public static final String MEDICAL_GUIDE_SEARCH = getHealthUrl() + "medicalGuide/search.json";
	public static final String MEDICAL_GUIDE_DETAIL = getHealthUrl() + "medicalGuide/detail.json";
	///医院列表 / 删除记录
	public static final String HOSPITAL_LIST = getUrl() + "hospital/myList.json";
	public static final String DEL_HOSPITAL_RECORDS = getUrl() + "hospital/delRecord.json";
	///科室找医生: 一级、二级科室 / 城市的医院 / 医生(首次、按条件) / 记下所选
	public static final String TOP_DEPARTMENT = getHealthUrl() + "department/top.json";
	public static final String DEPARTMENT_CHILD = getHealthUrl() + "department/child.json";
	public static final String DEPARTMENT_HOSPITAL_LIST = getHealthUrl() + "department/hospitals.json";
	public static final String FIRST_DEPARTMENT_DOCTOR_LIST = getHealthUrl() + "department/firstDoctors.json";
	public static final String DEPARTMENT_DOCTOR_LIST = getHealthUrl() + "department/doctors.json";
	public static final String SAVE_DEPT_DOCTOR_SELECT = getHealthUrl() + "department/saveSelect.json";
	///院内上网加速: 开通 / 关闭 (the older portal's user host)
	public static final String OPEN_HOSPITAL_BILL = getUserUrl() + "speedBill/open.html";
	public static final String CLOSS_HOSPITAL_BILL = getUserUrl() + "speedBill/close.html";
	///搜索医院
	public static final String HOSPITAL_SEARCH_LIST = getHealthUrl() + "hospital/search.json";
	///医院室内地图: 地图服务 (地图数据、定位服务地址)
	public static final String INDOOR_MAP_SERVER = getHealthUrl() + "indoor/map/";
	///广告位的广告 / 广告记录
	public static final String AD_LIST = getUrl() + "ad/list.json";
	public static final String AD_LOG = getUrl() + "ad/log.json";
	///上网加速: 服务列表 / 广告; 去医护理、问诊的页面地址
	public static final String FASTER_SURFING_LIST = getUrl() + "speedUp/serviceList.json";
	public static final String FASTER_SURFING_ADS_LIST = getUrl() + "speedUp/adList.json";
	public static final String QU_YI_NURSE_URL = getHealthUrl() + "nurse/url.json";
	public static final String INQUIRY_CLICK = getHealthUrl() + "inquiry/url.json";
	///服务模块: 全部模块 / 功能列表 / 搜索
	public static final String MODULE_LIST = getUrl() + "module/list.json";
	public static final String FUNCTION_LIST = getUrl() + "module/functionList.json";
	public static final String MODULE_FIND = getUrl() + "module/find.json";
	///门户首页: 快捷入口 / 特色功能 / 卡片、卡片点击 / 资讯分页 / 悬浮活动 / 签到状态
	public static final String HOME_NAVIGATION_LIST = getUrl() + "home/navigation.json";
	public static final String HOME_FEATURES = getUrl() + "home/features.json";
	public static final String HOME_CARD_LIST = getUrl() + "home/cardList.json";
	public static final String HOME_CARD_STATISTICS = getUrl() + "home/cardClick.json";
	public static final String HOME_HEALTH_INFORMATION_PAGE = getUrl() + "home/healthList.json";
	public static final String HOME_SUSPEND_BANNER = getUrl() + "home/suspendBanner.json";
	public static final String SIGN_IN_STATUS = getUrl() + "health_center/signOrNot.json";
	public static final String HOSPITAL_SERVICES = getHealthUrl() + "service/app_home.json";
	// ---- welfare: health tasks, points, wallet ----
	public static final String HEALTH_TASK_LIST = ApiConstants.getUrl()+"task/getTaskList.json";
	public static final String HEALTH_TASK_SIGN_IN = ApiConstants.getUrl()+"task/signIn.json";
	public static final String USER_GET_SCORE = ApiConstants.getUrl()+"user/getScore.json";
	public static final String HEALTH_SCORE = ApiConstants.getUrl()+"task/getHealthScore.json";
	public static final String HEALTH_POINT_LEVEL = ApiConstants.getUrl()+"task/getLevelList.json";
	public static final String HEALTH_LEVEL_EQUITY = ApiConstants.getUrl()+"task/getLevelEquity.json";
	public static final String HEALTH_POINT_DUIBA = ApiConstants.getUrl()+"task/getExchangeEntry.json";
	public static final String HEALTH_TARENTO_RANKING = ApiConstants.getUrl()+"task/getTarentoRanking.json";
	public static final String WELFARE_LIST = ApiConstants.getUrl()+"task/getWelfareList.json";
	public static final String TIME_LIMITED_TASK = ApiConstants.getUrl()+"task/getLimitTask.json";
	public static final String TIME_LIMITED_TASK_COMMIT = ApiConstants.getUrl()+"task/commitLimitTask.json";
	public static final String MY_FORTUNE_RECORD = ApiConstants.getUrl()+"task/myWalletRecord.json";
	public static final String MY_EXCHANGE_CARD = ApiConstants.getUrl()+"task/myExchangeCard.json";
	public static final String USE_EXCHANGE_CARD = ApiConstants.getUrl()+"task/useExchangeCard.json";
	///互助达人活动结果 (MutualHelpApi, 赚积分页)
	public static final String HEALTH_MUTUAL_HELP_RESULT = ApiConstants.getUrl()+"helpTalk/getMutualHelpResult.json";
	// ---- mutual-help Q&A: MutualHelpApi ----
	public static final String HEALTH_MUTUAL_HELP_TAG_LIST = ApiConstants.getUrl()+"helpTalk/getTopicList.json";
	/**
	 * Same path as HEALTH_MUTUAL_HELP_TAG_LIST just above, so either name gives the identical
	 * address. Changing the path in one field does not change the other.
	 */
	public static final String QUESTION_TAGS = ApiConstants.getUrl()+"helpTalk/getTopicList.json";
	public static final String HEALTH_MUTUAL_HELP_LIST = ApiConstants.getUrl()+"helpTalk/getTalkList.json";
	public static final String HEALTH_MUTUAL_HELP_RECOMMEND_LIST = ApiConstants.getUrl()+"helpTalk/getRecommendTalkList.json";
	public static final String HEALTH_MUTUAL_HELP_TODAY_RECOMMEND_LIST = ApiConstants.getUrl()+"helpTalk/getTodayRecommendList.json";
	public static final String HEALTH_MUTUAL_HELP_DETAIL = ApiConstants.getUrl()+"helpTalk/getTalkDetail.json";
	public static final String TALK_SUBMIT = ApiConstants.getUrl()+"helpTalk/submitTalk.json";
	public static final String HEALTH_MUTUAL_HELP_REPLY_SUBMIT = ApiConstants.getUrl()+"helpTalk/submitReply.json";
	public static final String HEALTH_MUTUAL_HELP_REPLY_PRAISE = ApiConstants.getUrl()+"helpTalk/praiseReply.json";
	public static final String HEALTH_MUTUAL_HELP_REPLY_REWARD = ApiConstants.getUrl()+"helpTalk/rewardReply.json";
	public static final String HEALTH_MY_MUTUAL_HELP_QUESTION_LIST = ApiConstants.getUrl()+"helpTalk/myTalkList.json";
	public static final String HEALTH_MY_MUTUAL_HELP_QUESTION_DELETE = ApiConstants.getUrl()+"helpTalk/deleteTalk.json";
	public static final String HEALTH_MY_MUTUAL_HELP_REPLY_LIST = ApiConstants.getUrl()+"helpTalk/myReplyList.json";
	public static final String HEALTH_MUTUAL_QA_REPLY_ME_LIST = ApiConstants.getUrl()+"helpTalk/replyMeList.json";

	// ---- older topic screens ----
	public static final String GETTOPICLIST = com.garlevel.app.api.ApiConstants.GETTOPICLIST;
	public static final String GETTOPICREDSING = com.garlevel.app.api.ApiConstants.GETTOPICREDSING;
	public static final String GETTOPICDETAIL = com.garlevel.app.api.ApiConstants.GETTOPICDETAIL;
	public static final String GETCOMMENTLIST = com.garlevel.app.api.ApiConstants.GETCOMMENTLIST;
	public static final String POSTCOMMENT = com.garlevel.app.api.ApiConstants.POSTCOMMENT;
	public static final String GETMYTOPICLIST = com.garlevel.app.api.ApiConstants.GETMYTOPICLIST;
	public static final String VOTE = com.garlevel.app.api.ApiConstants.VOTE;
	// ---- mall and payment ----
	/**兑吧积分商城免登录地址*/
	public static final String DUIBA_LOGIN_URL = ApiConstants.getHealthManageUrl() + "app/duiba/autoLoginUrl";

	// ---- medical tools ----
	/**疾病百科详情, 后接 id*/
	public static final String ZZBKDETAIL = getH5Url() + "h5/zzbk.html?platform_os=1&id=";
	/**胎动计数: 保存, 记录, 孕妈圈*/
	public static final String FETAL_MOVEMENT_COUNT_ADD = getHealthUrl() + "fetalMovement/save.json";
	public static final String FETAL_MOVEMENT_COUNT_LIST = getHealthUrl() + "fetalMovement/list.json";
	public static final String FETAL_MOVEMENT_COUNT_CIRCLE = getHealthUrl() + "fetalMovement/circle.json";
	/**服药助手*/
	public static final String TAKE_MEDICINE_LIST = getHealthUrl() + "drug/list.json";
	public static final String TAKE_MEDICINE_TIMES = getHealthUrl() + "drug/frequencyList.json";
	public static final String TAKE_MEDICINE_SAVE = getHealthUrl() + "drug/save.json";
	public static final String TAKE_MEDICINE_DETAIL = getHealthUrl() + "drug/detail.json";
	public static final String TAKE_MEDICINE_DELETE = getHealthUrl() + "drug/delete.json";
	public static final String TAKE_MEDICINE_PUNCH = getHealthUrl() + "drug/punch.json";
	public static final String TAKE_MEDICINE_PUNCH_LIST = getHealthUrl() + "drug/punchList.json";
	public static final String TAKE_MEDICINE_SCAN_CODE = getHealthUrl() + "drug/scanCode.json";
	/**康复计划*/
	public static final String RECOVERY_PLAN_DEPARTMENTS = getHealthUrl() + "recoveryPlan/departments.json";
	public static final String RECOVERY_PLAN_LIST = getHealthUrl() + "recoveryPlan/plans.json";
	public static final String RECOVERY_PLAN_BEGIN_DETAIL = getHealthUrl() + "recoveryPlan/planInfo.json";
	public static final String RECOVERY_PLAN_BEGIN = getHealthUrl() + "recoveryPlan/begin.json";
	public static final String RECOVERY_PLAN_DETAIL = getHealthUrl() + "recoveryPlan/day.json";
	public static final String RECOVERY_PLAN_UNFINISHED = getHealthUrl() + "recoveryPlan/unfinished.json";
	public static final String RECOVERY_PLAN_MARK_FINISH = getHealthUrl() + "recoveryPlan/finishTask.json";
	public static final String RECOVERY_PLAN_TASK_DETAIL = getHealthUrl() + "recoveryPlan/taskInfo.json";
	public static final String RECOVERY_PLAN_RESET_TIME = getHealthUrl() + "recoveryPlan/resetTime.json";
	public static final String RECOVERY_PLAN_CLOSE = getHealthUrl() + "recoveryPlan/close.json";
	public static final String RECOVERY_PLAN_HISTORY = getHealthUrl() + "recoveryPlan/history.json";
	public static final String RECOVERY_PLAN_COMMENT_LIST = getHealthUrl() + "recoveryPlan/comments.json";
	public static final String RECOVERY_PLAN_ADD_COMMENT = getHealthUrl() + "recoveryPlan/addComment.json";
	public static final String RECOVERY_PLAN_SEARCH = getHealthUrl() + "recoveryPlan/search.json";
	public static final String RECOVERY_PLAN_SEARCH_COUNT = getHealthUrl() + "recoveryPlan/searchCount.json";
	/**康复计划分享页(二维码)*/
	public static final String RECOVERY_PLAN_SHARE = getH5Url() + "h5/recoveryPlan/share.html";

	/**
	 * Needs both a current HttpContext and a non-null REST API host from it. With both present,
	 * the address is that host plus "V2.0/"; otherwise it is BOX_URL, which already ends in V2.0/,
	 * so both branches give the same shape. Within this class, only ADD_USER_LOG, LEAVE_USER_LOG
	 * and UPLOAD_DEVICE_INFO use it.
	 */
	private static String getBoxUrl() {
		if(HttpContextManager.getInstance().getHttpContext() != null && HttpContextManager.getInstance().getHttpContext().getRestApiApi() != null){
			return HttpContextManager.getInstance().getHttpContext().getRestApiApi() + COMMON_URL_SUFFIX;
		}
		return BOX_URL;
	}

	public static String getDefaultH5Url() {
		// Returns the fixed H5_URL whatever the context holds; getH5Url falls back to it when
		// there is no context.
		return H5_URL;
	}
	
	public static String getDefaultManageUrl(){
		return HEALTH_MANAGE_URL;
	}
	
	/**
	 * Returns the context's H5 host whenever a context exists; the default is used only when
	 * HttpContextManager holds no context. Every getUrl(), getHealthUrl() and getAdUrl() address
	 * builds on this result.
	 */
	public static String getH5Url() {
		if(HttpContextManager.getInstance().getHttpContext() != null){
			return HttpContextManager.getInstance().getHttpContext().getRestApiH5();
		}
		return getDefaultH5Url();
	}

	/** The smart inquiry page of the older mine tab. */
	public static String getSmartInquiryUrl() {
		return getH5Url() + "h5/smart-inquiry.html";
	}

	/**
	 * Same pattern as getH5Url, for the manage host: the context's value when a context exists,
	 * otherwise HEALTH_MANAGE_URL. CHECK_UPDATE and DUIBA_LOGIN_URL take their host from here.
	 */
	public static String getHealthManageUrl(){
		if(HttpContextManager.getInstance().getHttpContext() != null){
			return HttpContextManager.getInstance().getHttpContext().getRestApiManage();
		}
		return getDefaultManageUrl();
	}

	/**
	 * With a context, returns getRestApiManageV2(). Without one, it falls back to
	 * getDefaultManageUrl(), the same default the first manage getter uses. getHost(4) reaches it.
	 */
	public static String getHealthManageV2Url(){
		if(HttpContextManager.getInstance().getHttpContext() != null){
			return HttpContextManager.getInstance().getHttpContext().getRestApiManageV2();
		}
		return getDefaultManageUrl();
	}

	/** The saved environments carry no host of their own for ads: ads come from the H5 host. */
	public static String getAdUrl() {
		return getH5Url();
	}

	/**
	 * Appends "hos/" to the H5 host on each call. Fields built from it, such as the registration
	 * and recovery plan addresses, keep the host seen at class initialization.
	 */
	public static String getHealthUrl() {
		return getH5Url() + HEALTH_URL_SUFFIX;
	}
	
	/** The saved environments carry no host of its own for the newer health API: it is the health host. */
	public static String getHealthNewUrl() {
		return getHealthUrl();
	}

	/** The older user host (points shop, cards): the same saved environment the older Api reads. */
	public static String getUserUrl() {
		// Reads the host from the garlevel ApiConstants class on each call, so TV_BUY_CARD and the
		// in-hospital speed-up addresses share that class's user host.
		return com.garlevel.app.api.ApiConstants.getUserUrl();
	}

	/**
	 * The common prefix: the H5 host followed by "V2.0/", the same suffix getBoxUrl adds to its
	 * own host. Because it is called afresh each time, it reflects a context set after class
	 * initialization, unlike the fields built from it.
	 */
	public static String getUrl() {
		return getH5Url() + COMMON_URL_SUFFIX;
	}

	/**
	 * 获取服务器tabIndex对应的地址
	 */
	public static String getHost(int tabIndex){
		// Maps a tab index to a host through a chain of comparisons: 4 gives the V2 manage host, 3
		// the health host (H5 plus hos/), 2 the manage host, 1 the bare H5 host and 0 the common
		// V2.0 prefix. Any other value, negative or above 4, yields an empty string, so a caller
		// appending a path then gets just that path.
		return tabIndex == 4 ? getHealthManageV2Url() :
				tabIndex == 3 ? getHealthUrl() :
						tabIndex == 2 ? getHealthManageUrl() :
								tabIndex == 1 ? getH5Url() :
										tabIndex == 0 ? getUrl() :
												"";
	}

}
