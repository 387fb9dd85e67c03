/*
 * Keeps a service registered to the hardware step counter and writes its cumulative readings to
 * StepStore. Sensor events pass a jump filter, and saveSteps writes only after 100 new steps or 15
 * minutes. Each start command runs restoreState, saves, and reschedules the service for an hour
 * ahead or StepKeys.getTomorrow(), whichever comes first.
 */
package com.garlevel.app.welfare.pedometer;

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

import com.garlevel.app.welfare.pedometer.util.StepKeys;

public class SensorListener extends Service implements SensorEventListener {

	/**
	 * Static, so the last accepted reading survives a recreated service in the same process.
	 */
	private static int steps;
	/**
	 * Zero until the first write, which lets the next event skip the jump check.
	 */
	private static int lastSavedSteps;
	private static long lastSaveTime;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 注册计步传感器
		registerStepSensor();
		// 启动或重新启动服务时，检查系统是否重启、是否跨天
		restoreState();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁计步传感器
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				SensorManager sm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				sm.unregisterListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 启动或重新启动服务时、每隔一小时重新启动服务时，检查系统是否重启、是否跨天
		restoreState();
		// 保存当前步数
		saveSteps();
		// 设置下一次启动服务的时间
		AlarmManager am = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
		// Request code 2 with FLAG_UPDATE_CURRENT keeps a single pending restart, which is
		// replaced on each start.
		am.set(AlarmManager.RTC, Math.min(StepKeys.getTomorrow(), System.currentTimeMillis() + 3600000L),
				PendingIntent.getService(getApplicationContext(), 2, new Intent(this, SensorListener.class),
						PendingIntent.FLAG_UPDATE_CURRENT));
		return START_STICKY;

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		// 每次后台应用被滑走后启动服务
	 	AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.set(AlarmManager.RTC, System.currentTimeMillis() + 500L,
				PendingIntent.getService(this, 3, new Intent(this, SensorListener.class),
						0));
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings are floats of total steps, and any beyond int range are dropped before the
		// casts.
		if (event.values[0] > Integer.MAX_VALUE) {
			return;
		}
		// 防刷步限制
		// 15分钟内增加超过6000、或增加超过10000判定为异常
		// 第一次
		if (lastSavedSteps == 0) {
			steps = (int) event.values[0];
			saveSteps();
		} else {
			// Example: with 2000 last saved, a reading of 8500 ten minutes later is a 6500 jump
			// and is dropped, while 12500 is dropped at any time. lastSavedSteps stays put, so
			// later readings are measured from the same base.
			if (((int) event.values[0] - lastSavedSteps > 6000 && (System.currentTimeMillis() - lastSaveTime) < 1000 * 15 * 60)
				|| ((int) event.values[0] - lastSavedSteps > 10000)) {
				return;
			} else {
				steps = (int) event.values[0];
				saveSteps();
			}
		}
		
		
	}

	/**
	 * 保存步数到数据库中
	 */
	private void saveSteps() {
		// Example: with 500 last saved, a reading of 601 is written now, while 600 waits until 15
		// minutes after the last write.
		if (steps > lastSavedSteps + 100 || (steps > 0 && System.currentTimeMillis() > lastSaveTime + 1000 * 15 * 60)) {
			StepStore store = StepStore.getInstance(SensorListener.this);
			// Integer.MIN_VALUE marks a missing day, and the first write of a day creates that day
			// from the current reading.
			if (store.getSteps(StepKeys.getToday()) == Integer.MIN_VALUE) {
				store.insertNewDay(StepKeys.getToday(), steps);
			}

			int today_offset = store.getCurrentSteps();

			// A reading below the stored one means the counter started over; the last entry then
			// becomes the stored reading plus today's value, floored at zero.
			if (steps < today_offset) {
				store.updateLastEntry(Math.max(today_offset + store.getSteps(StepKeys.getToday()), 0));
			}
			store.saveCurrentSteps(steps); // 保存当前步数

			store.close();

			lastSavedSteps = steps;
			lastSaveTime = System.currentTimeMillis();
		}
	}

	/**
	 * 如果服务或系统重新启动、需重置部分数据
	 */
	private void restoreState() {
		StepStore store = StepStore.getInstance(this);
		// 今天还没有记录
		if (store.getSteps(StepKeys.getToday()) == Integer.MIN_VALUE) {
			SharedPreferences prefs = SensorListener.this.getSharedPreferences("pedometer", Context.MODE_PRIVATE);
			// 重新启动系统后重置每日步数偏移量
			if (!prefs.getBoolean("correctShutdown", false) || store.getCurrentSteps() > 0) {
				// Reached only before today has an entry, when shutdown was not flagged clean or a
				// positive stored reading remains.
				store.addToLastEntry(store.getCurrentSteps());
				store.cleanUp();
				store.saveCurrentSteps(0);
				prefs.edit().remove("correctShutdown").apply();
			}
		}
		store.close();
	}

	private void registerStepSensor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			SensorManager sm = (SensorManager) getSystemService(SENSOR_SERVICE);
			try {
				sm.unregisterListener(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// 有的手机没有计步传感器，回报异常
				Sensor stepSensor = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
				sm.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL, 5 * 60 * 1000 * 1000);
			}catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
