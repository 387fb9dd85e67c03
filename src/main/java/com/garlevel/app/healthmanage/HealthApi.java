/*
 * Declares the HTTP endpoints the health-management code calls, as a Retrofit service interface.
 * Each method describes one request by its verb, its relative path and where each argument goes:
 * into a {name} path segment, into the query string, serialised as the request body, or sent as a
 * multipart part. HealthManageModule builds the single instance with Api.initService and passes it
 * to HealthManageRepository. Every method returns an RxJava Observable of HttpResult, and
 * Retrofit's RxJava adapter issues the call only when that Observable is subscribed.
 */
package com.garlevel.app.healthmanage;

import com.melritix.app.health.base.bean.BannerItem;
import com.melritix.health.api.bean.ArchivesInfo;
import com.garlevel.app.common.bean.SurveyResult;
import com.garlevel.app.common.city.bean.CommonCity;
import com.garlevel.app.common.http.HttpResult;
import com.garlevel.app.healthmanage.bean.AddRiskAssessmentRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationConfirmResult;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveRequest;
import com.garlevel.app.healthmanage.bean.AuthenticationSaveResult;
import com.garlevel.app.healthmanage.bean.AvailableStore;
import com.garlevel.app.healthmanage.bean.BodyInfoAddRequest;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationCount;
import com.garlevel.app.healthmanage.bean.CustomMedicalExaminationHistory;
import com.garlevel.app.healthmanage.bean.EvaluationRequest;
import com.garlevel.app.healthmanage.bean.EvaluationScore;
import com.garlevel.app.healthmanage.bean.ExamFilter;
import com.garlevel.app.healthmanage.bean.ExaminationHospitalPackage;
import com.garlevel.app.healthmanage.bean.ExaminationHospitalResult;
import com.garlevel.app.healthmanage.bean.ExaminationPackage;
import com.garlevel.app.healthmanage.bean.ExaminationPackageDetail;
import com.garlevel.app.healthmanage.bean.ExaminationPackageResult;
import com.garlevel.app.healthmanage.bean.ExaminationRequest;
import com.garlevel.app.healthmanage.bean.ExaminationUser;
import com.garlevel.app.healthmanage.bean.GeneBindRequest;
import com.garlevel.app.healthmanage.bean.GeneBindResult;
import com.garlevel.app.healthmanage.bean.ImageUploadResponseBean;
import com.garlevel.app.healthmanage.bean.IntelligentDevice;
import com.garlevel.app.healthmanage.bean.IntelligentDeviceNotice;
import com.garlevel.app.healthmanage.bean.InterpretationRecord;
import com.garlevel.app.healthmanage.bean.LoginQuestionRequest;
import com.garlevel.app.healthmanage.bean.LoginQuestionResult;
import com.garlevel.app.healthmanage.bean.MakeReservation;
import com.garlevel.app.healthmanage.bean.MyService;
import com.garlevel.app.healthmanage.bean.PhysicalReport;
import com.garlevel.app.healthmanage.bean.PhysicalReportRequest;
import com.garlevel.app.healthmanage.bean.Questionnaire;
import com.garlevel.app.healthmanage.bean.ReservationPackage;
import com.garlevel.app.healthmanage.bean.ReservationRecord;
import com.garlevel.app.healthmanage.bean.ReservationRequest;
import com.garlevel.app.healthmanage.bean.ServiceDetail;
import com.garlevel.app.healthmanage.bean.Survey;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import com.garlevel.app.healthmanage.bean.HealthPlanHistoryBean;
import com.garlevel.app.healthmanage.bean.WeatherInfo;
import com.garlevel.app.healthmanage.bean.WeatherRequest;
import com.garlevel.app.healthmanage.bean.HMCard;
import com.garlevel.app.healthmanage.bean.BloodPressureMonth;
import com.garlevel.app.healthmanage.bean.RequestBloodPressure;
import com.garlevel.app.healthmanage.bean.RequestSleep;
import com.garlevel.app.healthmanage.bean.SleepMonth;
import com.garlevel.app.healthmanage.bean.DailyTemperatureBean;
import com.garlevel.app.healthmanage.bean.WeightMonthBean;
import com.garlevel.app.healthmanage.bean.MonthStatisticsBean;
import com.garlevel.app.healthmanage.bean.BloodSugarRecordBean;
import com.garlevel.app.healthmanage.bean.BloodSugarDailyResponseBean;
import com.garlevel.app.healthmanage.bean.MyCurHealthPlanBean;
import com.garlevel.app.healthmanage.bean.QuestionnaireRecord;
import com.garlevel.app.healthmanage.bean.EvaluationRecord;
import com.garlevel.app.healthmanage.bean.TemperatureMonitoringResponseData;
import com.garlevel.app.healthmanage.bean.HomeLevel;
import com.garlevel.app.healthmanage.bean.HomePlan;
import com.garlevel.app.healthmanage.bean.TabHealthSign;
import com.garlevel.app.healthmanage.bean.TabHealthSignConfig;
import com.garlevel.app.healthmanage.bean.TabHealthSignRequest;
import com.garlevel.app.welfare.bean.GoldCoinAndBalance;

