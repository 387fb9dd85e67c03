/*
 * Before power-off, starts SensorListener, marks the shutdown as clean, moves the stored sensor
 * reading into today's entry (creating it if needed) and resets the reading to zero.
 */
package com.garlevel.app.welfare.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garlevel.app.welfare.pedometer.util.StepKeys;

/**
 * 关机之前保存计数
 * 
 */
public class ShutDownReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent i = new Intent(context, SensorListener.class);
		context.startService(i);
		SharedPreferences prefs = context.getSharedPreferences("pedometer",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag reaches storage before the device powers down;
		// BootReceiver reads it on the next boot.
		prefs.edit().putBoolean("correctShutdown", true).commit();
		StepStore store = StepStore.getInstance(context);
		if (store.getSteps(StepKeys.getToday()) == Integer.MIN_VALUE) {
			int today_offset = store.getCurrentSteps();
			store.insertNewDay(StepKeys.getToday(), today_offset);
		} else {
			store.addToLastEntry(store.getCurrentSteps());
		}
		store.saveCurrentSteps(0);
		store.close();
	}

}
