package com.garlevel.app.net;

import com.garlevel.app.net.https.HttpResponse;
import com.garlevel.app.net.https.Result;

/** A RequestListener that gives the screen the Result as an HttpResponse. */
public abstract class ResponseCallback extends RequestListener {

	public ResponseCallback(boolean isGetDataInUiThread) {
		super(isGetDataInUiThread);
	}

	@Override
	public void callBack(Result result) {
		onResponse(new HttpResponse(result));
	}

	public abstract void onResponse(HttpResponse response);
}
