/*
 * Defines the event ids the app reports to MobclickAgent analytics and sends those events. Each
 * public String constant holds one event id, and most of them carry a runtime @Value annotation
 * whose name is a readable label. A further group has no annotation and takes its label from a
 * string resource instead. reportEventByKey finds a label for an id in two steps: first a string
 * resource picked by matching the id against that group, then reflection on the field whose Java
 * name equals the id. It then hands the id and label to reportEventWithLabel. The build*Param
 * helpers make one-entry maps for reportEventWithParams, a second path that sends key/value
 * attributes instead of a label, and every member is static with no shared mutable state.
 */
package com.melritix.app.health.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.melritix.app.base.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计分析
 */

public class UmengHelper {

    public static final String HL_SOURCE          = "hlsource";

    /**
     * From here on, each annotated constant's field name is spelled exactly like its string value,
     * and reportEventByKey relies on that because its fallback looks up the field by the event id
     * it receives. The annotation's name becomes the label: key "appKPCount" yields label
     * "app开屏计数". Keep the field name and the value identical when adding a constant, or the
     * fallback cannot find the annotation.
     */
    @Value(name = "app开屏计数")
    public static final String appKPCount         = "appKPCount";
    /**
     * None of these annotated ids has a branch in reportEventByKey's resource chain, so the label
     * always comes from the annotation. For example, reportEventByKey(ctx, Mine_vist) sends
     * Mine_vist with the label "首页_个人中心页面访问".
     */
    @Value(name = "首页_个人中心页面访问")
    public static final String Mine_vist          = "Mine_vist";
    @Value(name = "首页_血型遗传")
    public static final String Homepage_BloodTest_click          = "Homepage_BloodTest_click";
    @Value(name = "首页_疾病百科")
    public static final String Homepage_Disease_click          = "Homepage_Disease_click";
    @Value(name = "首页_天天运动")
    public static final String Homepage_Sport_click          = "Homepage_Sport_click";
    @Value(name = "首页_积分商城")
    public static final String Homepage_Store_click          = "Homepage_Store_click";
    @Value(name = "首页_体重指数BMI")
    public static final String Homepage_BMI_click          = "Homepage_BMI_click";
    @Value(name = "首页_预约陪诊")
    public static final String Homepage_Accompanied_click          = "Homepage_Accompanied_click";
    @Value(name = "首页_早起夺宝")
    public static final String Homepage_GetUpEarly_click          = "Homepage_GetUpEarly_click";
    @Value(name = "首页_健康测评")
    public static final String Homepage_TestGame_click          = "Homepage_TestGame_click";
    @Value(name = "首页_天天领奖")
    public static final String Homepage_Advertising_click          = "Homepage_Advertising_click";
    @Value(name = "首页_个人中心")
    public static final String Homepage_Mine_click          = "Homepage_Mine_click";
    @Value(name = "首页_备用入口2")
    public static final String Homepage_Entrance2_click          = "Homepage_Entrance2_click";
    @Value(name = "首页_备用埋点3_点击")
    public static final String Homepage_Entrance3_click          = "Homepage_Entrance3_click";
    @Value(name = "首页_备用埋点4_点击")
    public static final String Homepage_Entrance4_click          = "Homepage_Entrance4_click";
    @Value(name = "首页_首页")
    public static final String Homepage_vist          = "Homepage_vist";
    @Value(name = "支付成功进入")
    public static final String paySuc_enter          = "paySuc_enter";
    @Value(name = "确认订单页进入")
    public static final String firmOrder_enter          = "firmOrder_enter";
    @Value(name = "确认订单页返回")
    public static final String firmOrder_return          = "firmOrder_return";
    @Value(name = "确认订单页点击地址")
    public static final String firmOrder_address          = "firmOrder_address";
    @Value(name = "确认订单页购买")
    public static final String firmOrder_buy          = "firmOrder_buy";
    @Value(name = "订单详情页确认收货")
    public static final String orderDetail_confirm          = "orderDetail_confirm";
    @Value(name = "订单详情页进入")
    public static final String orderDetail_enter          = "orderDetail_enter";
    @Value(name = "订单详情页付款")
    public static final String orderDetail_pay          = "orderDetail_pay";
    @Value(name = "订单列表页确认收货")
    public static final String order_confirm          = "order_confirm";
    @Value(name = "订单列表页进入")
    public static final String order_enter          = "order_enter";
    @Value(name = "订单列表页付款")
    public static final String order_pay          = "order_pay";
    @Value(name = "预约成功页进入")
    public static final String bookSuc_enter          = "bookSuc_enter";
    @Value(name = "在线支付页进入")
    public static final String pay_enter          = "pay_enter";
    @Value(name = "在线支付页确认支付")
    public static final String pay_confirm          = "pay_confirm";
    @Value(name = "在线支付页返回")
    public static final String pay_return          = "pay_return";
    @Value(name = "解读支付成功页填写问卷")
    public static final String callreadPaySuc_fill          = "callreadPaySuc_fill";
    @Value(name = "点预约")
    public static final String paySuc_book          = "paySuc_book";
    /**
     * Ids are matched with case-sensitive String.equals and getDeclaredField, so callers should
     * pass these constants rather than retyped strings. A key such as "Register_enter" would find
     * no field and report an empty label.
     */
    @Value(name = "登录页点击登录")
    public static final String register_clickregister          = "register_clickregister";
    @Value(name = "登录页进入")
    public static final String register_enter          = "register_enter";
    @Value(name = "登录页点击发送验证码")
    public static final String register_sendVC          = "register_sendVC";
    @Value(name = "登录页点击切换验证码")
    public static final String register_switchVC          = "register_switchVC";
    @Value(name = "登录页点击切换密码")
    public static final String register_switchPW          = "register_switchPW";
    @Value(name = "一键登录页_点击登录")
    public static final String oneRegister_clickRegister          = "oneRegister_clickRegister";
    @Value(name = "一键登录页_点击其他登录")
    public static final String oneRegister_otherRegister          = "oneRegister_otherRegister";
    @Value(name = "一键登录页_提示")
    public static final String oneRegister_tip          = "oneRegister_tip";
    @Value(name = "一键登录页_进入")
    public static final String oneRegister_enter          = "oneRegister_enter";
    @Value(name = "登录页提示")
    public static final String tip          = "tip";
    @Value(name = "拍照_进入")
    public static final String photoTake_enter          = "photoTake_enter";
    @Value(name = "拍照_拍照")
    public static final String photoTake_take          = "photoTake_take";
    @Value(name = "拍照_选择照片")
    public static final String photoTake_pick          = "photoTake_pick";
    @Value(name = "裁剪_重拍")
    public static final String photoCut_re          = "photoCut_re";
    @Value(name = "裁剪_完成")
    public static final String photoCut_complete          = "photoCut_complete";
    @Value(name = "裁剪_进入")
    public static final String photoCut_enter          = "photoCut_enter";
    @Value(name = "识别_进入")
    public static final String photoDiscern_enter          = "photoDiscern_enter";
    @Value(name = "识别_添加")
    public static final String photoDiscern_add          = "photoDiscern_add";
    @Value(name = "识别_修改")
    public static final String photoDiscern_alter          = "photoDiscern_alter";
    @Value(name = "识别_重拍")
    public static final String photoDiscern_re          = "photoDiscern_re";
    @Value(name = "识别_删除")
    public static final String photoDiscern_delete          = "photoDiscern_delete";
    @Value(name = "识别_保存并解读")
    public static final String photoDiscern_read          = "photoDiscern_read";
    @Value(name = "解读教程_进入")
    public static final String photoRead_enter          = "photoRead_enter";
    @Value(name = "解读教程_立即开启")
    public static final String photoRead_open          = "photoRead_open";
    @Value(name = "问卷提交页提交预约")
    public static final String questionnaireFill_book          = "questionnaireFill_book";
    @Value(name = "问卷提交页进入")
    public static final String questionnaireFill_enter          = "questionnaireFill_enter";
    @Value(name = "解读记录页预约")
    public static final String readrecord_book          = "readrecord_book";
    @Value(name = "解读记录页改约")
    public static final String readrecord_change          = "readrecord_change";
    @Value(name = "解读记录页进入")
    public static final String readrecord_enter          = "readrecord_enter";
    @Value(name = "解读记录页填写问卷")
    public static final String readrecord_fill          = "readrecord_fill";
    @Value(name = "解读记录页评价")
    public static final String readrecord_evaluate          = "readrecord_evaluate";
    @Value(name = "解读记录页查看总结")
    public static final String readrecord_sum          = "readrecord_sum";
    /**
     * Each of these ids is reported as its own event with its own label. Renaming a field here
     * without also changing its value breaks the annotation lookup for that id, while the raw id
     * sent to MobclickAgent stays the same.
     */
    @Value(name = "套餐列表_进入")
    public static final String checkList_enter          = "checkList_enter";
    @Value(name = "套餐列表_套餐点击")
    public static final String checkList_check          = "checkList_check";
    @Value(name = "套餐列表_类型点击")
    public static final String checkList_sort          = "checkList_sort";
    @Value(name = "套餐列表_地址点击")
    public static final String checkList_address          = "checkList_address";
    @Value(name = "套餐列表_综合点击")
    public static final String checkList_comprehensive          = "checkList_comprehensive";
    @Value(name = "套餐列表_销量点击")
    public static final String checkList_sales          = "checkList_sales";
    @Value(name = "套餐列表_价格点击")
    public static final String checkList_price          = "checkList_price";
    @Value(name = "套餐列表_筛查疾病点击")
    public static final String checkList_disease          = "checkList_disease";
    @Value(name = "套餐列表_人群点击")
    public static final String checkList_crowd          = "checkList_crowd";
    @Value(name = "套餐列表_性别点击")
    public static final String checkList_sex          = "checkList_sex";
    @Value(name = "套餐列表_医院点击")
    public static final String checkList_hos          = "checkList_hos";
    @Value(name = "医院列表_套餐点击")
    public static final String hospitallist_check          = "hospitallist_check";
    @Value(name = "医院列表_医院列表综合点击")
    public static final String hospitallist_comprehensive          = "hospitallist_comprehensive";
    @Value(name = "医院列表_销量点击")
    public static final String hospitallist_sales          = "hospitallist_sales";
    @Value(name = "医院列表_距离点击")
    public static final String hospitallist_distance          = "hospitallist_distance";
    @Value(name = "医院列表_医院点击")
    public static final String hospitallist_hos          = "hospitallist_hos";
    @Value(name = "医院详情_进入")
    public static final String hospitalDetail_enter          = "hospitalDetail_enter";
    @Value(name = "医院详情_套餐点击")
    public static final String hospitalDetail_check          = "hospitalDetail_check";
    @Value(name = "定制体检_定制开始进入")
    public static final String orderStart_enter          = "orderStart_enter";
    @Value(name = "定制体检_定制开始查看")
    public static final String orderStart_look          = "orderStart_look";
    @Value(name = "定制体检_定制开始开启定制")
    public static final String orderStart_open          = "orderStart_open";
    @Value(name = "体检页点击定制体检")
    public static final String check_personalCheck          = "check_personalCheck";
    @Value(name = "体检页点击医院")
    public static final String check_hospitalCheck          = "check_hospitalCheck";
    @Value(name = "体检页点击团检")
    public static final String check_groupCheck          = "check_groupCheck";
    @Value(name = "体检页点击套餐")
    public static final String check_planCheck          = "check_planCheck";
    @Value(name = "体检页点击报告查询")
    public static final String check_query          = "check_query";
    @Value(name = "体检页点击报告解读")
    public static final String check_read          = "check_read";
    @Value(name = "体检页点击我的报告")
    public static final String check_report          = "check_report";
    @Value(name = "体检页点击预约记录")
    public static final String check_appointRecord          = "check_appointRecord";
    @Value(name = "体检页点击顶部banner")
    public static final String check_topBanner          = "check_topBanner";
    @Value(name = "体检页点击banner")
    public static final String check_banner          = "check_banner";
    @Value(name = "体检页点击导航")
    public static final String check_navigate          = "check_navigate";
    @Value(name = "体检页点击资讯")
    public static final String check_inf          = "check_inf";
    @Value(name = "体检页_点击拍照解读")
    public static final String check_photoRead          = "check_photoRead";
    @Value(name = "体检页进入")
    public static final String check_enter          = "check_enter";
    @Value(name = "天天运动_页面访问")
    public static final String Sport_vist     = "Sport_vist";
    @Value(name = "特权中心_等级权益页面访问")
    public static final String PrivilegeCenter_AllPrivilege_vist     = "PrivilegeCenter_AllPrivilege_vist";
    @Value(name = "消息_天天运动_点击")
    public static final String News_Sport_click          = "News_Sport_click";
    @Value(name = "消息_积分商城_频道点击")
    public static final String News_Store_click          = "News_Store_click";
    @Value(name = "消息_积分商城_入口点击")
    public static final String News_Store_vist          = "News_Store_vist";
    @Value(name = "通知列表点击")
    public static final String News_NoticeList_click          = "News_NoticeList_click";
    @Value(name = "我的页面_点击福利社")
    public static final String mypage_welfare          = "mypage_welfare";
    @Value(name = "健康页进入")
    public static final String health_enter          = "health_enter";
    @Value(name = "健康页面_点击天天早起")
    public static final String health_everydayGetup          = "health_everydayGetup";
    @Value(name = "健康页面_点击天天活动")
    public static final String health_everydayActivities          = "health_everydayActivities";
    @Value(name = "商城首页_进入")
    public static final String storeHome_enter          = "storeHome_enter";
    @Value(name = "商城首页_banner点击")
    public static final String store_banner          = "store_banner";
    @Value(name = "商城首页_导航点击")
    public static final String store_navigate          = "store_navigate";
    @Value(name = "商城首页_优选点击")
    public static final String store_optimization          = "store_optimization";
    @Value(name = "商城首页_点击医院")
    public static final String store_hospitalCheck          = "store_hospitalCheck";
    @Value(name = "商城首页_点击套餐")
    public static final String store_planCheck          = "store_planCheck";
    @Value(name = "商城首页_活动点击")
    public static final String store_activity          = "store_activity";
    @Value(name = "福利社进入")
    public static final String welfare_enter          = "welfare_enter";
    @Value(name = "福利社_页面访问")
    public static final String Welfare_vist          = "Welfare_vist";
    @Value(name = "天天运动昨日步数为负")
    public static final String Pedometer_Error_Yesterday          = "Pedometer_Error_Yesterday";
    @Value(name = "余额提现页面访问")
    public static final String Money_vist          = "Money_vist";
    @Value(name = "个人中心_积分记录")
    public static final String PersonalCenter_ScoresRecord_click          = "PersonalCenter_ScoresRecord_click";
    @Value(name = "夺宝报名按钮点击")
    public static final String duobao_baoming          = "duobao_baoming";
    @Value(name = "夺宝签到按钮点击")
    public static final String duobao_qiandao          = "duobao_qiandao";
    @Value(name = "夺宝活动-页面访问统计")
    public static final String Indiana_HomePage_visit          = "Indiana_HomePage_visit";
    @Value(name = " 点击选择优惠券")
    public static final String firm_order_discount          = "firm_order_discount";
    @Value(name = "个人消息中心“健康资讯”点击量")
    public static final String grxxzxjkzxdj          = "grxxzxjkzxdj";
    @Value(name = "个人健康资讯推送信息点击量")
    public static final String grjkzxtsxxdj          = "grjkzxtsxxdj";
    @Value(name = "健康资讯详情页标签点击量")
    public static final String jkzxxqybqdj          = "jkzxxqybqdj";
    /**
     * Healthcircle_ ids here and healthcircle_ ids below differ in case, so they are separate
     * event ids and separate field names. Each resolves only its own annotation.
     */
    @Value(name = "健康圈添加圈子点击量")
    public static final String Healthcircle_Addcircle_click     = "Healthcircle_Addcircle_click";
    @Value(name = "健康圈首页第一个帖子点击量")
    public static final String Healthcircle_Homepagefirstpost_click     = "Healthcircle_Homepagefirstpost_click";
    @Value(name = "健康圈首页帖子中话题点击量")
    public static final String Healthcircle_Homepagposttopic_click     = "Healthcircle_Homepagposttopic_click";
    @Value(name = "健康圈精选点击量")
    public static final String Healthcircle_choiceness_click     = "Healthcircle_choiceness_click";
    @Value(name = "健康圈全部热门圈子点击量")
    public static final String Healthcircle_Hotcircleall_click     = "Healthcircle_Hotcircleall_click";
    @Value(name = "健康圈热门圈子关闭点击量")
    public static final String Healthcircle_Hotcircleclose_click     = "Healthcircle_Hotcircleclose_click";
    @Value(name = "健康圈热门圈子1点击量")
    public static final String Healthcircle_Hotcircleone_click     = "Healthcircle_Hotcircleone_click";
    @Value(name = "健康圈热门圈子2点击量")
    public static final String Healthcircle_Hotcircletwo_click     = "Healthcircle_Hotcircletwo_click";
    @Value(name = "健康圈热门圈子3点击量")
    public static final String Healthcircle_Hotcirclethree_click     = "Healthcircle_Hotcirclethree_click";
    @Value(name = "健康圈热门圈子4点击量")
    public static final String Healthcircle_Hotcirclefour_click     = "Healthcircle_Hotcirclefour_click";
    @Value(name = "健康圈所有热门话题点击量")
    public static final String Healthcircle_Hottopicall_click     = "Healthcircle_Hottopicall_click";
    @Value(name = "健康圈热门话题1点击量")
    public static final String Healthcircle_Hottopicone_click     = "Healthcircle_Hottopicone_click";
    @Value(name = "健康圈热门话题2点击量")
    public static final String Healthcircle_Hottopictwo_click     = "Healthcircle_Hottopictwo_click";
    @Value(name = "健康圈达人排行榜关注点击量")
    public static final String healthcircle_talentlist_focus_clickrate     = "healthcircle_talentlist_focus_clickrate";
    @Value(name = "健康圈最新页帖子点击量")
    public static final String healthcircle_thelatestposts_clickrate     = "healthcircle_thelatestposts_clickrate";
    @Value(name = "健康圈评论点赞数")
    public static final String healthcircle_comment_like_clickrate     = "healthcircle_comment_like_clickrate";
    @Value(name = "健康圈话题详情分享微博点击量")
    public static final String healthcircle_topicdetailpage_share_weibo_clickrate     = "healthcircle_topicdetailpage_share_weibo_clickrate";
    @Value(name = "健康圈最新Tab点击量")
    public static final String healthcircle_thelatest_clickrate     = "healthcircle_thelatest_clickrate";
    @Value(name = "健康圈我的头像点击量")
    public static final String healthcircle_my_headportrait_clickrate     = "healthcircle_my_headportrait_clickrate";
    @Value(name = "健康圈话题详情分享QQ点击量")
    public static final String healthcircle_topicdetailpage_share_qq_clickrate     = "healthcircle_topicdetailpage_share_qq_clickrate";
    @Value(name = "健康圈所有话题点击量")
    public static final String healthcircle_alltopic_clickrate     = "healthcircle_alltopic_clickrate";
    @Value(name = "健康圈所有帖子点击量")
    public static final String healthcircle_allposts_clickrate     = "healthcircle_allposts_clickrate";
    @Value(name = "健康圈话题详情页发帖的点击数")
    public static final String healthcircle_topicdetailpage_post_clickrate     = "healthcircle_topicdetailpage_post_clickrate";
    @Value(name = "健康圈每个圈子点击数")
    public static final String healthcircle_eachcircle_clickrate     = "healthcircle_eachcircle_clickrate";
    @Value(name = "健康圈所有消息推送点击量")
    public static final String healthcircle_allmessagepush_clickrate     = "healthcircle_allmessagepush_clickrate";
    @Value(name = "健康圈所有点赞点击量")
    public static final String healthcircle_allthumbup_clickrate     = "healthcircle_allthumbup_clickrate";
    @Value(name = "健康圈推荐页帖子点击量")
    public static final String healthcircle_recommendedposts_clickrate     = "healthcircle_recommendedposts_clickrate";
    @Value(name = "健康圈圈子页我的圈子点击量")
    public static final String healthcircle_circlepage_mycircle_clickrate     = "healthcircle_circlepage_mycircle_clickrate";
    @Value(name = "健康圈消息推送点击量")
    public static final String healthcircle_pushinformation_clickrate     = "healthcircle_pushinformation_clickrate";
    @Value(name = "健康圈我的圈子页发帖的点击量")
    public static final String healthcircle_mycirclepage_post_clickrate     = "healthcircle_mycirclepage_post_clickrate";
    @Value(name = "健康圈首页“更多话题”点击量")
    public static final String healthcircle_homepage_moretopic_clickrate     = "healthcircle_homepage_moretopic_clickrate";
    @Value(name = "健康圈首页发帖的点击量")
    public static final String healthcircle_homepage_post_clickrate     = "healthcircle_homepage_post_clickrate";
    @Value(name = "健康圈圈子页发帖的点击量")
    public static final String healthcircle_circlepage_post_clickrate     = "healthcircle_circlepage_post_clickrate";
    @Value(name = "健康圈我的帖子删除点击量")
    public static final String healthcircle_my_postdelete_clickrate     = "healthcircle_my_postdelete_clickrate";
    @Value(name = "健康圈话题详情分享微信朋友圈点击量")
    public static final String healthcircle_topicdetailpage_share_friendcircle_clickrate     = "healthcircle_topicdetailpage_share_friendcircle_clickrate";
    @Value(name = "健康圈话题详情分享微信好友点击量")
    public static final String healthcircle_topicdetailpage_share_wechatfriend_clickrate     = "healthcircle_topicdetailpage_share_wechatfriend_clickrate";
    /**
     * From here the annotations set version explicitly, but reportEventByKey reads only name. So
     * reportEventByKey(ctx, HomePage_Gene_click) sends the label "首页_基因检测" whatever version says.
     * HomePage_ with a capital P is a different id from the Homepage_ constants above.
     */
    @Value(name = "首页_体适能", version = "6.2.0")
    public static final String HomePage_PhysicalFitness_click          = "HomePage_PhysicalFitness_click";
    @Value(name = "首页_基因检测", version = "6.2.0")
    public static final String HomePage_Gene_click          = "HomePage_Gene_click";
    @Value(name = "首页-健康建议", version = "6.3.0")
    public static final String HomePage_HealthPlan_click          = "HomePage_HealthPlan_click";
    @Value(name = "首页-健康等级", version = "6.3.0")
    public static final String HomePage_HLevel_click          = "HomePage_HLevel_click";
    @Value(name = "页面按钮-体检", version = "6.3.0")
    public static final String HomePage_Examination_click          = "HomePage_Examination_click";

