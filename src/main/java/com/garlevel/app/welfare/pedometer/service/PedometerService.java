/*
 * Bound service through which callers get the step value kept under StepKeys.getStepsKey(), with 0
 * reported when none is stored. On creation it repeats SensorListener's new-day reset, but only
 * when that stored value is negative.
 */
package com.garlevel.app.welfare.pedometer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.garlevel.app.welfare.pedometer.StepStore;
import com.garlevel.app.welfare.pedometer.util.StepKeys;

public class PedometerService extends Service {
	
	private PedometerBinder binder = new PedometerBinder();
	
	
	/**
	 * Returns the service instance itself, so bound clients in the same process call its methods
	 * directly.
	 */
	public class PedometerBinder extends Binder {
		public PedometerService getService() {
			return PedometerService.this;
		}
	}
	
	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		checkShutdownState();
	}

	/**
	 * 返回当前步数
	 * @return
	 */
	public int getSteps() {
		StepStore store = StepStore.getInstance(this);
		// Integer.MIN_VALUE marks that no value is stored.
		if (store.getSteps(StepKeys.getStepsKey()) == Integer.MIN_VALUE) {
			return 0;
		} else {
			return store.getSteps(StepKeys.getStepsKey());
		}
	}
	
	/**
	 * 检查系统或应用是否重新启动
	 */
	private void checkShutdownState() {
		StepStore store = StepStore.getInstance(this);
		
		int steps = store.getSteps(StepKeys.getStepsKey());
		// 只有记录为负数时才需要检查
		if (steps == Integer.MIN_VALUE || steps >= 0) {
			// Reached when the value is Integer.MIN_VALUE, meaning no record, or is zero or above;
			// only other negative values go on to the new-day reset.
			store.close();
			return;
		}
		if (store.getSteps(StepKeys.getToday()) == Integer.MIN_VALUE) {
			SharedPreferences prefs = getSharedPreferences("pedometer", Context.MODE_PRIVATE);
			if (!prefs.getBoolean("correctShutdown", false) || store.getCurrentSteps() > 0) {
				store.addToLastEntry(store.getCurrentSteps());
				store.cleanUp();
				store.saveCurrentSteps(0);
				prefs.edit().remove("correctShutdown").apply();
			}
		}
		store.close();
	}

}
