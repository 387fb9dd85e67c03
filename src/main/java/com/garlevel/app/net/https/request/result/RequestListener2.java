/*
 * Passes each BaseResult an Observable sends to the subclass's callBack, either straight away on
 * the notifying thread or, when built with isGetDataInUiThread true, by posting it to a Handler on
 * the main looper. Only on the main-thread path does a 401 result first log out the stored user
 * and open the login screen. cancel drops results that were posted but not yet handled.
 */
package com.garlevel.app.net.https.request.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.melritix.app.health.base.manager.ActivityShowManager;
import com.garlevel.app.user.UserUtils;

import java.util.Observable;
import java.util.Observer;

public abstract class RequestListener2 implements Observer {

	private Context mContext;
	private boolean isGetDataInUiThread;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A 401 while a user is stored logs out and opens the login screen, and callBack still
			// runs afterwards.
			if(((BaseResult) msg.obj).isError401() && UserUtils.getUser()!=null){
				UserUtils.logout();
				ActivityShowManager.startLoginActivity(mContext);
			}

			callBack((BaseResult) msg.obj);
		};
	};

	public RequestListener2(Context context,boolean isGetDataInUiThread) {
		mContext = context;
		this.isGetDataInUiThread = isGetDataInUiThread;
	}

	@Override
	public void update(Observable observable, Object data) {
		// The data must be a BaseResult; any other object throws ClassCastException here.
		BaseResult result = (BaseResult) data;
		if(isGetDataInUiThread){
			android.os.Message msg = handler.obtainMessage();
			msg.obj = result;
			msg.sendToTarget();
		}else{
			callBack(result);
		}
	}

	public void cancel(){
		// A null token removes every pending message on this handler, so callBack never runs for
		// results still queued.
		handler.removeCallbacksAndMessages(null);
	}

	public abstract void callBack(BaseResult result);

}
