/*
 * On shutdown, starts SensorListener and sets the correctShutdown flag with commit(), a
 * synchronous write that BootReceiver checks. It moves the stored counter value into a new entry
 * for today, or adds it to the last entry, then resets the value to 0.
 */
package com.garlevel.app.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garlevel.app.pedometer.util.StepKeys;

/**
 *监听关机 保存步数数据
 */
public class ShutDownReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		//启动服务
		context.startService(new Intent(context, SensorListener.class));

		//标记正常关机
		context.getSharedPreferences("pedometer", Context.MODE_PRIVATE).edit()
				.putBoolean("correctShutdown", true).commit();

		//持久化步数
		StepStore stepStore = StepStore.getInstance(context);
		if (stepStore.getSteps(StepKeys.todayKey()) == Integer.MIN_VALUE) {
			int savedSteps = stepStore.getCurrentSteps();
			stepStore.insertDay(StepKeys.todayKey(), savedSteps);
		} else {
			stepStore.addToLastEntry(stepStore.getCurrentSteps());
		}
		stepStore.saveCurrentSteps(0);
		stepStore.close();
	}
}
