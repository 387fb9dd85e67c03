/*
 * Relays the library manager's download callbacks to the handler given at construction, as
 * messages using LoadSohuPlayerLibActivity's codes. A download request is accepted at once,
 * progress becomes a whole percentage, and completion and failure both hide the bar, told apart by
 * arg1. Load results and cancellation are only logged.
 */
package com.garlevel.app.vplayer;

import android.os.Handler;
import android.os.Message;

import com.garlevel.app.utils.Log;
import com.valsaro.api.SohuPlayerLibLoadListener;
import com.valsaro.api.SohuPlayerLibManager;

public class MySohuPlayerLibLoadListener implements SohuPlayerLibLoadListener {
	private Handler handler;
	private final static String TAG = MySohuPlayerLibLoadListener.class.getSimpleName();
	
	public MySohuPlayerLibLoadListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onProgressUpdate(long downloaded, long total) {
		// 更新下载进度
		Log.d(TAG, "onProgressUpdate, downloaded:" + downloaded + ", total:" + total);
		// Computed in long before the int cast, so the product of large byte counts stays in
		// range: 512 of 2048 gives 51200 / 2048 = 25. A total of 0 throws ArithmeticException.
		int progress = (int) (downloaded*100/total);
		Log.d(TAG, "progress:" + progress);
		Message msg = handler.obtainMessage();
		msg.what = LoadSohuPlayerLibActivity.MSG_UPDATE_PROGRESS;
		msg.arg1 = progress;
		msg.sendToTarget();
	}

	@Override
	public void onLoadResult(boolean result) {
		Log.d(TAG, "onLoadResult" + result);
	}

	@Override
	public void onFailed() {
		Log.d(TAG, "onFailed");
		Message msg = handler.obtainMessage();
		msg.what = LoadSohuPlayerLibActivity.MSG_HIDE_PROGRESS_DIALOG;
		msg.arg1 = 1;
		msg.sendToTarget();
	}

	@Override
	public void onDownloadComplete() {
		Log.d(TAG, "onDownloadComplete");
		Message msg = handler.obtainMessage();
		msg.what = LoadSohuPlayerLibActivity.MSG_HIDE_PROGRESS_DIALOG;
		msg.arg1 = 0;
		msg.sendToTarget();
	}

	@Override
	public void onDownloadCancel() {
		Log.d(TAG, "onDownloadCancel");
	}

	@Override
	public void onAskForDownload() {
		Log.d(TAG, "onAskForDownload");
		handler.sendEmptyMessage(LoadSohuPlayerLibActivity.MSG_SHOW_PROGRESS_DIALOG);
		// Confirms the download without asking the user, right after asking the activity to show
		// the progress bar.
		SohuPlayerLibManager.onDownloadLibComfirm(true);
	}

}
