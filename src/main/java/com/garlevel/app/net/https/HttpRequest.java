package com.garlevel.app.net.https;

import com.garlevel.app.net.ResponseCallback;

import java.util.Observable;

/**
 * The names the points-shop screens give a request: setUrl, setCallback and execute hand on to
 * the Request members HttpsBaseRequest implements.
 */
public abstract class HttpRequest extends Observable implements Request {
	public void setUrl(String url) {
		setBaseUrl(url);
	}

	public void setCallback(ResponseCallback callback) {
		addCallBack(callback);
	}

	public void execute(Object... params) {
		sendRequest(params);
	}
}