    /**
     * Field name and value match here too, so this long id still resolves its annotation label
     * through the reflection fallback.
     */
    @Value(name = "APP首页热帖详情页“更多”点击量")
    public static final String app_homepage_toppostspage_more_clickrate_outofhospital = "app_homepage_toppostspage_more_clickrate_outofhospital";

    @Value(name = "“BMI关联疾病百科的埋点")
    public static final String bmitojbbk          = "bmitojbbk";//BMI关联疾病百科的埋点
    @Value(name = "取消收藏")
    public static final String cancelcollectaritcle          = "cancelcollectaritcle";//取消收藏
    @Value(name = "收藏")
    public static final String collectaritcle          = "collectaritcle";//收藏
    @Value(name = "资讯tab_推荐栏目资讯H5访问量")
    public static final String Article_Recommend_vist          = "Article_Recommend_vist";
    @Value(name = "入口为资讯tab的资讯H5访问量")
    public static final String Article_Tab_vist          = "Article_Tab_vist";

    public static final String welcomedisplay  = "welcomedisplay";

    public static final String welcomeclick  = "welcomeclick";

    public static final String welcomedetail  = "welcomedetail";

    public static final String yypdssqqcs  = "yypdssqqcs";

    public static final String gainpointsclick  = "gainpointsclick";

