/*
 * Runs a subclass's HTTP request off the calling thread and hands a BaseResult to the registered
 * Observers. Subclasses turn arguments into pairs with buildParams and turn a code "0" reply into
 * a bean with parseData. Both send paths check connectivity first, and they map an empty reply or
 * a parse failure to code "-1".
 */
package com.garlevel.app.net.https.request;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.garlevel.app.MelritixApplication;
import com.garlevel.app.net.https.request.net.HttpApi;
import com.garlevel.app.net.https.request.net.MyHttpClient;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.StringUtil;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

/**
 * 对于请求的封装
 * 
 * 封装统一的错误提示
 * 
 */

public abstract class BaseRequest2 extends Observable implements Request {

	protected static final String TAG = BaseRequest2.class.getSimpleName();

	/**
	 * With a core size of 0, at most one thread and an unbounded queue, the GET tasks of one
	 * instance run one after another, and the idle thread ends after 60 seconds.
	 */
	private ExecutorService executeService = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	/**
	 * Both send paths read this when their task runs, and it stays null until setBaseUrl is
	 * called.
	 */
	private String baseUrl;

	@Override
	public void setBaseUrl(String url) {
		this.baseUrl = url; 
	}

	@Override
	public void addCallBack(Observer observer) {
		addObserver(observer);
	}

	protected abstract NameValuePair[] buildParams(Object... objects);

	protected abstract Object parseData(BaseResult object) throws Exception;

	/**
	 * 将返回的结果通过消息机制传递出去
	 * 
	 * @param result
	 */
	private void notifyChange(BaseResult result) {
		// Observable notifies only when its changed flag is set. Observers are called on the
		// worker thread, not on the caller's thread.
		setChanged();
		notifyObservers(result);
	}

	@Override
	public void sendRequest(final Object... objects) {
		executeService.execute(new Runnable() {
			@Override
			public void run() {

				BaseResult result = new BaseResult();

				if (!NetworkUtils2.isNetworkAvailable(MelritixApplication
						.getContext())) {
					result.setStatus("-1", "网络异常，请检查网络状态", false);
					notifyChange(result);
					return;
				}

				NameValuePair[] pairs = null;
				// A call with no arguments passes an empty array, not null, so buildParams still
				// runs. An exception from buildParams is outside the try below, so it ends the
				// task without notifying anyone.
				if (objects != null) {
					pairs = buildParams(objects);
				}
				HttpApi api = new MyHttpClient();
				String content = api.doGetRequest(baseUrl, pairs);
				if (StringUtil.isEmpty(content)) {
					result.setStatus("-1", "访问超时", false);
					notifyChange(result);
				} else {

					// A bare "401" body is reported as an expired token without JSON parsing. The
					// POST path has no such check.
					if (content.equals("401")) {
						result = new BaseResult("401", "token 过期", false);
						notifyChange(result);
						return;
					}
					// If parsing throws, the empty result from above gets the -1 status. If
					// parseData throws, the parsed result's status is overwritten.
					try {
						Log.d("RESPONSE", content);
						result = JSON.parseObject(content, BaseResult.class);
						if ("0".equals(result.getCode())) {
							Object object = parseData(result);
							result.setBean(object);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						result.setStatus("-1", "亲，返回数据错误，请稍后重试！", false);
					} catch (Exception e) {
						e.printStackTrace();
						result.setStatus("-1", "亲，数据未能成功加载，请稍后重试！", false);
					}
					notifyChange(result);
				}
			}
		});
	}
	

	@Override
	public void sendPostRequest(final Object... objects) {
		// Each POST starts its own thread, so it is not queued behind other POSTs or behind GETs.
		new Thread(new Runnable() {
			@Override
			public void run() {

				BaseResult result = new BaseResult();

				if (!NetworkUtils2.isNetworkAvailable(MelritixApplication
						.getContext())) {
					result.setStatus("-1", "网络异常，请检查网络状态", false);
					notifyChange(result);
					return;
				}

				NameValuePair[] pairs = null;
				if (objects != null) {
					pairs = buildParams(objects);
				}
				HttpApi api = new MyHttpClient();
				String content = api.doPostRequest(baseUrl, pairs,"post");
				if (StringUtil.isEmpty(content)) {
					result.setStatus("-1", "访问超时", false);
					notifyChange(result);
				} else {

					try {
						result = JSON.parseObject(content, BaseResult.class);
						if ("0".equals(result.getCode())) {
							// The value parseData returns is stored as the bean, as on the GET
							// path.
							Object object = parseData(result);
							result.setBean(object);

						}
					} catch (JSONException e) {
						e.printStackTrace();
						result.setStatus("-1", "亲，数据未能成功加载，请稍后重试！", false);
					} catch (Exception e) {
						result.setStatus("-1", "亲，数据未能成功加载，请稍后重试！", false);
						e.printStackTrace();
					}
					notifyChange(result);
				}
			}
		}).start();
	}
}
