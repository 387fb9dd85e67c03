/*
 * Background service that listens to the hardware step counter and stores readings through
 * StepStore. On creation it registers the sensor and runs restoreSteps, which folds a leftover
 * counter value into the last entry when today has no entry. Each sensor event sets
 * recordedStepCount and calls saveSteps, which writes only after enough steps or time. The static
 * counters are shared by all instances in the process.
 */
package com.garlevel.app.pedometer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.Nullable;

import com.garlevel.app.pedometer.util.StepKeys;

/**
 * 监听步数传感器
 */
public class SensorListener extends Service implements SensorEventListener {

	/**
	 * 总的步数
	 */
	private static int recordedStepCount = 0;
	/**
	 * 持久化的步数缓存
	 */
	private static int savedStepCount;
	/**
	 * Time of the last write, compared against a 900000 ms (15 minute) window.
	 */
	private static long savedTime;

	/**
	 * 持久化步数
	 */
	private void saveSteps() {
		// Writes after more than 100 new steps, or when the count is positive and 15 minutes have
		// passed; e.g. saved 500 writes at 601, while 600 waits for the timer.
		if (recordedStepCount > savedStepCount + 100 || recordedStepCount > 0 &&
				System.currentTimeMillis() > savedTime + 900000L) {
			StepStore stepStore = StepStore.getInstance(this);
			// Integer.MIN_VALUE marks a missing entry, so the day's first write creates today's
			// entry from the reading.
			if (stepStore.getSteps(StepKeys.todayKey()) == Integer.MIN_VALUE) {
				stepStore.insertDay(StepKeys.todayKey(), recordedStepCount);
			}
			int correction = stepStore.getCurrentSteps();
			// When the reading is below the stored counter value, the stored value plus today's
			// entry, clamped at 0, is passed to updateSteps before the reading replaces it.
			if (recordedStepCount < correction) {
				stepStore.updateSteps(Math.max(correction + stepStore.getSteps(StepKeys.todayKey()), 0));
			}
			stepStore.saveCurrentSteps(recordedStepCount);
			stepStore.close();
			savedStepCount = recordedStepCount;
			savedTime = System.currentTimeMillis();
		}
	}

	/**
	 * 恢复步数
	 */
	private void restoreSteps() {
		StepStore stepStore = StepStore.getInstance(this);
		if (stepStore.getSteps(StepKeys.todayKey()) == Integer.MIN_VALUE) {
			SharedPreferences prefs = getSharedPreferences("pedometer", MODE_PRIVATE);
			// Skips the repair only after a flagged shutdown that left a stored value of 0 or
			// less.
			if (!prefs.getBoolean("correctShutdown", false) || stepStore.getCurrentSteps() > 0) {
				stepStore.addToLastEntry(stepStore.getCurrentSteps());
				stepStore.cleanUpEntries();
				stepStore.saveCurrentSteps(0);
				prefs.edit().remove("correctShutdown").apply();
			}
		}
		stepStore.close();
	}

	/**
	 * 注册监听步数传感器
	 */
	private void registerSensor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);

			try {
				// Unregistering first keeps repeated calls from registering the listener twice.
				sm.unregisterListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// The last argument is the maximum report latency in microseconds, so events may
				// be batched for up to 300 seconds.
				sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
						SensorManager.SENSOR_DELAY_NORMAL, 300000000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		//注册步数传感器
		registerSensor();
		//恢复步数状态
		restoreSteps();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
				sm.unregisterListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// TYPE_STEP_COUNTER: 从开机为0计算的步数
		if (event.values[0] > Integer.MAX_VALUE) {
			return;
		} else {
			// Drops the event when a saved count exists and the previous reading is over 6000
			// ahead of it within 15 minutes of the last write, or over 10000 ahead at any time.
			if (savedStepCount != 0
					&& ((recordedStepCount - savedStepCount > 6000 &&
					System.currentTimeMillis() - savedTime < 900000L)
					|| recordedStepCount - savedStepCount > 10000)) {
				return;
			}
		}
		recordedStepCount = (int) event.values[0];

		saveSteps();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start repairs and flushes, then sets an alarm for the earlier of
		// StepKeys.nextAlarmTime() and one hour from now.
		restoreSteps();
		saveSteps();
		//任务保活Alarm
		((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE)).set(
				AlarmManager.RTC, Math.min(StepKeys.nextAlarmTime(), System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR),
				PendingIntent.getService(getApplicationContext(), 2, new Intent(this, SensorListener.class),
						PendingIntent.FLAG_UPDATE_CURRENT));

		return START_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Restarts the service 500 ms after its task is removed; request code 3 keeps this
		// PendingIntent apart from the code 2 one.
		super.onTaskRemoved(rootIntent);
		((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC,
				System.currentTimeMillis() + 500, PendingIntent.getService(this, 3,
						new Intent(this, SensorListener.class), 0));
	}
}