    public static final String gainpointdetail  = "gainpointdetail";

    public static final String zxzzbkssrk  = "zxzzbkssrk";

    public static final String syzzbkrkdj  = "syzzbkrkdj";

    public static final String zxssrk  = "zxssrk";

    public static final String zxlbssrk  = "zxlbssrk";

    public static final String zxsyggdj  = "zxsyggdj";

    public static final String zxssjgggdj  = "zxssjgggdj";

    public static final String syssdj  = "syssdj";

    public static final String bygh  = "bygh";

    public static final String sybanner  = "sybanner";

    public static final String syzdtlht  = "syzdtlht";

    public static final String sygdrmht  = "sygdrmht";

    public static final String rmhtdjcs  = "rmhtdjcs";

    public static final String wxpyq  = "wxpyq";

    public static final String ssqq  = "ssqq";

    public static final String qq  = "qq";

    public static final String wx  = "wx";

    public static final String xlwb  = "xlwb";

    public static final String scdj  = "scdj";

    public static final String cnxhdj  = "cnxhdj";

    public static final String xzdj  = "xzdj";

    public static final String bfxqy  = "bfxqy";

    public static final String tsgn  = "tsgn";

    public static final String syhzwdgdrkdj  = "syhzwdgdrkdj";

    public static final String hzwdlbydj  = "hzwdlbydj";

