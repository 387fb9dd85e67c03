/*
 * Routes a PageJumpBean to a destination chosen by its card_href_id string, which jumpPage
 * compares in turn with the codes held by the ID enum. The H5 and department-doctor codes open
 * WebBridgeActivity with card_href_info as the URL. Other codes start activities, switch the main
 * screen, navigate by an ARouter path or run an update check. An empty id does nothing, and any id
 * that no branch matches falls through to showUpdateDialog, which offers an app update.
 */
package com.garlevel.app.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.manager.ActivityShowManager;
import com.melritix.app.health.base.update.CheckUpdate;
import com.melritix.health.api.bean.PageJumpBean;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.gene.bind.GeneBindActivity;

public class PageJumpManager {

    /**
     * 统一跳转逻辑
     */
    public static void jumpPage(final Context context, PageJumpBean pageJumpBean) {
        String card_href_id = pageJumpBean.getCard_href_id();
        // A null or empty id returns here, so the equals calls below only ever run on a non-null
        // string.
        if (TextUtils.isEmpty(card_href_id)) {
            return;
        }
        // NO_JUMP and HEALTH_QA match their own empty branches and do nothing. Without these
        // branches those codes would reach the final else and show the update dialog.
        if (card_href_id.equals(ID.NO_JUMP.getId())) {

        } else if (card_href_id.equals(ID.H5.getId())) {

            WebBridgeActivity.startWithUrl(context, pageJumpBean.getCard_href_info());

        } else if (card_href_id.equals(ID.DEPARTMENT_DOCTOR_DETAIL_PAGE.getId())) {
            WebBridgeActivity.startWithUrl(context, pageJumpBean.getCard_href_info());
        } else if (card_href_id.equals(ID.HEALTH_QA.getId())) {

        } else if (card_href_id.equals(ID.WELFARE_PAGE.getId())) {
            // This branch and the MINE_CENTER_PAGE branch pass a number to startMainActivity and
            // do not use the given context.
            ActivityShowManager.startMainActivity(3);

        } else if (card_href_id.equals(ID.LOTTERY_PAGE.getId())) {

            ActivityShowManager.startLotteryActivity(context);

        } else if (card_href_id.equals(ID.PEDOMETER_PAGE.getId())) {

            ActivityShowManager.startPedometerActivity(context);

        } else if (card_href_id.equals(ID.UPDATE_VERSION.getId())) {

            //升级APP处理
            CheckUpdate checkUpdate = new CheckUpdate(context);
            // When the update check calls back, the context is cast to Activity and finished, so
            // this path expects an Activity context.
            checkUpdate.checkUpdate(() -> ((Activity) context).finish());

        } else if (card_href_id.equals(ID.MINE_CENTER_PAGE.getId())) {
            ActivityShowManager.startMainActivity(4);

        } else if (card_href_id.equals(ID.BINDING_KIT.getId())) {
            GeneBindActivity.start(context);
        } else if (card_href_id.equals(ID.BUY_MEDICAL_EXAMINATION.getId())){
            // Navigates by route path without passing the context, and the path must match a route
            // registered with ARouter.
            ARouter.getInstance().build("/healthManage/examinationList").navigation();
        } else {
            // For example, "1201" (QA_DETAIL_PAGE) matches no branch above, so it lands here and
            // the update dialog is shown.
            showUpdateDialog(context);
        }
    }

    /**
     * Builds and shows the dialog on the given context. The negative button only cancels it. The
     * positive one runs CheckUpdate, whose callback casts the context to BaseActivity and finishes
     * it.
     */
    private static void showUpdateDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.update_versiont_title)
                .setMessage(R.string.update_versiont_content)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    //升级APP处理
                    CheckUpdate checkUpdate = new CheckUpdate(context);
                    checkUpdate.checkUpdate(() -> ((BaseActivity) context).finish());
                })
                .show();
    }

    /**
     * 跳转页面id
     */
    public enum ID {
        /**
         * Each constant wraps the code compared with card_href_id; if two constants shared a code,
         * the first matching branch in jumpPage would win.
         */
        NO_JUMP("0"),//无跳转
        H5("1"),//跳转H5
        @Deprecated
        DUI_BA("1001"),//兑吧

        @Deprecated
        HEALTH_QA("1002"),//健康问答

        /**
         * 精细化加速卡 弃掉
         */
        @Deprecated
        SPEED_UP_CARD_BUY_PAGE("1101"), //加速卡购买页

        @Deprecated
        MY_SPEED_UP_CARD_LIST_PAGE("1102"),//我的加速卡列表

        QA_DETAIL_PAGE("1201"),//问答详情页


        HEALTH_COMMUNITY_POSTS_PAGE("1301"),//健康社区帖子详情页

        HEALTH_COMMUNITY_CIRCLE_PAGE("1302"),//健康社区圈子页

        HEALTH_COMMUNITY_TOPIC_PAGE("1303"),//健康社区话题页

        HEALTH_COMMUNITY_PERSONAL_PAGE("1304"),//健康社区个人页

        HEALTH_COMMUNITY("1305"),//进入社区tab

        /**
         * 所有福利类的跳转
         */
        WELFARE_PAGE("1401"),//福利专区

        MY_WALLET_PAGE("1402"),//我的钱包

        HEALTH_GOLD_EXCHANGE_LIST_PAGE("1403"),//健康金兑换

        @Deprecated
        MEDICAL_GUIDE_DETAIL("1501"),//就医指南详情页

        DEPARTMENT_DOCTOR_DETAIL_PAGE("1601"),//科室详情页

        @Deprecated
        DEPARTMENT_DOCTOR_LIST_PAGE("1602"),//科室列表页

        @Deprecated
        DISEASE_ENCYCLOPEDIA_DETAIL_PAGE("1701"),//疾病百科详情页

        @Deprecated
        CHECK_ASSISTANT_PAGE("1801"),//检查助手

        LOTTERY_PAGE("1901"),//抽奖页

        PEDOMETER_PAGE("2001"),//计步页

        UPDATE_VERSION("2101"), //展示升级包

        MINE_CENTER_PAGE("2201"), //个人中心

        PRIVILEGE_CENTER("2202"),//我的特权

        @Deprecated
        BMI_PAGE("2301"),//BMI工具

        @Deprecated
        FETAL_MOVEMENT_COUNT("2302"),//胎动计数器

        MOVIES("2401"), //影像

        @Deprecated
        CHECK_REPORT_CARD("2501"),//体检报告卡片

        @Deprecated
        RESERVATION_NOW("2601"),//立即预约

        BINDING_KIT("2701"),//绑定试剂盒

        BUY_MEDICAL_EXAMINATION("2801");//购买体检

        private String mId;

        ID(String id) {
            this.mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}