public interface HealthApi {
    // 获取Banner列表
    @GET("app/banner/list/android/{banner_code}")
    Observable<HttpResult<List<BannerItem>>> getBanners(@Path("banner_code") String code);

    // 服务套餐
    @GET("app/market/goods/selectList/android/{banner_code}/{pageNo}/{pageSize}")
    Observable<HttpResult<List<ExaminationPackage>>> listGoodsByBanner(@Path("banner_code") String code, @Path("pageNo") int
            pageo, @Path("pageSize") int pageSize
    );

    // 体检机构城市列表
    @GET("app/examination/institutions/allAreaV2")
    Observable<HttpResult<ArrayList<CommonCity>>> getAllCities();

    // 套餐体检列表 筛选
    @GET("app/marketV2/suitableList/{suitableType}")
    Observable<HttpResult<List<ExamFilter>>> getExamFilters(@Path("suitableType") int suitableType);

    //  筛选条件下 套餐列表
    @POST("app/marketV2/goodsPkg/list")
    Observable<HttpResult<ExaminationPackageResult>> listExaminationPackages(@Body ExaminationRequest request);

    // 体检医院下的套餐列表
    @GET("app/marketV2/stationPkgs")
    Observable<HttpResult<ExaminationHospitalPackage>> listStationPackages(@Query("stationId") String stationId, @Query
            ("pageNo") int pageo, @Query("pageSize") int pageSize, @Query("isFrom") int isFrom);

    // 体检医院服务列表
    @POST("app/marketV2/station/list")
    Observable<HttpResult<ExaminationHospitalResult>> listExaminationStations(@Body ExaminationRequest request);

    // 套餐的可约时间
    @GET("app/physical/examination/reserve/{pkgId}")
    Observable<HttpResult<List<MakeReservation>>> getReservationSlots(@Path("pkgId") int pkgId, @Query("areaCode") String
            areaCode, @Query("reserveDay") String day);

    // 可体检医院
    @GET("app/examination/institutions/getInstByPkg/{areaCode}/{pkgId}/{pageNo}/{pageSize}")
    Observable<HttpResult<List<AvailableStore>>> getAvailableStores(@Path("areaCode") int stationId,
                                                           @Path("pkgId") int pkgId,
                                                           @Path("pageNo") int pageNo,
                                                           @Path("pageSize") int pageSize);

    //提交预约
    @POST("app/physical/examination/reserve")
    Observable<HttpResult<String>> createReservation(@Body ReservationRequest request);

    //预约记录列表
    @GET("app/market/reserve/list")
    Observable<HttpResult<ArrayList<ReservationRecord>>> getReservationRecords(@Query("pageNo") int page,
                                                                      @Query("pageSize") int size);

