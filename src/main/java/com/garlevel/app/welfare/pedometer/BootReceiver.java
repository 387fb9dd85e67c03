/*
 * Settles step data after a boot and then starts SensorListener again; the stored sensor reading
 * is folded into the last entry only if the clean-shutdown flag is absent.
 */
package com.garlevel.app.welfare.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences("pedometer",
				Context.MODE_PRIVATE);
		StepStore store = StepStore.getInstance(context);
		// ShutDownReceiver has already recorded the reading when it set this flag, so adding it
		// again would count those steps twice.
		if (!prefs.getBoolean("correctShutdown", false))
			store.addToLastEntry(store.getCurrentSteps());
		store.cleanUp();
		store.saveCurrentSteps(0);
		store.close();
		prefs.edit().remove("correctShutdown").apply();

		// restart service everytime the phone gets rebooted
		context.startService(new Intent(context, SensorListener.class));
	}

}
