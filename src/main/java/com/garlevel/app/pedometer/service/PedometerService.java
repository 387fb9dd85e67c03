/*
 * Bound service that reports today's step total from StepStore. On creation it repairs the entries
 * when yesterday's entry is negative and today has none, with the same fold-and-reset steps as
 * SensorListener. Clients get the instance through LocalBinder and call getSteps.
 */
package com.garlevel.app.pedometer.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import com.garlevel.app.pedometer.StepStore;
import com.garlevel.app.pedometer.util.StepKeys;

/**
 * 计步器Service
 *
 */
public class PedometerService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private LocalBinder binder = new LocalBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		reconcileCounter();
	}

	/**
	 * Repairs the stored step entries when the stored offset value is negative.
	 */
	private void reconcileCounter() {
		StepStore stepStore = StepStore.getInstance(this);
		int counter = stepStore.getSteps(StepKeys.yesterdayKey());
		// Integer.MIN_VALUE marks a missing entry, so only an existing negative entry goes on.
		if (counter == Integer.MIN_VALUE || counter >= 0) {
			stepStore.close();
			return;
		}
		if (stepStore.getSteps(StepKeys.todayKey()) == Integer.MIN_VALUE) {
			SharedPreferences prefs = getSharedPreferences("pedometer", MODE_PRIVATE);
			// A flagged shutdown that left no positive counter value needs no repair.
			if (prefs.getBoolean("correctShutdown", false) && stepStore.getCurrentSteps() <= 0) {
				stepStore.close();
				return;
			}
			stepStore.addToLastEntry(stepStore.getCurrentSteps());
			stepStore.cleanUpEntries();
			stepStore.saveCurrentSteps(0);
			prefs.edit().remove("correctShutdown").apply();
		}
		stepStore.close();
	}

	/**
	 * Returns today's step count from the step store
	 */
	public int getSteps() {
		StepStore stepStore = StepStore.getInstance(this);

		// Today's entry offsets the counter: -3000 plus 5000 gives 2000. A missing entry
		// (MIN_VALUE) plus any non-negative counter stays negative and clamps to 0.
		int correction = stepStore.getSteps(StepKeys.todayKey());
		int calculated = stepStore.getCurrentSteps();
		int result = correction + calculated;
		stepStore.close();
		return Math.max(result, 0);
	}

	public class LocalBinder extends Binder {
		public PedometerService getService() {
			return PedometerService.this;
		}
	}

}
