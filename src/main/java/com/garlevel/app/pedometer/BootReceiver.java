/*
 * On boot, repairs stored steps and restarts counting. Without the correctShutdown flag, the
 * stored counter value is added to the last entry. Entries are then cleaned up, the counter reset
 * to 0, the flag removed and SensorListener started.
 */
package com.garlevel.app.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 监听开机 修正步数记录并启动计步服务
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs =
				context.getSharedPreferences("pedometer", Context.MODE_PRIVATE);

		StepStore stepStore = StepStore.getInstance(context);

		if (!prefs.getBoolean("correctShutdown", false)) {
			stepStore.addToLastEntry(stepStore.getCurrentSteps());
		}

		stepStore.cleanUpEntries();

		// The hardware step counter restarts from zero at boot, so the stored value is reset to
		// match.
		stepStore.saveCurrentSteps(0);

		stepStore.close();

		prefs.edit().remove("correctShutdown").apply();

		context.startService(new Intent(context, SensorListener.class));
	}

}
