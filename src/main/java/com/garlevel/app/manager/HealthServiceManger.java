/*
 * Routes a tapped health-service entry to a native screen or to an H5 page, reports Umeng click
 * events, and then pings the entry's click URL. Navigation items are copied into a HealthService
 * and passed to the four-argument open. That method takes the native path when native_id parses to
 * a positive number, and otherwise the H5 path when h5_url is non-empty. fromType picks which
 * events fire: 1 gates most home-page events and 2 some examination ones. Login-guarded entries
 * show PreOperationDialogFragment and act in onLogin; these paths and the loading helpers cast the
 * context to BaseActivity.
 */
package com.garlevel.app.manager;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ToastUtils;
import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.health.base.activity.WebBridgeActivity;
import com.melritix.app.health.base.fragment.PreOperationDialogFragment;
import com.melritix.app.health.base.manager.ApiManager;
import com.melritix.app.health.base.utils.CityUtils;
import com.melritix.app.health.base.utils.HealthUtils;
import com.melritix.app.health.base.utils.StringUtils;
import com.melritix.app.health.base.utils.UmengHelper;
import com.melritix.app.health.community.activity.CommunityHomePageActivity;
import com.melritix.app.health.community.activity.HealthCircleActivity;
import com.melritix.app.health.community.activity.HealthTestToolsActivity;
import com.melritix.health.api.JsonListener;
import com.melritix.health.api.bean.ArchivesInfo;
import com.melritix.health.api.bean.HealthService;
import com.melritix.health.api.bean.HospitalService;
import com.melritix.health.api.bean.MedicalGuide;
import com.melritix.health.api.bean.Navigation;
import com.melritix.health.api.bean.UrlBean;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.melritix.view.recycler.adapter.RecyclerAdapter;
import com.garlevel.app.R;
import com.garlevel.app.healthmanage.archives.ArchivesActivity;
import com.garlevel.app.healthmanage.archives.input.ArchivesInputActivity;
import com.garlevel.app.medicalmodule.bmi.BMIActivity;
import com.garlevel.app.medicalmodule.navigation.MedicalModuleNavigator;
import com.garlevel.app.ui.activity.DepartmentDoctorActivity;
import com.garlevel.app.ui.activity.FasterSurfingActivity;
import com.garlevel.app.ui.activity.FasterSurfingDescActivity;
import com.garlevel.app.ui.activity.MedicalGuideActivity;
import com.garlevel.app.ui.activity.MedicalGuideDetailActivity;
import com.garlevel.app.ui.activity.duiba.DuiBaActivity;
import com.garlevel.app.welfare.lottery.activity.LotteryActivity;
import com.garlevel.app.welfare.pedometer.PedometerActivity;
import com.garlevel.health.activity.ZzbkActivity;

import org.json.JSONObject;
import com.garlevel.app.session.UserManager2;

/**
 * 服务模块管理类
 */
public class HealthServiceManger {


    /**
     * Copies the name, H5 URL, native id and image URL from the navigation item. No click URL is
     * copied from it.
     */
    public static void open(Context context, RecyclerAdapter adapter, Navigation navigation, int fromType) {
        HealthService healthService = new HealthService();
        healthService.setTitle(navigation.getName());
        healthService.setH5_url(navigation.getH5_url());
        healthService.setNative_id(navigation.getNative_id());
        healthService.setImg_url(navigation.getImgUrl());
        // The id is parsed only when present. A non-numeric id throws NumberFormatException before
        // anything opens, and an empty one leaves the id unset.
        if (!TextUtils.isEmpty(navigation.getId()))
            healthService.setId(Integer.parseInt(navigation.getId()));
        // fromType is carried along so that open can choose which analytics keys to report.
        healthService.setFromType(fromType);
        open(context, adapter, healthService, null);
    }

    /**
     * Same as the Navigation variant above, with no adapter.
     */
    public static void open(Context context, Navigation navigation, int fromType) {
        open(context, null, navigation, fromType);
    }

    /**
     * Opens the service with no hospital service.
     */
    public static void open(Context context, RecyclerAdapter adapter, HealthService healthService) {
        open(context, adapter, healthService, null);
    }