    public static final String hzwdwtfbdj  = "hzwdwtfbdj";

    public static final String hzwdssrkdj  = "hzwdssrkdj";

    public static final String hzwdlbydjh  = "hzwdlbydjh";

    public static final String hzwdwtfbdjh  = "hzwdwtfbdjh";

    public static final String hzwdssrkdjh  = "hzwdssrkdjh";

    public static final String syhzwdwytwdj  = "syhzwdwytwdj";

    public static final String gklsrk  = "gklsrk";

    public static final String ddxb  = "ddxb";

    public static final String syddxb  = "syddxb";

    public static final String flpdrk  = "flpdrk";

    public static final String rmfl  = "rmfl";

    public static final String rmss  = "rmss";

    public static final String dyrk  = "dyrk";

    public static final String dsjrk  = "dsjrk";

    public static final String zyrk  = "zyrk";

    /**
     * The field name and value differ here. The resource branch matches key "banner" by value and
     * reads R.string.mybanner. If that resource were empty, the fallback would look for a field
     * named banner, find none, and leave the label empty.
     */
    public static final String mybanner  = "banner";

    /**
     * Annotated but has no resource branch, so its label comes only from the reflection fallback.
     * The same holds for every annotated constant further down.
     */
    @Value(name = "首页大活动入口点击量")
    public static final String sydhdrkdj  = "sydhdrkdj";

