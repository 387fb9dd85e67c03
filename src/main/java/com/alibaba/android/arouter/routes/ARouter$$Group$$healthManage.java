/*
 * Registers group "healthManage", the largest table: seventeen routes, fifteen activities and two
 * fragments. Every path begins with "/healthManage/" to match the group string passed to RouteMeta
 * and the key in ARouter$$Root$$app. Because the whole group loads together, one lookup of any of
 * these paths fills in all seventeen. The paths are what other modules use, so a target class can
 * be moved or renamed by editing its entry alone. A path changed here must also be changed
 * wherever it is navigated to.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import java.util.Map;

// Shaped like arouter-compiler output (checked in; -proc:none). Registered by MelritixApplication.
public class ARouter$$Group$$healthManage implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The first four routes are the login flow, all in the healthmanage.login package:
        // evaluation (two screens), service and question.
        atlas.put("/healthManage/addUserInfo", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.login.evaluation.UserInfoAddActivity.class, "/healthManage/addUserInfo", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/loginEvaluation", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.login.evaluation.LoginEvaluationActivity.class, "/healthManage/loginEvaluation", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/loginService", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.login.service.LoginServiceActivity.class, "/healthManage/loginService", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/loginQuestion", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.login.question.LoginQuestionActivity.class, "/healthManage/loginQuestion", "healthManage", null, -1, -2147483648));
        // For a FRAGMENT route, ARouter's navigation creates a new fragment instance, sets the
        // postcard's extras as its arguments and returns it. It does not show the fragment; the
        // caller must add it to a container.
        atlas.put("/healthManage/tabMall", RouteMeta.build(RouteType.FRAGMENT, com.garlevel.app.healthmanage.mall.MallFragment.class, "/healthManage/tabMall", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/examinationList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.examination.list.ExaminationListActivity.class, "/healthManage/examinationList", "healthManage", null, -1, -2147483648));
        // qiyu opens QiYuActivity from the healthmanage.qiyu package.
        atlas.put("/healthManage/qiyu", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.qiyu.QiYuActivity.class, "/healthManage/qiyu", "healthManage", null, -1, -2147483648));
        // Check-up
        atlas.put("/healthManage/reservationList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.examination.reservation.ReservationListActivity.class, "/healthManage/reservationList", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/myServiceList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.service.MyServiceActivity.class, "/healthManage/myServiceList", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/interpretationList", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.interpretation.InterpretationListActivity.class, "/healthManage/interpretationList", "healthManage", null, -1, -2147483648));
        // The physical-report list and its add screen sit in archives.physical and its add
        // subpackage.
        atlas.put("/healthManage/physicalReport", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.archives.physical.PhysicalReportActivity.class, "/healthManage/physicalReport", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/addPhysicalReport", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.archives.physical.add.PhysicalReportAddActivity.class, "/healthManage/addPhysicalReport", "healthManage", null, -1, -2147483648));
        // Health management
        atlas.put("/healthManage/planHistory", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.plan.history.MyHealthPlanHistoryActivity.class, "/healthManage/planHistory", "healthManage", null, -1, -2147483648));
        atlas.put("/healthManage/questionnaireRecord", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.archives.questionnaire.QuestionnaireRecordActivity.class, "/healthManage/questionnaireRecord", "healthManage", null, -1, -2147483648));
        // tabHealth is the second fragment route and is handled the same way as tabMall: the
        // caller receives the instance and places it.
        atlas.put("/healthManage/tabHealth", RouteMeta.build(RouteType.FRAGMENT, com.garlevel.app.healthmanage.home.health.TabHealthFragment.class, "/healthManage/tabHealth", "healthManage", null, -1, -2147483648));
        // The path says adviceDetail but opens HealthPlanActivity from plan.daily; callers depend
        // only on the path string.
        atlas.put("/healthManage/adviceDetail", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.plan.daily.HealthPlanActivity.class, "/healthManage/adviceDetail", "healthManage", null, -1, -2147483648));
        // weatherDetail opens WeatherDetailActivity; like every entry, its priority and extra are
        // left at the values all routes here share.
        atlas.put("/healthManage/weatherDetail", RouteMeta.build(RouteType.ACTIVITY, com.garlevel.app.healthmanage.weather.WeatherDetailActivity.class, "/healthManage/weatherDetail", "healthManage", null, -1, -2147483648));
    }
}
