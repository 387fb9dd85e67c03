/*
 * Base activity giving screens a reusable loading dialog, status bar helpers and MobclickAgent
 * page statistics. The dialog is built on the first showLoading, reused afterwards, and dismissed
 * in onDestroy if it is still showing. onResume and onPause report pageName as the start and end
 * of a page, and onPause also stores the class name in the static lastClazzName, which every
 * activity shares.
 */
package com.melritix.app.health.base.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.melritix.app.base.R;
import com.melritix.app.health.base.utils.StatusBarUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity {

	public static boolean debugMode = false;
	/** The class of the activity that was last left, for the page statistics' keys. */
	public static String lastClazzName = "";

	private Context activityContext;

	/**
	 * Taken from the runtime subclass, not BaseActivity, so each screen reports under its own
	 * name; a subclass can overwrite it before onResume.
	 */
	public String pageName = getClass().getName();

	private Dialog loadingDialog;
	private String expectedPackageName = "";
	protected boolean destroyed;
	private int timeoutMinutes = 30;
	/**
	 * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000. It is computed once at
	 * construction, so a later change to timeoutMinutes does not update it.
	 */
	private int timeoutMillis = timeoutMinutes * 60 * 1000;

	private void showLoadingDialog(Context context,int contentViewId,boolean enableTouch){
		if (!isFinishing()) {
			DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning true consumes HOME and SEARCH, so the dialog ignores them; other
					// keys, such as BACK, fall through to the dialog's normal handling.
					if ((keyCode == KeyEvent.KEYCODE_HOME) || (keyCode == KeyEvent.KEYCODE_SEARCH)) {
						return true;
					} else {
						return false;
					}
				}
			};
			// Built once and reused. Outside taps never cancel it, and the key listener is
			// attached only here.
			if(loadingDialog == null){
				loadingDialog= new AlertDialog.Builder(this, R.style.DialogStyle).create();
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.setOnKeyListener(onKeyListener);
			}
			loadingDialog.show();
			// The content is set after show() because an AlertDialog installs its own layout when
			// it is first shown, which would replace an earlier setContentView.
			loadingDialog.setContentView(contentViewId);
			// When enableTouch is true, BACK can cancel the dialog; outside taps stay disabled
			// either way.
			loadingDialog.setCancelable(enableTouch);
		}
	}

	protected void showToast(int rid){
		StatusBarUtils.setColor(this,rid);
	}


	private void dismissLoadingDialog(){
		// Skipped while the activity is finishing; onDestroy dismisses a dialog that is still
		// showing in that case.
		if(!isFinishing()) {
			if(loadingDialog != null && loadingDialog.getWindow() != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

	}

	public Context getContext() {
		return this;
	}

	public Context getActivityContext() {
		return activityContext;
	}

	public void showLoading(boolean enableTouch) {
		showLoadingDialog(this,R.layout.loading_dialog_anim,enableTouch);
	}
	public void showLoading() {
		showLoading(true);
	}

	public void hideLoading(){
		dismissLoadingDialog();
	}

	/** Shows the loading dialog for a moment; it hides itself. */
	public void showAutoHideLoading() {
		showLoading();
		// Hides after 1000 ms through the decor view's message queue; if the activity is finishing
		// by then, hideLoading does nothing.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideLoading();
			}
		}, 1000);
	}

	/**
	 * Returns false before the first showLoading because the dialog is created lazily.
	 */
	public boolean isLoadingShowing(){
		if(loadingDialog == null){
			return false;
		}
		return loadingDialog.isShowing();
	}

	protected void applyStatusBar() {
		StatusBarUtils.apply(this);
	}
	protected void clearStatusBar() {
		StatusBarUtils.clear(this);
	}

	public boolean isPackageMatched(){
		String currentPackageName = this.getPackageName();
		if (currentPackageName.equals(expectedPackageName)){
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned here, so getActivityContext returns null until onCreate has run.
		activityContext = (Context)this;
		MobclickAgent.setDebugMode(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		if(loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Records the runtime subclass's name on every pause, overwriting the previous screen's
		// value.
		lastClazzName = getClass().getName();
		MobclickAgent.onPageEnd( pageName );
		MobclickAgent.onPause( this );
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart( pageName );
		MobclickAgent.onResume( this );
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