    /**
     * dyrknew, dsjrknew and zyrknew each have their own branch and read their own resources,
     * separate from those of dyrk, dsjrk and zyrk.
     */
    public static final String dyrknew  = "dyrknew";

    public static final String dsjrknew  = "dsjrknew";

    public static final String zyrknew  = "zyrknew";

    public static final String syzxbtdj  = "syzxbtdj";

    public static final String zxckqbdj  = "zxckqbdj";

    public static final String zxdnadj  = "zxdnadj";

    public static final String zxsybtdj  = "zxsybtdj";

    public static final String zxsybanner  = "zxsybanner";

    /**
     * Like every annotated constant after it, this one has matching field name and value, which
     * the fallback lookup needs.
     */
    @Value(name = "本院服务“健康圈”点击量")
    public static final String sybyfwjkqdj  = "sybyfwjkqdj";

    @Value(name = "首页消息入口点击量")
    public static final String syxxrkdj  = "syxxrkdj";

    @Value(name = "健康圈首页“搜索”点击量")
    public static final String jkqsyssdj  = "jkqsyssdj";

    @Value(name = "健康圈圈子“为您推荐”点击量")
    public static final String jkqqzwntjdj  = "jkqqzwntjdj";

    @Value(name = "健康圈“我要发帖”点击量")
    public static final String jkqwyftdj  = "jkqwyftdj";

