/*
 * Starts SensorListener with an action extra of pause in two cases: on power connect when the
 * pedometer preferences lack a pauseCount key, and on power disconnect when they hold it.
 */
package com.garlevel.app.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 监听充电状态
 */
public class PowerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		SharedPreferences state = context.getSharedPreferences("pedometer", Context
				.MODE_PRIVATE);

		// Other broadcasts do nothing, as do a connect while pauseCount exists and a disconnect
		// while it is absent.
		if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) && !state.contains
				("pauseCount")) {
			context.startService(new Intent(context, SensorListener.class).putExtra("action", "pause"));
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction()) && state.contains
				("pauseCount")) {
			context.startService(new Intent(context, SensorListener.class).putExtra("action", "pause"));
		}

	}

}
