/*
 * Contract for sending a request asynchronously, by GET or POST, and reporting the result to
 * Observers.
 */
package com.garlevel.app.net.https.request;

import java.util.Observer;

public interface Request {

	public void sendRequest(Object... objects);

	public void addCallBack(Observer observer);

	@Deprecated
	public void setBaseUrl(String baseUrl);
	
	public void sendPostRequest(Object... objects);

}