    // 预约套餐列表
    @GET("app/physical/examination/pkg/listByMdId/{userModuleId}")
    Observable<HttpResult<ArrayList<ReservationPackage>>> getReservationPackages(@Path("userModuleId") int userModuleId);

    // 套餐详情
    @GET("app/physical/examination/pkg/detail/{pkgId}")
    Observable<HttpResult<ExaminationPackageDetail>> getPackageDetail(@Path("pkgId") String pkgId);

    // 体检账号
    @GET("app/physical/examination/user")
    Observable<HttpResult<ExaminationUser>> getExaminationUser();

    // 修改身份
    @POST("app/index/user/access/body/save")
    Observable<HttpResult<String>> saveBodyInfo(@Body BodyInfoAddRequest bodyInfoAddRequest);

    // 问卷列表
    @GET("app/index/user/assess/list")
    Observable<HttpResult<Questionnaire>> getQuestionnaire();

    //提交问卷
    @POST("app/index/user/assess/save")
    Observable<HttpResult<LoginQuestionResult>> saveQuestionnaire(@Body LoginQuestionRequest bodyInfoAddRequest);

    // 报告列表
    @GET("app/report/reportListByAnalysis")
    Observable<HttpResult<List<PhysicalReport>>> listAnalysisReports(@Query("reportType") Integer reportType);

    // 导入报告
    @POST("app/report/save")
    Observable<HttpResult<String>> saveReport(@Body PhysicalReportRequest bodyInfoAddRequest);

    //取消报告
    @POST("wx/api/report/cancel/reportNew")
    Observable<HttpResult<Object>> cancelReport(@Query("reportCode") String reportId);

    // 上传报告文件
    @Multipart
    @POST("app/report/uploadFile")
    Observable<HttpResult<ImageUploadResponseBean>> uploadReportFile(@Part MultipartBody.Part file);

    // 报告分析
    @GET("app/analyze/list/{userId}")
    Observable<HttpResult<List<InterpretationRecord>>> getInterpretationRecords(@Path("userId") String userId);

    // 报告地址
    @GET("app/report/analysis/url/{reportId}")
    Observable<HttpResult<String>> getAnalysisUrl(@Path("reportId") String reportId);

    // 问卷调查
    @POST("app/analyze/evaluation")
    Observable<HttpResult<String>> submitEvaluation(@Body EvaluationRequest request);

    // 添加医疗风险测评
    @POST("app/risk/assessment/add")
    Observable<HttpResult<String>> addRiskAssessment(@Body AddRiskAssessmentRequest request);

    // 查询医疗风险测评的列表
    @GET("app/risk/assessment/findSurveyList")
    Observable<HttpResult<ArrayList<Survey>>> getSurveyList();

    // 商品兑换地址
    @GET("app/mall/company/goods/exchangeUrl")
    Observable<HttpResult<String>> getExchangeUrl();

    // 问卷信息
    @GET("app/survey/initSurvey/{surveyId}")
    Observable<HttpResult<SurveyResult>> initSurvey(@Path("surveyId") int surveyId);

    // 智能设备绑定
    @GET("app/equipment/binding/{equipmentId}")
    Observable<HttpResult<Integer>> getDeviceBinding(@Path("equipmentId") String equipmentId);

    // 智能设备列表
    @GET("app/equipment/list")
    Observable<HttpResult<List<IntelligentDevice>>> getDevices();

    // 消息通知列表
    @GET("app/equipment/inform/list/{pageNum}/{pageSize}")
    Observable<HttpResult<List<IntelligentDeviceNotice>>> getDeviceNotices(@Path("pageNum") int pageNum, @Path("pageSize")
            int pageSize);

    // 智能设备绑定查询
    @POST("app/equipment/find")
    Observable<HttpResult<IntelligentDevice>> findDevice(@Body IntelligentDevice request);

    // 解绑智能设备
    @GET("app/equipment/delete/{id}")
    Observable<HttpResult<String>> deleteDevice(@Path("id") int id);

