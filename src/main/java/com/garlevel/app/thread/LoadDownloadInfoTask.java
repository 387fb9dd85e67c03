/*
 * Loads a list of DownloadInfo records off the main thread and passes it to a Handler supplied by
 * the caller. The progress bar is shown before the query and hidden after the result has been
 * posted. On a child page the query uses the product id; otherwise it uses the product type, with
 * null as the third argument.
 */
package com.garlevel.app.thread;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.melritix.health.api.bean.DownloadInfo;
import com.garlevel.app.database.DownloadDatabaseManager;

import java.util.List;

public class LoadDownloadInfoTask extends AsyncTask<Void, Integer, List<DownloadInfo>>{
	
	private Context mContext;

	private Handler mHandler;

	private String mProductType;

	private ProgressBar mProgressBar;

	private boolean mIsChildPage;

	private int mProductId;

	public LoadDownloadInfoTask(Context context, Handler handler, String productType, ProgressBar progressBar,
			boolean isChildPage, int productId) {
		mContext = context;
		mHandler = handler;
		mProductType = productType;
		mProgressBar = progressBar;
		mIsChildPage = isChildPage;
		mProductId = productId;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onPostExecute(List<DownloadInfo> downloadInfos) {
		super.onPostExecute(downloadInfos);
		// The list travels in msg.obj with what left at 0, so the receiving Handler has to
		// recognise the message by its object.
		Message msg = new Message();
		msg.obj = downloadInfos;
		mHandler.sendMessage(msg);
		mProgressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected List<DownloadInfo> doInBackground(Void... params) {
		// mProductType is ignored on a child page, and mProductId is ignored otherwise.
		return mIsChildPage ? DownloadDatabaseManager.getInstance().getDownloadByProductId(mContext, mProductId)
				: DownloadDatabaseManager.getInstance().getDownloadList(mContext, mProductType, null);
	}
}
