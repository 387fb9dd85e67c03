/*
 * Holds the event and attribute names used for analytics tracking, grouped by screen into
 * interfaces that contain only constants. It also reports the login/register outcome through
 * Reporter. The three onLoginEvent overloads converge on the four-argument form. That form always
 * sends a register_result event carrying register_type and is_success, plus fail_reason when a
 * non-empty reason is given.
 */
package com.melritix.app.health.base.manager;

import android.text.TextUtils;

import com.melritix.app.statistics.tracking.Reporter;

import java.util.HashMap;
import java.util.Map;

public class DataStatisticsManager {

    /**
     * Interface fields are implicitly public static final, so these groups serve only as
     * namespaces for string constants.
     */
    public interface PageName {
        String STORE_HOME = "store_home";
        String HOME = "home";
        String PAY_READ_ORDER = "pay_read_order";
        String STORE_HOME_PV = "store_home_pv";
        String PAY_READ_ORDER_PV = "pay_read_order_pv";
        String ONE_REGISTER = "one_register";
        String MORE_REGISTER = "more_register";
        String SUBMIT_GOODS_ORDER = "submit_goods_order";
    }

    public interface Key {
        /**
         * Same value as Attributes.SEQ.
         */
        String SEQUENCE = "seq";
    }

    public interface Attributes {
        String IS_SUCCESS = "is_success";
        /**
         * Success flags are sent as strings, since the property map is String to String.
         */
        String TRUE = "true";
        String FALSE = "false";
        String FAIL_REASON = "fail_reason";
        String SEQ = "seq";
    }

    /**
     * store_home_pv(特价页面发布页面)
     */
    public interface Store {
        /**
         * - store_home_nav_click(用户点击特价页面的1级目录(特价页面))
         */
        String STORE_HOME_NAV_CLICK = "store_home_nav_click";
        /**
         * - store_home_welfare_click(用户点击特价页面的建议福利位(特价页面))
         */
        String STORE_HOME_WELFARE_CLICK = "store_home_welfare_click";
        /**
         * - store_home_check_click(用户点击特价页面的体检项目模块(特价页面))
         */
        String STORE_HOME_CHECK_CLICK = "store_home_check_click";
        /**
         * - store_home_banner_click(用户点击特价页面的banner位(特价页面))
         */
        String STORE_HOME_BANNER_CLICK = "store_home_banner_click";
        /**
         * - store_home_select_click(用户点击特价页面的精选套餐模块(特价页面))
         */
        String STORE_HOME_SELECT_CLICK = "store_home_select_click";
    }

    public interface Home {
        String HOMEPAGE_MORE_CLICK = "homepage_more_click";
        String HOMEPAGE_TAOCAN_CLICK =   "homepage_taocan_click";   // 套餐套餐和福利的点击事件
        String HOMEPAGE_BAOGAO_CLICK =   "homepage_baogao_click";   // 点击了报告
        String HOMEPAGE_BLOLIPIDS_CLICK =  "homepage_blolipids_click"; // 点击了血脂
        String HOMEPAGE_SUGAR_CLICK =  "homepage_sugar_click"; // 点击了血糖
        String HOMEPAGE_INSURANCE1_CLICK =  "homepage_insurance1_click"; //click顶部爬黑的保险图
        String HOMEPAGE_INSURANCE2_CLICK =  "homepage_insurance2_click"; // 体检送保险的图
        String HOMEPAGE_INSURANCE3_CLICK =  "homepage_insurance3_click"; // 体检时送保险的图
        String HOMEPAGE_WINDOWS1_CLICK =  "homepage_windows1_click"; // 第一排的两个推荐位
        String HOMEPAGE_WINDOWS2_CLICK =  "homepage_windows2_click"; //click第二排的三个推荐位
        String HOMEPAGE_ARTICLE_CLICK =  "homepage_article_click"; // 查看文章
        String HOMEPAGE_JIEDU_CLICK =  "homepage_jiedu_click"; // 健康解读
        String HOMEPAGE_YUYUE_CLICK =  "homepage_yuyue_click"; // 立即预约

        String HOMEPAGE_ENTER = "homepage_enter";       // 进入通用功能
    }

    /**
     * 订单确认页点击提交订单(submit_goods_order_pv(提交订单页面发布页面))
     */
    public interface ConfirmOrder{
        String SUBMIT_GOODS_ORDER_SUBMIT = "submit_goods_order_submit";
    }

    /**
     * pay_read_order_pv(支付页面发布页面)
     */
    public interface Pay{
        /**
         * - pay_read_order_pay(用户点击在线答疑页面的立即支付按钮(在线答疑页面))
         */
        String PAY_READ_ORDER_PAY = "pay_read_order_pay";
        /**
         * - pay_goods_order_pay(用户点击商品订单支付的立即支付按钮(订单支付页面))
         */
        String PAY_GOODS_ORDER_PAY = "pay_goods_order_pay";
    }

    /**
     * 注册/登录
     */
    public interface Login {
        //注册页手机号输入完成，点击发送验证码
        String SENDVC_CLICK = "sendvc_click";
        //注册并登录(来源：一键登录，password：点击立即注册按钮)
        String REGISTER_CLICK = "register_click";
        //更多注册方式点击
        String MORE_REGISTER_CLICK = "more_register_click";
        //注册结果
        String REGISTER_RESULT = "register_result";
        //注册方式：1. 密码注册 2. 验证码注册 3. 一键注册
        String REGISTER_TYPE = "register_type";
        String REGISTER_TYPE_PASSWORD = "密码登录";
        String REGISTER_TYPE_VERIFICATION_CODE = "验证码登录";
        String REGISTER_TYPE_QUICK = "一键登录";

    }

    public static void onLoginEvent(String sequence, String type) {
        // Success form: the empty reason keeps fail_reason out, so the map holds two entries.
        onLoginEvent(sequence, type, Attributes.TRUE, "");
    }

    public static void onLoginEvent(String sequence, String type, String reason) {
        // Failure form: is_success is "false"; with a null or empty reason, fail_reason is still
        // left out.
        onLoginEvent(sequence, type, Attributes.FALSE, reason);
    }

    public static void onLoginEvent(String sequence, String type, String isSuccess, String reason) {
        // Sizes the map to the entries it will hold: 2 without a reason, 3 with one.
        Map<String, String> properties = TextUtils.isEmpty(reason) ?
                new HashMap<String, String>(2)
                :
                new HashMap<String, String>(3);
        // register_type holds whatever string the caller passes as type, such as one of the
        // Login.REGISTER_TYPE_* labels.
        properties.put(Login.REGISTER_TYPE, type);
        properties.put(Attributes.IS_SUCCESS, isSuccess);
        if (!TextUtils.isEmpty(reason)) {
            properties.put(Attributes.FAIL_REASON, reason);
        }
        // sequence goes to Reporter as a separate argument, not inside the property map.
        Reporter.trackEventWithProperties(sequence, Login.REGISTER_RESULT, properties);
    }


}
