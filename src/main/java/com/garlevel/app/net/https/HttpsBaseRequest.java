/*
 * An Observable-style base request whose subclasses supply buildParams and parseData. sendRequest
 * starts a new thread on each call, builds the parameter string, posts it with PostHttps, and
 * turns the outcome into a Result. The status is 1 for no response or a parse error, 401 when the
 * body is exactly "401", and 2 on success. Observers are notified on that background thread,
 * through the observer methods inherited from HttpRequest.
 */
package com.garlevel.app.net.https;

import com.garlevel.app.utils.Log;

import java.util.Observable;
import java.util.Observer;

public abstract class HttpsBaseRequest extends HttpRequest implements Request {
	private static final String TAG = HttpsBaseRequest.class.getSimpleName();
	private String baseUrl;
	@Override
	public void setBaseUrl(String url) {
		baseUrl = url;
		
	}

	@Override
	public void addCallBack(Observer observer) {
		addObserver(observer);
	}

	@Override
	public void sendRequest(final Object... params) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String paramStr = null;
					String backStr = null;
					// If params is null, or buildParams returns null, nothing is posted. backStr
					// then stays null and the observers receive the status 1 network-error result.
					if (params != null) {
						paramStr = buildParams(params);
					}

					if (paramStr != null) {
						PostHttps post = new PostHttps();
						backStr = post.doPostRequest(baseUrl, paramStr);
					}
					
					Log.d(TAG, "baseUrl___" + baseUrl);
					Log.d(TAG, "paramStr___" + paramStr);
					
					Result result = new Result();
					if (backStr == null) {
						result.setStatus(1);
						result.setMsg("网络错误");
						notifyChange(result);
					} else if (backStr.equals("401")) {
						result.setStatus(401);
						result.setMsg("token 过期");
						notifyChange(result);
					}else{

						try {
							// A parseData exception becomes status 1 with a JSON-error message,
							// and the data is left unset.
							Object data = parseData(backStr); 
							result.setData(data);
							result.setStatus(2);
							result.setMsg("请求成功");
						} catch (Exception e) {
							result.setStatus(1);

							result.setMsg("json解析出错");
							e.printStackTrace();
						}
						
						notifyChange(result);
					}
				}
			}).start();

	}

	@Override
	public void sendPostRequest(Object... params) {
		
	}



	/**
	 * setChanged is needed because notifyObservers does nothing unless the changed flag is set.
	 * The call then delivers the result on the current thread.
	 */
	private void notifyChange(Result result) {
		setChanged();
		notifyObservers(result);
	}

	/**
	 * 构建请求参数。子类的构建逻辑有不同，所以写成抽象方法，子类自己去实现
	 * 
	 * @return
	 */
	protected abstract String buildParams(Object... params);

	/**
	 * 解析对返回的数据。子类的解析逻辑有不同，所以写成抽象方法，子类自己去实现
	 * @param back
	 * @return 返回解析后得到的对象
	 */
	protected abstract Object parseData(String back)throws Exception ;

}
