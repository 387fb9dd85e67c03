package com.garlevel.app.healthmanage;

import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.melritix.app.health.base.manager.SPManager;
import com.garlevel.app.healthmanage.bean.BloodPressureMonth;
import com.garlevel.app.healthmanage.bean.MyCurHealthPlanBean;
import com.garlevel.app.healthmanage.bean.RequestSleep;
import com.garlevel.app.healthmanage.bean.SleepMonth;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Wraps the HealthApi calls of the recorded vital signs: each result is unwrapped with
 * RxHelper.handleResult and delivered on the main thread.
 */
public class BloodPressureRepository {
  private final HealthApi apiService;
  private final SPManager spManager;

  public BloodPressureRepository(HealthApi apiService) {
    this.apiService = apiService;
    this.spManager = SPManager.getInitialize();
  }

  /**
   * One month of blood-pressure readings (month as yyyy-MM) with its statistics.
   */
  public Observable<BloodPressureMonth> getBloodPressureMonth(String month) {
    return apiService.getBloodPressureMonth(month)
        .compose(RxHelper.<BloodPressureMonth>handleResult())
        .compose(RxSchedulers.<BloodPressureMonth>io_main());
  }

  /**
   * The days (yyyy-MM-dd) from start to end on which a blood pressure was recorded.
   */
  public Observable<List<String>> getBloodPressureDays(String start, String end) {
    return apiService.getBloodPressureDays(start, end)
        .compose(RxHelper.<List<String>>handleResult())
        .compose(RxSchedulers.<List<String>>io_main());
  }

  /**
   * Records a night's sleep; its bed and get-up times are kept as the next input's starting times.
   */
  public Observable<String> saveSleep(final RequestSleep request) {
    return apiService.saveSleep(request)
        .compose(RxHelper.<String>handleResult())
        .doOnNext(new Action1<String>() {
          @Override
          public void call(String s) {
            spManager.saveObject(SPManager.KEY_LAST_SAVED_SLEEP_START_VALUE, request.getBeginTime());
            spManager.saveObject(SPManager.KEY_LAST_SAVED_SLEEP_END_VALUE, request.getEndTime());
          }
        })
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * The bed and get-up times last saved, or the given window where none was saved.
   */
  public Long[] getLastSleepTimes(long[] window) {
    return new Long[]{
        (Long) spManager.readObject(SPManager.KEY_LAST_SAVED_SLEEP_START_VALUE, window[0]),
        (Long) spManager.readObject(SPManager.KEY_LAST_SAVED_SLEEP_END_VALUE, window[1])};
  }

  /**
   * One month of sleep records (month as yyyy-MM, by the day of getting up) with its statistics.
   */
  public Observable<SleepMonth> getSleepMonth(String month) {
    return apiService.getSleepMonth(month)
        .compose(RxHelper.<SleepMonth>handleResult())
        .compose(RxSchedulers.<SleepMonth>io_main());
  }

  /**
   * The days (yyyy-MM-dd) from start to end with a sleep record.
   */
  public Observable<List<String>> getSleepDays(String start, String end) {
    return apiService.getSleepDays(start, end)
        .compose(RxHelper.<List<String>>handleResult())
        .compose(RxSchedulers.<List<String>>io_main());
  }

  /**
   * The user's health plan: the current one when planId is 0 or less, else that plan.
   */
  public Observable<MyCurHealthPlanBean> getHealthPlan(int planId) {
    return apiService.getHealthPlan(Math.max(planId, 0))
        .compose(RxHelper.<MyCurHealthPlanBean>handleResult())
        .compose(RxSchedulers.<MyCurHealthPlanBean>io_main());
  }

  /**
   * The user's health archive (profile).
   */
  public Observable<com.melritix.health.api.bean.ArchivesInfo> getArchivesInfo() {
    return apiService.getArchivesInfo()
        .compose(RxHelper.<com.melritix.health.api.bean.ArchivesInfo>handleResult())
        .compose(RxSchedulers.<com.melritix.health.api.bean.ArchivesInfo>io_main());
  }

  /**
   * Reports a statistics record (the chat's session entered); the answer is not used.
   */
  public Observable<String> uploadStatistics(com.garlevel.app.healthmanage.bean.StatisticsBean bean) {
    return apiService.uploadStatistics(bean)
        .compose(RxHelper.<String>handleResult())
        .compose(RxSchedulers.<String>io_main());
  }

  /**
   * The experts of a chat session, or the user's own experts (sessionName null).
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.Expert>> getExperts(String sessionName) {
    return (sessionName == null ? apiService.getMyExperts() : apiService.getExperts(sessionName))
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.Expert>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.Expert>>io_main());
  }

  /**
   * Saves the archive's input form; the server answers the archive as kept.
   */
  public Observable<com.melritix.health.api.bean.ArchivesInfo> saveArchivesInfo(com.melritix.health.api.bean.ArchivesInfo info) {
    return apiService.saveArchivesInfo(info)
        .compose(RxHelper.<com.melritix.health.api.bean.ArchivesInfo>handleResult())
        .compose(RxSchedulers.<com.melritix.health.api.bean.ArchivesInfo>io_main());
  }

  /**
   * The latest value of each vital sign of the archive.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.SignData>> getArchiveSigns() {
    return apiService.getArchiveSigns()
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.SignData>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.SignData>>io_main());
  }

  /**
   * A page of the archive's records of a kind (4 medical records), latest first.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.ArchivesForm>> getArchiveForms(int reportId, int pageNo, int pageSize) {
    return apiService.getArchiveForms(reportId, pageNo, pageSize)
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.ArchivesForm>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.ArchivesForm>>io_main());
  }

  /**
   * The notices of the user's health plan, latest first.
   */
  public Observable<List<com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean>> getPlanNotices() {
    return apiService.getPlanNotices()
        .compose(RxHelper.<List<com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean>>handleResult())
        .compose(RxSchedulers.<List<com.garlevel.app.healthmanage.bean.NoticeHealthPlanBean>>io_main());
  }
}
