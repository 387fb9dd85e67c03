/*
 * Reacts to charger plug and unplug broadcasts by starting SensorListener with an action extra of
 * pause.
 */
package com.garlevel.app.welfare.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 接上或断开电源时，暂停或恢复计步
 *
 */
public class PowerReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences("pedometer",
				Context.MODE_PRIVATE);
		// Both branches send the same pause request, and the stored pauseCount key decides which
		// event sends it: plugging in sends it only when the key is absent, unplugging only when
		// it is present.
		if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())
				&& !prefs.contains("pauseCount")) { // 当手机接上电源时, 关闭计数器
			context.startService(new Intent(context, SensorListener.class)
					.putExtra("action", "pause"));
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())
				&& prefs.contains("pauseCount")) { // 当手机断开电源时, 打开计数器
			context.startService(new Intent(context, SensorListener.class)
					.putExtra("action", "pause"));
		}
	}

}