    // 用户可用服务详情
    @GET("app/usable/detail/{userModuleId}")
    Observable<HttpResult<ServiceDetail>> getServiceDetail(@Path("userModuleId") int userModuleId);

    // 用户获得的服务列表
    @GET("app/usable/list")
    Observable<HttpResult<List<MyService>>> getMyServices();

    // 基因检测设备绑定
    @POST("app/genetest/bindGeneTest")
    Observable<HttpResult<GeneBindResult>> bindGeneTest(@Body GeneBindRequest request);

    // 电子报告授权确认
    @POST("app/report/v2/confirmReport")
    Observable<HttpResult<AuthenticationConfirmResult>> confirmAuthentication(@Body AuthenticationConfirmRequest request);

    // 电子报告授权保存
    @POST("app/report/v2/confirmReportSave")
    Observable<HttpResult<AuthenticationSaveResult>> saveAuthentication(@Body AuthenticationSaveRequest request);

    // 报告评分列表
    @GET("app/report/analysis/getScoreList")
    Observable<HttpResult<List<EvaluationScore>>> getEvaluationScores();

    //获取用户档案
    @GET("app/user/getUserRecord")
    Observable<HttpResult<ArchivesInfo>> getArchivesInfo();

    //会话统计上报
    @POST("app/statistics/upload")
    Observable<HttpResult<String>> uploadStatistics(@Body com.garlevel.app.healthmanage.bean.StatisticsBean bean);

    //专家列表（某个会话的专家）
    @GET("app/health/expert/list/{sessionName}")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.Expert>>> getExperts(@Path("sessionName") String sessionName);

    //我的专家
    @GET("app/health/expert/mine")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.Expert>>> getMyExperts();

    //保存用户档案
    @POST("app/user/saveUserRecord")
    Observable<HttpResult<ArchivesInfo>> saveArchivesInfo(@Body ArchivesInfo info);

    //获取用户保存记录
    @GET("api/item/survey/list")
    Observable<HttpResult< ArrayList<CustomMedicalExaminationHistory>>>getCustomSurveyHistory();

    //获得体检项目的人数
    @GET("api/item/survey/preCustom")
    Observable<HttpResult<CustomMedicalExaminationCount>>getCustomSurveyCount();

    // weather and its health reminders for a city
    @POST("app/health/weather")
    Observable<HttpResult<WeatherInfo>> getWeather(@Body WeatherRequest request);

    // the user's carried-out health plans, paged
    @GET("app/health/plan/history/{pageNo}/{pageSize}")
    Observable<HttpResult<List<HealthPlanHistoryBean>>> getPlanHistory(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize);

    // the user's cards (card centre), paged
    @GET("app/card/list/{pageNo}/{pageSize}")
    Observable<HttpResult<List<HMCard>>> getCardList(@Path("pageNo") int pageNo, @Path("pageSize") int pageSize);
    // record a blood pressure (today, at the given time)
    @POST("app/health/bloodPressure/save")
    Observable<HttpResult<String>> saveBloodPressure(@Body RequestBloodPressure request);

    // one month (yyyy-MM) of blood-pressure readings with its statistics
    @GET("app/health/bloodPressure/month")
    Observable<HttpResult<BloodPressureMonth>> getBloodPressureMonth(@Query("month") String month);

    // the days (yyyy-MM-dd) with a blood pressure between two days
    @GET("app/health/bloodPressure/days")
    Observable<HttpResult<List<String>>> getBloodPressureDays(@Query("start") String start, @Query("end") String end);

    // record a night's sleep
    @POST("app/health/sleep/save")
    Observable<HttpResult<String>> saveSleep(@Body RequestSleep request);

    // one month (yyyy-MM) of sleep records with its statistics
    @GET("app/health/sleep/month")
    Observable<HttpResult<SleepMonth>> getSleepMonth(@Query("month") String month);