    /**
     * 打开服务
     *
     * @param healthService 服务
     */
    public static void open(Context context, RecyclerAdapter adapter, HealthService healthService, HospitalService hospitalService) {

        //本地视图 Id
        String native_id = healthService.getNative_id();

        /**
         * native_id 有效时走本地页面流程
         */
        if (StringUtils.isNotEmpty(healthService.getNative_id()) && Integer.valueOf(healthService.getNative_id()) > 0) {
            // Integer.valueOf in the check above throws NumberFormatException for a non-numeric
            // native_id, and an empty, zero or negative value falls through to the H5 path. Each
            // branch compares native_id with one Station id, and the first match wins.
            if (healthService.getNative_id().equals(HospitalService.Station.HEALTH_COMMUNITY.getId())) {//共同体
                // The community event is reported for every fromType, before the page starts with
                // the click id.
                UmengHelper.reportEventByKey(context, "sybyfwjkqdj");
                CommunityHomePageActivity.start(context, healthService.getClick_id());
            } else if (healthService.getNative_id().equals(HospitalService.Station.ONLINE_REGISTRATION.getId())) {//网上挂号
            } else if (healthService.getNative_id().equals(HospitalService.Station.TAKE_MEDICINE_ASSISTANT.getId())) {//服药助手
            } else if (healthService.getNative_id().equals(HospitalService.Station.SYMPTOM_WIKI.getId())) {//症状百科
                ZzbkActivity.start(context);//病症百科
                // Only fromType 1 reports the home-page event; the encyclopedia screen opens
                // either way.
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_Disease_click");
            } else if (healthService.getNative_id().equals(HospitalService.Station.HEALTH_CHECKITEM.getId())) {//体检项目
            } else if (healthService.getNative_id().equals(HospitalService.Station.BMI.getId())) {//BMI
                BMIActivity.start(context);
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_BMI_click");
            } else if (healthService.getNative_id().equals(HospitalService.Station.HEALTH_TEST.getId())) {//通用测试頁面
                HealthTestToolsActivity.launch(context);
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_TestGame_click");
            } else if (healthService.getNative_id().equals(HospitalService.Station.QU_YI_NURSE.getId())) {//去医护理
                // The nurse URL is requested only when checkLogin returns true, but the click
                // event below is reported either way.
                if (UserManager2.getInstance().checkLogin(context, true)) {
                    ApiManager.getInitialize().requestQuYiNurseUrl(new JsonListener<String>() {
                        @Override
                        public void onError(VolleyError error) {

                        }

                        @Override
                        public void onFail(JSONObject object) {

                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The reply is cast to String. An empty URL opens nothing, and onFail
                            // and onError do nothing, so failures show no page.
                            String url = (String) response;
                            if (!TextUtils.isEmpty(url))
                                WebBridgeActivity.show(context, url);
                        }
                    });
                }
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_Accompanied_click");
            } else if (HospitalService.Station.SPEED_UP.getId().equals(native_id)) {//上网加速
                // The current SSID decides the screen: a supported WiFi opens the accelerator
                // itself, and any other network opens its description page. The event fires for
                // all fromTypes.
                if (HealthUtils.isSupportedWifi(HealthUtils.getSsid())) {
                    FasterSurfingActivity.start(context);
                } else {
                    FasterSurfingDescActivity.start(context);
                }

                //友盟统计
                UmengHelper.reportEventByKey(context, "Examination_Speeded_click");
            } else if (HospitalService.Station.LOTTERY.getId().equals(native_id)) {//抽奖
                // Lottery, points mall, pedometer and department doctor follow the same pattern:
                // start the screen, then report the event only for fromType 1.
                LotteryActivity.launch(context);
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_GetUpEarly_click");
            } else if (HospitalService.Station.POINTS_MALL.getId().equals(native_id)) {//积分商城
                DuiBaActivity.start(context);
                if (healthService.getFromType() == 1) {
                    UmengHelper.reportEventByKey(context, "Homepage_Store_click");
                }
            } else if (HospitalService.Station.PEDOMETER.getId().equals(native_id)) {//计步器
                PedometerActivity.launch(context);
                if (healthService.getFromType() == 1) {
                    UmengHelper.reportEventByKey(context, "Homepage_Sport_click");
                }
            } else if (HospitalService.Station.MEDICAL_GUIDE.getId().equals(native_id)) {//就医指南
                // The target screen is chosen asynchronously in requestMedicalGuide, yet the event
                // is reported right away.
                requestMedicalGuide(context);
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_Medicalguide_click");
            } else if (HospitalService.Station.DEPARTMENT_DOCTOR.getId().equals(native_id)) {//科室医生
                DepartmentDoctorActivity.start(context);
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_Departmentdoctor_click");
            } else if (HospitalService.Station.MAKE_AN_APPOINTMENT.getId().equals(native_id)) {//预约
                // Login gate: the inquiry request and its event run only in onLogin, and cancel
                // does nothing. The context must be a BaseActivity to reach its fragment manager.
                PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLogin() {
                        requestnIterface(context);
                        if (1 == healthService.getFromType())
                            UmengHelper.reportEventByKey(context, "Homepage_Entrance2_click");
                    }
                }).show(((BaseActivity) context).getSupportFragmentManager(), "PreOperationDialogFragment");
            } else if (HospitalService.Station.MELRITIX_WIFI.getId().equals(native_id)) {//连联wifi
            } else if (HospitalService.Station.JUMP_NEED_LOGIN.getId().equals(native_id)) {//跳转需要登录
                // With an empty h5_url no login dialog appears and nothing opens.
                if (!TextUtils.isEmpty(healthService.getH5_url())) {
                    PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onLogin() {
                            // h5_url is used as the request address, and its UrlBean reply
                            // supplies the page actually shown.
                            requestInterface(context, healthService.getH5_url());
                        }
                    }).show(((BaseActivity) context).getSupportFragmentManager(), "PreOperationDialogFragment");
                }
            } else if (HospitalService.Station.JUMP.getId().equals(native_id)) {//跳转
                // Same redirect as the login-guarded entry, but without asking for login.
                requestInterface(context, healthService.getH5_url());
            } else if (HospitalService.Station.MEDICAL_REPORT.getId().equals(native_id)) {
                PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLogin() {
                        // The report opens, and for fromType 1 the event is sent, only after
                        // login.
                        MedicalModuleNavigator.openReport(context);

                        if (1 == healthService.getFromType())
                            UmengHelper.reportEventByKey(context, "Homepage_Entrance3_click");
                    }
                }).show(((BaseActivity) context).getSupportFragmentManager(), "PreOperationDialogFragment");
            } else if (HospitalService.Station.HEALTH_MANAGE_ARCHIVES.getId().equals(native_id)) {//健康管家
                PreOperationDialogFragment.newInstance(new PreOperationDialogFragment.LoginCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onLogin() {
                        // Offline users get only a toast and nothing opens.
                        if (NetworkUtils2.isConnected(context)) {
                            //有网络时：健康档案未填写则跳转到填写页面，否则跳转到健康管家页面
                            ArchivesInfo archivesInfo = UserManager2.getInstance().getUser().getArchivesInfo();
                            // A missing archive or an is_fillin of 0 sends the user to the input
                            // screen with the current archive, which may be null. Any other value
                            // opens the archives page.
                            if (archivesInfo == null || archivesInfo.getIs_fillin() == 0) {
                                ArchivesInputActivity.start(context, 999, archivesInfo);
                            } else {
                                ArchivesActivity.start(context, null);
                            }
                        } else {
                            ToastUtils.showShort(R.string.hm_no_network_toast);
                        }
                    }
                }).show(((BaseActivity) context).getSupportFragmentManager(), "PreOperationDialogFragment");
            } else if (HospitalService.Station.HEALTH_CIRCLE.getId().equals(native_id)) {//健康圈
                // The event fires for all fromTypes, before the circle opens.
                UmengHelper.reportEventByKey(context, "Examination_HealthCircle_click");
                HealthCircleActivity.start(context);
            }

            /**
             * h5_url不为空走H5流程
             */
        } else if (StringUtils.isNotEmpty(healthService.getH5_url())) {

            //1.记录并跳转
            WebBridgeActivity.showWithTitle(context, healthService.getH5_url(), healthService.getTitle());

            // getTitle() must be non-null here because it is trimmed. Only the exact trimmed title
            // 本院挂号 adds the bygh event, after the page has already been opened with that title.
            if (healthService.getTitle().trim().equals("本院挂号")) {
                UmengHelper.reportEventByKey(context, "bygh");
            }

            //友盟统计标记
            if (ID.BLOOD_TYPE.getId() == healthService.getId()) {
                // The ID chain below only adds events, because the page has already opened. Ids
                // are compared by int value, so a service id of 29 matches BACK_UP_TWO. Some keys
                // need fromType 1, some fire for every fromType, and some need fromType 2.
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_BloodTest_click");
            } else if (ID.DAILY_AWARD_TASK.getId() == healthService.getId()) {
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_Advertising_click");
            } else if (ID.BACK_UP_TWO.getId() == healthService.getId()) {
                // BACK_UP_TWO reports the same Homepage_Entrance2_click key as the native
                // appointment entry.
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_Entrance2_click");
            } else if (ID.BACK_UP_FORE.getId() == healthService.getId()) {
                if (1 == healthService.getFromType())
                    UmengHelper.reportEventByKey(context, "Homepage_Entrance4_click");
            } else if (ID.SELF_DIAGNOSIS.getId() == healthService.getId()) {
                UmengHelper.reportEventByKey(context, "Examination_PreDiagnosis_click");
            } else if (ID.OVERSEAS_MEDICAL_TREATMENT.getId() == healthService.getId()) {
                UmengHelper.reportEventByKey(context, "Examination_Overseas_click");
            } else if (ID.DNA_TESTING.getId() == healthService.getId()) {
                //基因检测
                if (2 == healthService.getFromType()) {
                    // fromType 2 reports the examination key; every other value, including 1,
                    // reports the home-page key.
                    UmengHelper.reportEventByKey(context, "Examination_Gene_click");
                } else {
                    UmengHelper.reportEventByKey(context, "HomePage_Gene_click");
                }
            } else if (ID.MEDICAL_GREEN_PASS.getId() == healthService.getId()) {
                UmengHelper.reportEventByKey(context, "Examination_Expressway_click");
            } else if (ID.MEDICAL_EXAMINATION.getId() == healthService.getId()) {
                UmengHelper.reportEventByKey(context, "HomePage_Examination_click");
            } else if (ID.PHYSICAL_FITNESS.getId() == healthService.getId()) {
                UmengHelper.reportEventByKey(context, "HomePage_PhysicalFitness_click");
            } else if (ID.HEALTH_ADVISORY.getId() == healthService.getId()) {
                // Health advisory and disease risk assessment report only for fromType 2; any
                // other value sends nothing.
                if (2 == healthService.getFromType()) {
                    UmengHelper.reportEventByKey(context, "Examination_Inquiry_click");
                }
            } else if (ID.DISEASE_RISK_ASSESSMENT.getId() == healthService.getId()) {
                if (2 == healthService.getFromType()) {
                    UmengHelper.reportEventByKey(context, "Examination_Credit_click");
                }
            }
        }

        // 2.上报后台
        if (StringUtils.isNotEmpty(healthService.getClick_url())) {
            // Runs after whichever branch was taken, even when no page opened, as long as
            // click_url is set. The reply is ignored.
            ApiManager.getInitialize(healthService.getClick_url()).requestUrl(new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {

                }
            });
        }
    }

    /**
     * Int ids of H5 entries, matched against HealthService.getId() in open. The constants are not
     * in numeric order (OVERSEAS_MEDICAL_TREATMENT is 50 while MEDICAL_GREEN_PASS is 52), so look
     * them up by value, not by position.
     */
    public enum ID {
        BLOOD_TYPE(16),
        @Deprecated
        EXPECTED_DATE(19),

        /**
         * 健康荣耀
         */
        HEALTH_GLORY(21),

        /**
         * 签到
         */
        CHECK_IN(23),

        /**
         * 每日任务
         */
        DAILY_AWARD_TASK(27),
        /**
         * 备用一
         */
        @Deprecated
        BACK_UP_ONE(28),

        /**
         * 备用二
         */
        BACK_UP_TWO(29),

        /**
         * 自我诊断
         */
        SELF_DIAGNOSIS(37),

        BACK_UP_THREE(38),


        BACK_UP_FORE(39),

        /**
         * 医疗绿色通道
         */
        MEDICAL_GREEN_PASS(52),

        /**
         * 海外医疗
         */
        OVERSEAS_MEDICAL_TREATMENT(50),

        /**
         * 体质辨识
         */
        PHYSICAL_FITNESS(54),

        /**
         * 体检项目
         */
        MEDICAL_EXAMINATION(53),

        /**
         * 基因检测
         */
        DNA_TESTING(51),

        /**
         * 健康咨询
         */
        HEALTH_ADVISORY(55),

        /**
         * 疾病风险评估
         */
        DISEASE_RISK_ASSESSMENT(56),

        /**
         * 症状速查
         */
        SYMPTOM_SPEED_SEARCHES(44);

        /**
         * Set once in the constructor and returned unchanged by getId.
         */
        private int mId;

        ID(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }


    /**
     * 就医指南 onClick
     */
    private static void requestMedicalGuide(final Context context) {
        // Only a supported WiFi triggers the guide request; otherwise the generic guide list opens
        // at once.
        if (HealthUtils.isSupportedWifi(HealthUtils.getSsid())) {
            //就医指南
            String defaultCity = CityUtils.getCity(context.getString(R.string.default_city));
            ApiManager.getInitialize().requestMedicalGuideList(HealthUtils.getStationId(), defaultCity, new JsonListener<MedicalGuide>() {
                @Override
                public void onSuccess(Object response) {
                    // Every outcome opens a screen. A null reply, a failure, an error or a missing
                    // station id falls back to the guide list, and only a reply carrying a station
                    // id opens that station's detail page.
                    if (response == null) {
                        MedicalGuideActivity.start(context);
                        return;
                    }

                    MedicalGuide info = (MedicalGuide) response;
                    if (info.getInfo() != null && info.getInfo().getStation_id() != null) {
                        String mStationId = info.getInfo().getStation_id();
                        MedicalGuideDetailActivity.start(context, mStationId);
                    } else {
                        MedicalGuideActivity.start(context);
                    }
                }

                @Override
                public void onFail(JSONObject error) {
                    MedicalGuideActivity.start(context);
                }

                @Override
                public void onError(VolleyError error) {
                    MedicalGuideActivity.start(context);
                }
            });
        } else {
            MedicalGuideActivity.start(context);
        }
    }


    /**
     * Shows the loading indicator, requests clickurl and expects a UrlBean. The indicator is
     * hidden on success, failure and error alike, and a web page opens only when the bean's url is
     * non-empty. The context must be a BaseActivity.
     */
    private static void requestInterface(final Context context, String clickurl) {
        ((BaseActivity) context).showLoading();
        ApiManager.getInitialize(clickurl).requestUrl(new JsonListener<UrlBean>() {
            @Override
            public void onSuccess(Object response) {
                ((BaseActivity) context).hideLoading();
                UrlBean bean = (UrlBean) response;
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    WebBridgeActivity.show(context, bean.getUrl());
                }
            }

            @Override
            public void onFail(JSONObject error) {
                ((BaseActivity) context).hideLoading();
            }

            @Override
            public void onError(VolleyError error) {
                ((BaseActivity) context).hideLoading();
            }
        });
    }

    /**
     * Fetches the inquiry page address with the loading indicator shown and hides it on every
     * outcome. Only a null reply is skipped, unlike requestInterface, which also skips empty URLs.
     */
    private static void requestnIterface(final Context context) {
        ((BaseActivity) context).showLoading();
        ApiManager.getInitialize().requestInquiryClick(new JsonListener<String>() {
            @Override
            public void onSuccess(Object response) {
                ((BaseActivity) context).hideLoading();
                if (response != null) {
                    WebBridgeActivity.show(context, (String) response);
                }
            }

            @Override
            public void onFail(JSONObject error) {
                ((BaseActivity) context).hideLoading();
            }

            @Override
            public void onError(VolleyError error) {
                ((BaseActivity) context).hideLoading();
            }
        });
    }
}