    @Value(name = "健康圈“回帖”点击量")
    public static final String jkqwyhtdj  = "jkqwyhtdj";

    @Value(name = "健康圈圈子“更多圈子”点击量")
    public static final String jkqqzgdqzdj  = "jkqqzgdqzdj";

    @Value(name = "健康圈首页“我的主页”点击量")
    public static final String jkqsywdzydj  = "jkqsywdzydj";

    /**
     * These push-click ids are annotated and have no resource branch, so reportEventByKey labels
     * them from name alone, e.g. "系统通知推送点击量" for Push_Systematicnotification_click.
     */
    @Value(name = "系统通知推送点击量")
    public static final String Push_Systematicnotification_click  = "Push_Systematicnotification_click";

    @Value(name = "健康圈回复推送点击量")
    public static final String Push_Healthriclereply_click  = "Push_Healthriclereply_click";

    @Value(name = "健康圈小编推荐点击量")
    public static final String Push_Healthricleeditorrecommend_click  = "Push_Healthricleeditorrecommend_click";

    @Value(name = "联网方式推送点击量")
    public static final String Push_networkingway_click  = "Push_networkingway_click";

    /**
     * Has a resource branch but no annotation, so an empty R.string.ssrk leaves its label empty.
     */
    public static final String ssrk  = "ssrk";

    public static final String ssyygh  = "ssyygh";

    public static final String yydp  = "yydp";


    /**
     * Puts the value under the attribute key "amount": buildAmountParam("30") gives {amount=30},
     * ready for reportEventWithParams.
     */
    public static Map<String, String> buildAmountParam(String amount) {
        return buildSingleParam("amount", amount);
    }

    /**
     * Same pattern under key "format": buildFormatParam("pdf") gives {format=pdf}.
     */
    public static Map<String, String> buildFormatParam(String format) {
        return buildSingleParam("format", format);
    }

    /**
     * Key "price": buildPriceParam("99") gives {price=99}. The value stays a String, and no number
     * parsing or formatting happens here.
     */
    public static Map<String, String> buildPriceParam(String price) {
        return buildSingleParam("price", price);
    }

    /**
     * Key "seq": buildSeqParam("3") gives {seq=3}.
     */
    public static Map<String, String> buildSeqParam(String seq) {
        return buildSingleParam("seq", seq);
    }

    /**
     * Key "sort": buildSortParam(value) gives a map whose single entry is sort mapped to value.
     */
    public static Map<String, String> buildSortParam(String sort) {
        return buildSingleParam("sort", sort);
    }

    /**
     * Key "content": the given text is stored unchanged as the one attribute value.
     */
    public static Map<String, String> buildContentParam(String content) {
        return buildSingleParam("content", content);
    }

    /**
     * Key "sale": buildSaleParam(value) gives {sale=value}.
     */
    public static Map<String, String> buildSaleParam(String sale) {
        return buildSingleParam("sale", sale);
    }

    /**
     * Shared by every build*Param helper. Each call makes a new HashMap, so a caller may put
     * further attributes into the result without touching maps returned elsewhere. HashMap accepts
     * a null value, so a null argument is stored under the key rather than rejected here.
     */
    public static Map<String, String> buildSingleParam(String key, String value) {
        // Initial capacity 1 matches the single entry. The map still grows if a caller adds more
        // keys.
        Map<String, String> params = new HashMap<String, String>(1);
        params.put(key, value);
        return params;
    }
    /**
     * Key "name": buildNameParam("Alice") gives {name=Alice}.
     */
    public static Map<String, String> buildNameParam(String name) {
        return buildSingleParam("name", name);
    }