    // the days (yyyy-MM-dd) with a sleep record between two days
    @GET("app/health/sleep/days")
    Observable<HttpResult<List<String>>> getSleepDays(@Query("start") String start, @Query("end") String end);

    // record a body temperature (°C) now; answers the day's temperature with its tip
    @POST("app/health/temperature/save")
    Observable<HttpResult<DailyTemperatureBean>> saveTemperature(@Query("temperature") float temperature);

    // a day's (yyyy-MM-dd) latest temperature with its tip; none when not recorded
    @GET("app/health/temperature/day")
    Observable<HttpResult<DailyTemperatureBean>> getDailyTemperature(@Query("day") String day);

    // one month (yyyy-MM) of temperatures with its statistics
    @GET("app/health/temperature/month")
    Observable<HttpResult<TemperatureMonitoringResponseData>> getTemperatureMonth(@Query("month") String month);

    // the days (yyyy-MM-dd) with a temperature between two days
    @GET("app/health/temperature/days")
    Observable<HttpResult<List<String>>> getTemperatureDays(@Query("start") String start, @Query("end") String end);

    // record a weight (kg) now
    @POST("app/health/weight/save")
    Observable<HttpResult<String>> saveWeight(@Query("weight") float weight);

    // one month (yyyy-MM) of weights, each with its BMI and tip, and the month's statistics
    @GET("app/health/weight/month")
    Observable<HttpResult<WeightMonthBean>> getWeightMonth(@Query("month") String month);

    // the days (yyyy-MM-dd) with a weight between two days
    @GET("app/health/weight/days")
    Observable<HttpResult<List<String>>> getWeightDays(@Query("start") String start, @Query("end") String end);

    // record a blood sugar (mmol/L) now, with its period of the day (0 before the meal, 1 after, 3 random)
    @POST("app/health/bloodsugar/save")
    Observable<HttpResult<String>> saveBloodSugar(@Query("surveyingTime") int surveyingTime, @Query("amount") float amount);

    // a day's (yyyy-MM-dd) blood sugars, one per period, with its tip
    @GET("app/health/bloodsugar/daily")
    Observable<HttpResult<BloodSugarDailyResponseBean>> getBloodSugarDaily(@Query("date") String date);

    // the statistics of one month (yyyy-MM) of blood sugars
    @GET("app/health/bloodsugar/month")
    Observable<HttpResult<MonthStatisticsBean>> getBloodSugarMonth(@Query("month") String month);

    // the days (yyyy-MM-dd) with a blood sugar between two days
    @GET("app/health/bloodsugar/days")
    Observable<HttpResult<List<String>>> getBloodSugarDays(@Query("start") String start, @Query("end") String end);

    // from start to end (yyyy-MM-dd), each day's blood sugars, one per period
    @GET("app/health/bloodsugar/table")
    Observable<HttpResult<List<BloodSugarRecordBean>>> getBloodSugarTable(@Query("start") String start, @Query("end") String end);

    // the user's health plan: the current one (planId 0) or one by its id
    @GET("app/health/plan/detail")
    Observable<HttpResult<MyCurHealthPlanBean>> getHealthPlan(@Query("planId") int planId);

    // the questionnaires the user has filled in, latest first
    @GET("app/health/questionnaire/records")
    Observable<HttpResult<List<QuestionnaireRecord>>> getQuestionnaireRecords();

    // the evaluation reports made for the user, latest first
    @GET("app/health/evaluation/records")
    Observable<HttpResult<List<EvaluationRecord>>> getEvaluationRecords();

    // the health tab: level, today's plan, vital-sign tiles and their order, tasks, steps, tips
    @GET("app/health/home/level")
    Observable<HttpResult<HomeLevel>> getHomeLevel();

    /**
     * Takes no arguments, so every call sends the same GET. Any difference between replies comes
     * from the server or from what the shared HTTP client adds to each request.
     */
    @GET("app/health/home/plan")
    Observable<HttpResult<HomePlan>> getHomePlan();

