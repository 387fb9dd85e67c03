package com.garlevel.app.net.https.request.net;

import org.apache.http.NameValuePair;

/**
 * Both calls block until the request finishes and return the response body as a string.
 */
public interface HttpApi {

	/**
	 * 发起一个HTTP POST请求，并返回返回的数据
	 * @param url
	 * @return
	 */
	public String doPostRequest(String url,NameValuePair params[],String jsonParams);

	/**
	 * 发起一个HTTP GET请求，并返回返回的数据
	 * @param url
	 * @return
	 */
	public String doGetRequest(String url,NameValuePair params[]);



}
