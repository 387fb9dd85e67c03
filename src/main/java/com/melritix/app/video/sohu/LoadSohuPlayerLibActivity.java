/*
 * Shows a circular progress view while the player library updates, driven by messages on a
 * main-looper handler. onCreate binds the view, then registers a PlayerLibUpdateListener built
 * around that handler, but only when h.a() returns true. The messages then show the bar, move its
 * progress, and finally hide it and show a toast with the result.
 */
package com.melritix.app.video.sohu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.melritix.app.health.base.activity.BaseActivity;
import com.melritix.app.video.R;
import com.melritix.app.video.sohu.controller.CircularProgressBar;
import com.valsaro.api.h;

public class LoadSohuPlayerLibActivity extends BaseActivity {

	private CircularProgressBar progressBar = null;
	
	private void showUpdateToast(boolean updateOK) {
		String hintStr = updateOK ? "播放器更新成功！" : "播放器更新失败！";
		Toast.makeText(this, hintStr, Toast.LENGTH_SHORT).show();
	}

	protected void updateProgress(int progress) {
		progressBar.setProgress(progress);
	}

	// 2: update started, 3: progress in arg1, 4: update finished (arg1 == 0 on success)
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2: {
								
				progressBar.setVisibility(View.VISIBLE);
				break;
			}

			case 3: {
								
				int progress = msg.arg1;
				updateProgress(progress);
				break;
			}
			case 4: {
				progressBar.setVisibility(View.GONE);
				int code = msg.arg1;
				// Any nonzero arg1 counts as failure: code 0 gives the "updated successfully"
				// toast, while -1 or 1 gives the "update failed" toast.
				boolean updateOK = code == 0;
				showUpdateToast(updateOK);
				break;
			}
			default:
				break;

			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_loadsohuplayerlib);
		
		// The bar must be bound before the listener is registered, because every handler case
		// dereferences progressBar.
		progressBar = (CircularProgressBar) findViewById(R.id.circularprogressbar1);

		if(h.a()){
			h.a(new PlayerLibUpdateListener(handler));
		}
		
	}


}