    /**
     * The reply is a List of TabHealthSign inside HttpResult. Nothing here bounds its size, so
     * code reading it must handle an empty or missing list.
     */
    @GET("app/health/home/signs")
    Observable<HttpResult<List<TabHealthSign>>> getHomeSigns();

    /**
     * Reads from the same path that saveHomeSignConfig posts to, and Retrofit tells the two apart
     * only by HTTP method. Changing this path therefore means changing both methods.
     */
    @GET("app/health/home/signConfig")
    Observable<HttpResult<TabHealthSignConfig>> getHomeSignConfig();

    /**
     * TabHealthSignRequest is serialised as the body by the converter of the Retrofit instance.
     * The reply is typed only as a String, so a caller that needs the saved configuration must
     * call getHomeSignConfig again.
     */
    @POST("app/health/home/signConfig")
    Observable<HttpResult<String>> saveHomeSignConfig(@Body TabHealthSignRequest request);

    /**
     * A POST with no body: taskId goes into the query string, so finishPlanTask(7) posts to
     * app/health/plan/task/finish?taskId=7. The reply is an Integer, not the String that most save
     * calls here return.
     */
    @POST("app/health/plan/task/finish")
    Observable<HttpResult<Integer>> finishPlanTask(@Query("taskId") int taskId);

    /**
     * Sends neither a body nor any parameter, so the request is identical on every call and names
     * no plan itself.
     */
    @POST("app/health/plan/restart")
    Observable<HttpResult<String>> restartPlan();

    /**
     * stepCount travels as a query parameter of the POST, so uploadStepCount(8000) posts to
     * app/health/step/upload?stepCount=8000. Being an int, it can never be dropped the way a null
     * boxed value would be.
     */
    @POST("app/health/step/upload")
    Observable<HttpResult<String>> uploadStepCount(@Query("stepCount") int stepCount);

    /**
     * The id becomes the last path segment, so readRemind(12) posts to app/health/remind/read/12
     * with no body.
     */
    @POST("app/health/remind/read/{id}")
    Observable<HttpResult<String>> readRemind(@Path("id") int id);

    /**
     * The reply type GoldCoinAndBalance comes from the welfare package, so changing that class
     * also changes how this reply is read.
     */
    @GET("app/user/wealth/total")
    Observable<HttpResult<GoldCoinAndBalance>> getWealthTotal();

    /**
     * Retrofit URL-encodes code as a query value, so spaces or & inside it arrive intact instead
     * of splitting the query. A null code would drop the parameter entirely.
     */
    @POST("app/usable/bind")
    Observable<HttpResult<String>> bindServiceCode(@Query("code") String code);

    // the user's service orders (the older my-service screen)
    @GET("app/usable/orders")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.ServiceBean>>> getServiceOrders();

    /**
     * week is an int query value, so getPlanWeek(2) requests app/health/plan/week?week=2. The
     * reply is a single HealthPlanWeekStatus rather than a list.
     */
    @GET("app/health/plan/week")
    Observable<HttpResult<com.garlevel.app.healthmanage.bean.HealthPlanWeekStatus>> getPlanWeek(@Query("week") int week);

    /**
     * time is a long written in decimal into the query string. Nothing here converts it, so caller
     * and server must agree on its meaning.
     */
    @GET("app/health/plan/tasks")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.HealthPlanDetail>>> getPlanTasks(@Query("time") long time);

    /**
     * The FinishTraceTaskRequest is serialised as the request body by the Retrofit instance's
     * converter, so its field names are what the server receives.
     */
    @POST("app/health/trace/finish")
    Observable<HttpResult<String>> finishTrace(@Body com.garlevel.app.healthmanage.bean.FinishTraceTaskRequest request);

