/*
 * Background service that listens for screen-off, user-present and connectivity broadcasts while
 * it is alive. When RxJava is enabled in IMUtil, it also feeds debounced IMBus events to
 * MsgRevAction. A start with ACTION_CONNECT runs IMMessageManager.doOnStart and puts the service
 * in the foreground, while other starts do nothing. The static isRunning flag, read by
 * isServiceWork, is set in onCreate and cleared in onDestroy. onDestroy also unregisters the
 * receivers, unsubscribes and clears the connect status.
 */
package com.ixrelor.imkit.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import com.ixrelor.imkit.broadcast.NetworkChangeReceiver;
import com.ixrelor.imkit.broadcast.ScreenOffReceiver;
import com.ixrelor.imkit.manager.IMConnectManager;
import com.ixrelor.imkit.manager.IMMessageManager;
import com.ixrelor.imkit.rxjava.IMBus;
import com.ixrelor.imkit.rxjava.MsgRevAction;
import com.ixrelor.imkit.util.IMUtil;

import rx.subscriptions.CompositeSubscription;

public class MainService extends Service {

	private ScreenOffReceiver screenOffReceiver;
	private NetworkChangeReceiver networkChangeReceiver;
	private static boolean isRunning;
	public static final String ACTION_CONNECT = "action_connect";
	private CompositeSubscription compositeSubscription;

	public static boolean isServiceWork() {
		return isRunning;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isRunning = true;
		
		screenOffReceiver = new ScreenOffReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenOffReceiver, filter);
		
		networkChangeReceiver = new NetworkChangeReceiver();
		IntentFilter networkFilter = new IntentFilter();
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkChangeReceiver, networkFilter);

		// The subscription exists only under this flag, and onDestroy checks the same flag before
		// unsubscribing, so the flag must not change while the service lives.
		if(IMUtil.getInstance().isRxJavaEnable()) {
			compositeSubscription = new CompositeSubscription();
			compositeSubscription.add(IMBus.getInstance()
					.debounceObserverable()
					.subscribe(new MsgRevAction()));
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_CONNECT.equals(intent.getAction())) {
			IMMessageManager.getInstance().doOnStart();
			startForeground(1, new Notification());
		}
		// With START_NOT_STICKY the system does not recreate the service after killing it, so a
		// new ACTION_CONNECT start is needed to run doOnStart again.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
		if(screenOffReceiver != null) {
			unregisterReceiver(screenOffReceiver);
		}
		if(networkChangeReceiver != null) {
			unregisterReceiver(networkChangeReceiver);
		}

		if(IMUtil.getInstance().isRxJavaEnable()) {
			compositeSubscription.unsubscribe();
		}

		// Passing null resets the connect status once the service and its listeners are gone.
		IMConnectManager.getInstance().setConnectStatus(null);
	}

}
