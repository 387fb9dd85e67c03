/*
 * Started through launch with a user id and a package name. onStartCommand reads both values. When
 * the package differs from the one this instance last handled, it reads the stored score count for
 * that user and package from DownloadScoreRedeemDB. If the count is positive, it sends a redeem
 * request. On success, the database record's status is set to 1 and a UserScoreCardChangeEvent is
 * posted. All of this work starts in onStartCommand before the base class queues the intent.
 */
package com.garlevel.app.score.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.melritix.app.health.base.event.UserScoreCardChangeEvent;
import com.melritix.app.health.base.utils.DeviceUtils;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.download.cache.DownloadScoreRedeemDB;
import com.garlevel.app.net.ResponseCallback;
import com.garlevel.app.net.https.HttpResponse;
import com.garlevel.app.net.https.request.RequestHelper;
import com.garlevel.app.score.request.ScoreRedeemRequest;
import com.garlevel.app.session.UserManager2;

public class UserOpenAppService extends IntentService {
	/**
	 * Remembers the last pair handled while this service instance lives. A new instance starts
	 * again from empty strings.
	 */
	String lastUserId = "";
	String lastPackageName = "";
	
	String userId ;
	String packageName ;
	
	public UserOpenAppService() {
		super("open_product_service");
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
	}
	
	public static void launch(Context context, String userId, String packageName){
		Intent intent = new Intent(context , UserOpenAppService.class);
		intent.putExtra("package.name",packageName);
		intent.putExtra("user.id",userId);
		context.startService(intent);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		userId = intent.getStringExtra("user.id");
		packageName = intent.getStringExtra("package.name");

		// Only the package is compared. A repeated start for the same package is skipped even when
		// the user id differs.
		if (!packageName.equals(lastPackageName)) {
			lastUserId = userId;
			lastPackageName = packageName;
			DownloadScoreRedeemDB db = new DownloadScoreRedeemDB(getApplicationContext());
			int scoreCount = db.queryScore(lastUserId, lastPackageName);
			if (scoreCount > 0) {
				// Final copies let the callback update the exact pair that was sent, even if a
				// later start changes lastUserId or lastPackageName.
				final String redeemUserId = lastUserId;
				final String redeemPackageName = lastPackageName;
				// Arguments: user id, token, score count as text, and the device id passed twice.
				ScoreRedeemRequest request = new ScoreRedeemRequest(lastUserId , UserManager2.getInstance().getToken(), String.valueOf(scoreCount),
						DeviceUtils.getDeviceId(), DeviceUtils.getDeviceId());
				request.setBaseUrl(RequestHelper.getInstance().getScoreRedeemUrl());
				request.addCallBack(new ResponseCallback(false) {
					@Override
					public void onResponse(HttpResponse httpResponse) {
						if (httpResponse.isSuccess()) {
							DownloadScoreRedeemDB db = new DownloadScoreRedeemDB(getApplicationContext());
							// Status 1 is written only after the server reports success. On
							// failure the count stays unredeemed for a later start.
							db.updateStatus(redeemUserId, redeemPackageName, 1);
							EventBusManager.post(new UserScoreCardChangeEvent(true,false));
						}
					}
				});
				request.sendRequest();
			}
		}
		
		// The base IntentService queues the intent for its worker thread and stops the service
		// once its queue is empty.
		return super.onStartCommand(intent, flags, startId);
	}
	
}
