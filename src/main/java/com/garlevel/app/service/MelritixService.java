/*
 * Service that, once created, queues one-shot notifications on a single Timer: one opening
 * ScoreShopActivity after a minute and one opening FeedbackActivity after three hours. A start
 * request that arrives while MainActivity is not in front adds one opening MainActivity two hours
 * later. SPManager flags keep each notification from showing again once it has been posted, and
 * onDestroy cancels whatever is still pending.
 */
package com.garlevel.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garlevel.app.R;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.score.activity.ScoreShopActivity;
import com.garlevel.app.ui.activity.FeedbackActivity;
import com.garlevel.app.user.UserUtils;
import com.garlevel.app.utils.APUtils;
import com.garlevel.app.utils.NotificationHelper;
import com.garlevel.app.wxapi.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class MelritixService extends Service {

	/**
	 * One Timer thread runs all three tasks; once it is cancelled in onDestroy, further schedule
	 * calls throw IllegalStateException.
	 */
	private Timer mTimer = new Timer();

	private TimerTask mFirstEnterTask = new TimerTask() {

		@Override
		public void run() {
            // 第一次进入APP运行第三个小时的时候提醒用户反馈意见
            try {
                firstEnter(MelritixService.this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
	};
	private TimerTask mFirstExitTask = new TimerTask() {
		
		@Override
		public void run() {
			// 当APP不在前台两小时后提醒用户
            try {
                firstExit(MelritixService.this);
            }  catch (Exception e) {
                e.printStackTrace();
            }
		}
	};

	private TimerTask mFirstEnterAboutSpeedTask = new TimerTask() {

		@Override
		public void run() {
			firstEnterAboutSpeed(MelritixService.this);
		}
	};
	/**
	 * Binding is refused by returning null, so the service runs only through start requests.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		beginFirstEnter();

		beginFirstEnterAboutSpeed();
	}

	private void beginFirstEnter() {
		try {
            // 3*60*60*1000 = 10,800,000 ms, three hours after creation; the product fits in an
            // int.
            mTimer.schedule(mFirstEnterTask, 3*60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 当APP不在前台时，开始计时
     */
    private void beginFirstExit() {
		try {
            // A TimerTask can be scheduled only once, so a second call for this task, for example
            // another background start, throws IllegalStateException, which is caught and printed.
            mTimer.schedule(mFirstExitTask, 2*60 * 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void beginFirstEnterAboutSpeed() {
		try {
			mTimer.schedule(mFirstEnterAboutSpeedTask, 1 * 60 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling discards any notifications not yet fired; they are queued again only when the
		// service is created anew.
		mTimer.cancel();
		super.onDestroy();

	}

	/* 第一次进入APP时的通知提醒 */
	private void firstEnter(Context mctx) {
        // The flag is set before the notification is posted, so the notification is not repeated
        // even if showing it throws.
        if(!SPManager.getFirstEnterApp()){
            SPManager.setFirstEnterApp(true);
            Intent lIntent = new Intent();
            lIntent.setClass(mctx, FeedbackActivity.class);
            lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            NotificationHelper.showNotifyById(mctx, getString(R.string.app_name),
                    getString(R.string.firstenterapp_notify), lIntent, 1000);
        }
    }
    
    /* 第一次退出APP后的通知提醒 */
    private void firstExit(Context mctx) {
        if(!SPManager.getFirstExitApp()){
            SPManager.setFirstExitApp(true);
            Intent lIntent = new Intent();
            lIntent.setClass(mctx, MainActivity.class);
            lIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            lIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Each notifier passes its own id (1000, 1001 or 1002) to NotificationHelper.
            NotificationHelper.showNotifyById(mctx, getString(R.string.app_name),
                    getString(R.string.firstexitapp_notify), lIntent, 1001);
        }
    }

	private void firstEnterAboutSpeed(Context mctx) {

		// Unlike the other two, this flag is set only when a notification is actually posted, so a
		// logged-in user who is already sped up is checked again the next time the service is
		// created.
		if (SPManager.getFirstEnterAboutSpeed()) {
			return;
		}

		if(!APUtils.isSpeedAvailable()){
			return;
		}

		// 未登录，或已登录但未加速时才提醒
		if(!UserUtils.isLogin()||(UserUtils.isLogin()&&!UserUtils.isSpeed())){
			SPManager.setFirstEnterAboutSpeed(true);
			Intent intent = new Intent();
			intent.setClass(mctx, ScoreShopActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Reads the stored HOSPITAL_TOTAL_SIZE text, with an empty string as the default, to
            // fill the message's format argument.
            String totalSize = SPManager.getInitialize().getSharedPreferences().getString(SPManager.HOSPITAL_TOTAL_SIZE,"");

			NotificationHelper.showNotifyById(mctx,
					getString(R.string.app_name),
					getString(R.string.firstenteraboutspeed_notify,totalSize),
					intent, 1002);
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		System.out.println("melritixService-----------------onStart");
		// onStart is reached through the default onStartCommand, so each start request checks
		// MainActivity.isForeground.
		if(!MainActivity.isForeground){
			beginFirstExit();
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("melritixService-----------------onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
