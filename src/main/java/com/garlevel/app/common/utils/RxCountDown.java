/*
 * Builds a once-per-second countdown stream that emits from the given number of seconds down to
 * zero and delivers each value on the Android main thread.
 */
package com.garlevel.app.common.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxCountDown {
  public static Observable<Integer> countDown(int time) {
    // Negative input is clamped to 0, so the stream then emits a single 0 after one second and
    // completes.
    if (time < 0) {
      time = 0;
    }
    final int countTime = time;
    return Observable.interval(1, TimeUnit.SECONDS)
        .take(time + 1)
        .map(new Func1<Long, Integer>() {
          @Override
          public Integer call(Long increaseTime) {
            // interval emits 0, 1, 2… so with time 3 this yields 3, 2, 1, 0, and take(time + 1)
            // completes the stream right after the 0.
            return countTime - increaseTime.intValue();
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
