/*
 * Screen that downloads the player's native libraries when the library manager reports they are
 * needed, showing a circular progress bar and then a toast with the result. The manager reports to
 * MySohuPlayerLibLoadListener, which turns each callback into a message for handler, and handler
 * updates the bar on the main thread. When no download is needed, onCreate only sets up the
 * layout.
 */
package com.garlevel.app.vplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garlevel.app.R;
import com.garlevel.app.ui.activity.BaseActivity;
import com.garlevel.app.vplayer.controller.CircularProgressBar;
import com.valsaro.api.SohuPlayerLibManager;

public class LoadSohuPlayerLibActivity extends BaseActivity{
	public static final int MSG_SHOW_DOWNLOAD_LIB_DIALOG = 1;
	public static final int MSG_SHOW_PROGRESS_DIALOG = 2;
	public static final int MSG_UPDATE_PROGRESS = 3;
	public static final int MSG_HIDE_PROGRESS_DIALOG = 4;

	private CircularProgressBar circularProgressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loadsohuplayerlib);		
		circularProgressBar = (CircularProgressBar)findViewById(R.id.circularprogressbar1);
		
		if(SohuPlayerLibManager.isNeedDownLoadSo()) {
			SohuPlayerLibManager.initSohuPlayer(new MySohuPlayerLibLoadListener(handler));			
		}
	}
	
	/**
	 * Created as a field initializer, so it exists before onCreate hands it to the listener; bound
	 * to the main looper so messages posted from any thread are handled on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case MSG_SHOW_PROGRESS_DIALOG:
				circularProgressBar.setVisibility(View.VISIBLE);
				break;
			case MSG_UPDATE_PROGRESS:
				int progress = msg.arg1;
				updateProgress(progress);
				break;
			case MSG_HIDE_PROGRESS_DIALOG:
				circularProgressBar.setVisibility(View.GONE);
				// The listener sends arg1 0 from onDownloadComplete and 1 from onFailed, so only 0
				// counts as success.
				boolean success = (msg.arg1 == 0);
				finishUpdateLibs(success);
				break;
			}
		}};
	
		protected void updateProgress(int progress) {
			circularProgressBar.setProgress(progress);
		}
		
		private void finishUpdateLibs(boolean success) {			
			Toast.makeText(this, success ? "播放器更新成功！" : "播放器更新失败！", Toast.LENGTH_SHORT).show();	
		}

	@Override
	public void updateTitlebar() {
		
	}
}
