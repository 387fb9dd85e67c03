package com.garlevel.app.healthmanage;

import com.garlevel.app.common.baserx.RxHelper;
import com.garlevel.app.common.baserx.RxSchedulers;
import com.garlevel.app.healthmanage.bean.BloodPressureMonth;

import java.util.List;

import rx.Observable;

/**
 * Wraps the HealthApi calls of the recorded vital signs: each result is unwrapped with
 * RxHelper.handleResult and delivered on the main thread.
 */
public class BloodPressureRepository {
  private final HealthApi apiService;

  public BloodPressureRepository(HealthApi apiService) {
    this.apiService = apiService;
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
}
