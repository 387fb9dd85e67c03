/*
 * An Observable base request that owns its own single-thread executor. Subclasses supply
 * buildParams and parseData(BaseResult). Both send methods check connectivity with the Activity
 * given through setActivity, post through PostHttps, and parse the body with fastjson into a
 * BaseResult. Observers are notified with that BaseResult on the worker thread. sendRequest runs
 * queued, in submission order, per instance. sendPostRequest starts a fresh thread, so it is not
 * ordered with sendRequest.
 */
package com.garlevel.app.net.https;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.garlevel.app.utils.Log;
import com.melritix.app.health.base.utils.NetworkUtils2;
import com.garlevel.app.utils.StringUtil;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 子类只需要实现 buildParams() 和 parseData()二个方法，即可使用 sendRequest()发起请求 ,而毋需关心其它操作；
 * 
 */
public abstract class HttpsBaseRequest2 extends Observable implements Request {
	private String baseUrl;

    private ExecutorService executeService;
    
    /**
     * Passed to NetworkUtils2.isNetworkAvailable, so it should be set before any request is sent.
     */
    private Activity mActivity;

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public HttpsBaseRequest2(){
        super();
        // One core thread and one maximum thread, with an unbounded queue, so extra tasks wait
        // instead of being rejected.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets the single thread exit after 60 seconds idle, so an idle instance holds no live
        // thread.
        executor.allowCoreThreadTimeOut(true);
        executeService = executor;
    }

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
        executeService.execute(new Runnable() {
            @Override
            public void run() {
                BaseResult bean = new BaseResult();
                // When offline, observers get code "-1" and the method returns before buildParams
                // runs.
                if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
                    bean.setStatus("-1", "网络异常，请检查网络状态", false);
                    notifyChange(bean);
                    return;
                }
                String paramStr = null;
                if (params != null) {
                    paramStr = buildParams(params);
                }

                // Unlike HttpsBaseRequest, this posts even when params, and so paramStr, is null.
                PostHttps post = new PostHttps();
                String backStr = post.doPostRequest(baseUrl, paramStr);
                // A body that StringUtil.isEmpty treats as empty is reported as a timeout with
                // code "-1".
                if (StringUtil.isEmpty(backStr)) {
                    bean.setStatus("-1", "访问超时", false);
                    notifyChange(bean);
                    return;
                } else {
                    if (backStr.equals("401")) {
                        bean = new BaseResult("401", "token 过期",
                                false);
                        notifyChange(bean);
                        return;
                    } else {
                        // 将数据回传结果转换为BaseBean
                        try {
                            Log.d("RESPONSE", backStr);
                            // The parsed object replaces the blank bean. parseData runs only when
                            // code is "0", and its return value is not kept, so parsed data
                            // reaches observers only through the bean or the subclass's own state.
                            bean = JSON.parseObject(backStr,
                                    BaseResult.class);
                            if ("0".equals(bean.getCode()))
                                parseData(bean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            bean.setStatus("-1", "亲，返回数据错误，请稍后重试！", false);
                        } catch (Exception e) {
                            bean.setStatus("-1",
                                    "亲，数据未能成功加载，请稍后重试！", false);
                            e.printStackTrace();
                        }
                        notifyChange(bean);
                    }
                }
            }
        });
	}

	@Override
	public void sendPostRequest(final Object... params) {
		// A new thread on each call, outside the executor, so these runs can overlap with each
		// other and with sendRequest tasks.
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseResult bean = new BaseResult();
				if (!NetworkUtils2.isNetworkAvailable(getActivity())) {
					bean.setStatus("-1", "网络异常，请检查网络状态", false);
					notifyChange(bean);
                    return;
				}
				String paramStr = null;
				String backStr = null;
				if (params != null) {
					paramStr = buildParams(params);
				}

				PostHttps post = new PostHttps();
				backStr = post.doPostRequest(baseUrl, paramStr);
				if (StringUtil.isEmpty(backStr)) {
					bean.setStatus("-1", "访问超时", false);
					notifyChange(bean);
                    return;
				} else {
					if (backStr.equals("401")) {
						bean = new BaseResult("401", "token 过期", false);
						notifyChange(bean);
                        return;
					}else{
						//将数据回传结果转换为BaseBean
						try {
							// The body is not logged here, and both catch branches set the same
							// message.
							bean = JSON.parseObject(backStr, BaseResult.class);
							if("0".equals(bean.getCode()))
								parseData(bean);
						} catch (JSONException e) {
							e.printStackTrace();
							bean.setStatus("-1", "亲，数据未能成功加载，请稍后重试！", false);
						}catch (Exception e){
							bean.setStatus("-1", "亲，数据未能成功加载，请稍后重试！", false);
							e.printStackTrace();
						}

						notifyChange(bean);
					}
				}
			}
		}).start();
	}

	/**
	 * The changed flag must be set first, or notifyObservers delivers nothing.
	 */
	private void notifyChange(BaseResult result) {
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
	 * 
	 * @param back
	 * @return 返回解析后得到的对象
	 */
	protected abstract Object parseData(BaseResult back) throws Exception;

}
