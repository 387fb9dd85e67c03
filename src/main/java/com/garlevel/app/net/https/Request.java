package com.garlevel.app.net.https;

import java.util.Observer;

/**
 * Results are delivered to the Observers registered through addCallBack().
 */
public interface Request {
	/**
	 * 设置请求URL
	 * 
	 * @param baseUrl
	 */
	@Deprecated
	public void setBaseUrl(String baseUrl);

	/**
	 * 添加请求结果监听器
	 * 
	 * @param observer
	 */
	public void addCallBack(Observer observer);

	/**
	 * 发送请求
	 * 
	 * @param params
	 */
	public void sendRequest(Object... params);

	/**
	 * The method to use here depends on the implementation.
	 */
	public void sendPostRequest(Object... params);
}