    /**
     * The three int query parameters are appended in declaration order, so getTraceRecord(1, 2, 3)
     * requests app/health/trace/record?taskId=1&userTaskId=2&recordId=3. Because they are
     * primitives, none of them can be left out.
     */
    @GET("app/health/trace/record")
    Observable<HttpResult<com.garlevel.app.healthmanage.bean.TraceRecord>> getTraceRecord(@Query("taskId") int taskId,
            @Query("userTaskId") int userTaskId, @Query("recordId") int recordId);

    /**
     * Paging goes in the path rather than the query, so both numbers are always present:
     * getMedicalRecords(1, 20) requests app/medical/record/list/1/20. The list elements are
     * ReportResponseBean, not MedicalRecord.
     */
    @GET("app/medical/record/list/{pageNo}/{pageSize}")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.ReportResponseBean>>> getMedicalRecords(@Path("pageNo") int pageNo,
            @Path("pageSize") int pageSize);

    /**
     * id is a long placed in the path. The MedicalRecord read here is the same type
     * saveMedicalRecord posts, so a field added to it affects both directions.
     */
    @GET("app/medical/record/detail/{id}")
    Observable<HttpResult<com.garlevel.app.healthmanage.bean.MedicalRecord>> getMedicalRecord(@Path("id") long id);

    /**
     * Posts the whole MedicalRecord as the body. It gets back a Long inside HttpResult instead of
     * the String that most other save calls return.
     */
    @POST("app/medical/record/save")
    Observable<HttpResult<Long>> saveMedicalRecord(@Body com.garlevel.app.healthmanage.bean.MedicalRecord record);

    /**
     * A parameterless GET that uses the archives path and a different element type, SignData, from
     * getHomeSigns.
     */
    @GET("app/health/archives/signs")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.SignData>>> getArchiveSigns();

    /**
     * reportId comes before the two paging segments, so getArchiveForms(5, 1, 10) requests
     * app/health/archives/forms/5/1/10. All three arguments are int, so swapping them would still
     * compile.
     */
    @GET("app/health/archives/forms/{reportId}/{pageNo}/{pageSize}")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.ArchivesForm>>> getArchiveForms(@Path("reportId") int reportId,
            @Path("pageNo") int pageNo, @Path("pageSize") int pageSize);

    /**
     * Uses the same path-based paging as getMedicalRecords: pageNo and then pageSize form the last
     * two segments.
     */
    @GET("app/health/trace/records/{pageNo}/{pageSize}")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.RunRecord>>> getTraceRecords(@Path("pageNo") int pageNo,
            @Path("pageSize") int pageSize);

    /**
     * Has no arguments and, unlike getTraceRecords, no paging parameters, so the list arrives in
     * one reply.
     */
    @GET("app/health/plan/notices")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean>>> getPlanNotices();

    // the user's health credit, scored by the server from what the user has recorded
    @GET("app/health/credit")
    Observable<HttpResult<com.garlevel.app.healthmanage.bean.Credit>> getCredit();

    // the older package and institution lists (other-version screens)
    @GET("app/examination/institutions/pkgs/{instId}")
    Observable<HttpResult<com.garlevel.app.healthmanage.bean.InstPackage>> getInstPackage(@Path("instId") int instId);

    /**
     * The filters travel in the ExaminationOrganizationRequest body of a POST rather than as query
     * parameters. The reply is a plain List of ExaminationOrganization with no paging wrapper.
     */
    @POST("app/examination/institutions/list")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.ExaminationOrganization>>> listOrganizations(@Body com.garlevel.app.healthmanage.bean.ExaminationOrganizationRequest request);

    /**
     * As in listOrganizations, the filter is a posted body, ExaminationPackageRequest. The reply
     * is a plain list of ExaminationPackageListDetail, whereas listExaminationPackages gets its
     * reply wrapped in ExaminationPackageResult.
     */
    @POST("app/examination/pkg/list")
    Observable<HttpResult<List<com.garlevel.app.healthmanage.bean.ExaminationPackageListDetail>>> listPackageDetails(@Body com.garlevel.app.healthmanage.bean.ExaminationPackageRequest request);
}