    /**
     * Key "originalPrice", spelled in mixed case. That exact string becomes the attribute key.
     */
    public static Map<String, String> buildOriginalPriceParam(String originalPrice) {
        return buildSingleParam("originalPrice", originalPrice);
    }

    /**
     * Key "payMode": buildPayModeParam(mode) gives {payMode=mode}.
     */
    public static Map<String, String> buildPayModeParam(String payMode) {
        return buildSingleParam("payMode", payMode);
    }

    /**
     * 上报事件统计：先从字符串资源取标签，取不到时使用同名字段上 {@link Value} 注解的 name
     */
    public static void reportEventByKey(Context context, String key) {
        // Starts empty rather than null so the TextUtils.isEmpty test below covers both cases with
        // one check: no branch matched, or the resource string was empty.
        String eventLabel = "";

        // Calls equals on key, so a null key throws NullPointerException before anything is
        // reported. Branches compare against the constant values, not field names, and the first
        // match wins. Each branch reads the string resource named like the field from the base
        // module's R. Adding a resource-labelled event needs a constant, a branch here and the
        // resource.
        if (key.equals(ssrk)) {
            eventLabel = context.getResources().getString(R.string.ssrk);
        } else if (key.equals(rmss)) {
            eventLabel = context.getResources().getString(R.string.rmss);
        } else if (key.equals(ssqq)) {
            eventLabel = context.getResources().getString(R.string.ssqq);
        } else if (key.equals(ssrk)) {
            eventLabel = context.getResources().getString(R.string.ssrk);
        } else if (key.equals(gklsrk)) {
            eventLabel = context.getResources().getString(R.string.gklsrk);
        } else if (key.equals(ddxb)) {
            eventLabel = context.getResources().getString(R.string.ddxb);
        } else if (key.equals(syddxb)) {
            eventLabel = context.getResources().getString(R.string.syddxb);
        } else if (key.equals(flpdrk)) {
            eventLabel = context.getResources().getString(R.string.flpdrk);
        } else if (key.equals(rmfl)) {
            eventLabel = context.getResources().getString(R.string.rmfl);
        } else if (key.equals(dyrk)) {
            eventLabel = context.getResources().getString(R.string.dyrk);
        } else if (key.equals(dsjrk)) {
            eventLabel = context.getResources().getString(R.string.dsjrk);
        } else if (key.equals(zyrk)) {
            eventLabel = context.getResources().getString(R.string.zyrk);
        } else if (key.equals(mybanner)) {
            // Matches key "banner", the value of mybanner, and reads R.string.mybanner.
            eventLabel = context.getResources().getString(R.string.mybanner);
        } else if (key.equals(dyrknew)) {
            eventLabel = context.getResources().getString(R.string.dyrknew);
        } else if (key.equals(dsjrknew)) {
            eventLabel = context.getResources().getString(R.string.dsjrknew);
        }else if (key.equals(zyrknew)) {
            eventLabel = context.getResources().getString(R.string.zyrknew);
        } else if (key.equals(bfxqy)) {
            eventLabel = context.getResources().getString(R.string.bfxqy);
        } else if (key.equals(tsgn)) {
            eventLabel = context.getResources().getString(R.string.tsgn);
        } else if (key.equals(xzdj)) {
            eventLabel = context.getResources().getString(R.string.xzdj);
        } else if (key.equals(scdj)) {
            eventLabel = context.getResources().getString(R.string.scdj);
        } else if (key.equals(cnxhdj)) {
            eventLabel = context.getResources().getString(R.string.cnxhdj);
        } else if (key.equals(welcomeclick)) {
            eventLabel = context.getResources().getString(R.string.welcomeclick);
        } else if (key.equals(welcomedetail)) {
            eventLabel = context.getResources().getString(R.string.welcomedetail);
        } else if (key.equals(gainpointsclick)) {
            eventLabel = context.getResources().getString(R.string.gainpointsclick);
        } else if (key.equals(gainpointdetail)) {
            eventLabel = context.getResources().getString(R.string.gainpointdetail);
        } else if (key.equals(zxzzbkssrk)) {
            eventLabel = context.getResources().getString(R.string.zxzzbkssrk);
        } else if (key.equals(syzzbkrkdj)) {
            eventLabel = context.getResources().getString(R.string.syzzbkrkdj);
        } else if (key.equals(zxssrk)) {
            eventLabel = context.getResources().getString(R.string.zxssrk);
        } else if (key.equals(zxlbssrk)) {
            eventLabel = context.getResources().getString(R.string.zxlbssrk);
        } else if (key.equals(zxckqbdj)) {
            eventLabel = context.getResources().getString(R.string.zxckqbdj);
        } else if (key.equals(zxdnadj)) {
            eventLabel = context.getResources().getString(R.string.zxdnadj);
        } else if (key.equals(zxsybtdj)) {
            eventLabel = context.getResources().getString(R.string.zxsybtdj);
        } else if (key.equals(zxsybanner)) {
            eventLabel = context.getResources().getString(R.string.zxsybanner);
        } else if (key.equals(zxsyggdj)) {
            eventLabel = context.getResources().getString(R.string.zxsyggdj);
        } else if (key.equals(zxssjgggdj)) {
            eventLabel = context.getResources().getString(R.string.zxssjgggdj);
        } else if (key.equals(syssdj)) {
            eventLabel = context.getResources().getString(R.string.syssdj);
        } else if (key.equals(bygh)) {
            eventLabel = context.getResources().getString(R.string.bygh);
        } else if (key.equals(sybanner)) {
            eventLabel = context.getResources().getString(R.string.sybanner);
        } else if (key.equals(syzdtlht)) {
            eventLabel = context.getResources().getString(R.string.syzdtlht);
        } else if (key.equals(sygdrmht)) {
            eventLabel = context.getResources().getString(R.string.sygdrmht);
        } else if (key.equals(rmhtdjcs)) {
            eventLabel = context.getResources().getString(R.string.rmhtdjcs);
        } else if (key.equals(wxpyq)) {
            eventLabel = context.getResources().getString(R.string.wxpyq);
        } else if (key.equals(qq)) {
            eventLabel = context.getResources().getString(R.string.qq);
        } else if (key.equals(wx)) {
            eventLabel = context.getResources().getString(R.string.wx);
        } else if (key.equals(xlwb)) {
            eventLabel = context.getResources().getString(R.string.xlwb);
        }
        else if (key.equals(welcomedisplay)) {
            eventLabel = context.getResources().getString(R.string.welcomedisplay);
        }
        else if (key.equals(yypdssqqcs)) {
            eventLabel = context.getResources().getString(R.string.yypdssqqcs);
        } else if (key.equals(syhzwdgdrkdj)) {
            eventLabel = context.getResources().getString(R.string.syhzwdgdrkdj);
        } else if (key.equals(hzwdlbydj)) {
            eventLabel = context.getResources().getString(R.string.hzwdlbydj);
        } else if (key.equals(hzwdlbydjh)) {
            eventLabel = context.getResources().getString(R.string.hzwdlbydjh);
        } else if (key.equals(hzwdwtfbdj)) {
            eventLabel = context.getResources().getString(R.string.hzwdwtfbdj);
        } else if (key.equals(hzwdwtfbdjh)) {
            eventLabel = context.getResources().getString(R.string.hzwdwtfbdjh);
        } else if (key.equals(hzwdssrkdj)) {
            eventLabel = context.getResources().getString(R.string.hzwdssrkdj);
        } else if (key.equals(hzwdssrkdjh)) {
            eventLabel = context.getResources().getString(R.string.hzwdssrkdjh);
        } else if (key.equals(syhzwdwytwdj)) {
            eventLabel = context.getResources().getString(R.string.syhzwdwytwdj);
        } else if (key.equals(syzxbtdj)) {
            eventLabel = context.getResources().getString(R.string.syzxbtdj);
        }
        // Reached with an empty label when key matched no branch or its resource was empty, and
        // the annotation is tried next either way. Example: key "Mine_vist" matches no branch, so
        // the label becomes "首页_个人中心页面访问".
        if (TextUtils.isEmpty(eventLabel)) {
            try {
                // getDeclaredField searches this class's own fields by Java name, public or not,
                // but not inherited ones. It works as a lookup by event id only because field
                // names equal their values. A key with no such field, like "hlsource", throws
                // NoSuchFieldException; the catch below absorbs it and the label stays empty.
                Field field = UmengHelper.class.getDeclaredField(key);
                if (null != field) {
                    // getAnnotation can see @Value only because it is retained at RUNTIME.
                    // Unannotated fields such as ssrk give null and leave the label empty.
                    Value value = field.getAnnotation(Value.class);
                    if (null != value) {
                        // The name string is used exactly as written in the annotation, with no
                        // trimming.
                        eventLabel = value.name();
                    }
                }
            } catch (NoSuchFieldException e) {

            }
        }
        // Runs whatever happened above, so each call sends exactly one event. An id with no
        // resource and no annotation, such as yydp, is still sent, with an empty label.
        reportEventWithLabel(context, key, eventLabel);
    }

    /**
     * 上报事件统计
     *
     * @param eventId 事件id
     * @param label   事件标签
     */
    public static void reportEventWithLabel(Context context, String eventId, String label) {

        // Passes id and label straight to MobclickAgent.onEvent(Context, String, String) with no
        // checks of its own, so empty labels from reportEventByKey arrive unchanged.
        MobclickAgent.onEvent(context, eventId, label);
    }

    /**
     * Sends attributes instead of a label through the Map overload of onEvent. The build*Param
     * maps supply one entry: passing buildPriceParam("99") sends the attribute price=99 with
     * eventId.
     */
    public static void reportEventWithParams(Context context, String eventId, Map<String, String> params) {
        MobclickAgent.onEvent(context, eventId, params);
    }

    /**
     * The FIELD target limits this annotation to fields. RUNTIME retention keeps it visible to the
     * reflection in reportEventByKey; with a shorter retention that fallback would never find an
     * annotation and annotated ids would go out with empty labels.
     */
    @Target({ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Value {
        // Required, with no default, so every annotated constant supplies the label that
        // reportEventByKey falls back to.
        String name();

        // Optional, and fields that omit it read as "1.0". reportEventByKey consults only name
        // when building the label.
        String version() default "1.0";
    }
}
