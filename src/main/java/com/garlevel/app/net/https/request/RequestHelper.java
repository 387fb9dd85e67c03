/*
 * Keeps one shared instance that picks the API base URL and the Alipay callback for the configured
 * environment, then builds endpoint URLs by appending fixed paths.
 */
package com.garlevel.app.net.https.request;

import com.garlevel.app.CommonConfig;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiConstants;
import com.garlevel.app.utils.StringUtil;

public class RequestHelper {

	/**
	 * This field is public and mutable, and the first four URL getters read it on each call.
	 */
	public  String serverApiUrlEx;
	private String alipayCallback;
	/**
	 * Created eagerly when the class initializes, so the environment is read once.
	 */
	private static RequestHelper mInstance = new RequestHelper();

	public String getAlipayCallback() {
		return alipayCallback;
	}

	public static RequestHelper getInstance() {
		return mInstance;
	}

	private RequestHelper() {

		// Release and pre share one API base URL and differ only in the callback. An environment
		// matching none of the three leaves both fields null, and the getters then return "null"
		// followed by the path.
		if (CommonConfig.currentEnvironment == CommonConfig.Environment.test) {

			alipayCallback = StringUtil.getString(R.string.alipay_notify_url_debug);
			serverApiUrlEx = ApiConstants.getUrl();
			
		} else if (CommonConfig.currentEnvironment == CommonConfig.Environment.release) {

			alipayCallback = StringUtil.getString(R.string.alipay_notify_url);
			serverApiUrlEx = StringUtil.getString(R.string.api_box_url_box_20);

			
		}
		else if (CommonConfig.currentEnvironment == CommonConfig.Environment.pre) {

			alipayCallback = StringUtil.getString(R.string.alipay_notify_url_pre);
			serverApiUrlEx = StringUtil.getString(R.string.api_box_url_box_20);
 
		}

	}

	public String getAddUserLog() {
		return serverApiUrlEx + "user/addUserLog.html";
	}
	
	public String getLeaveUserLog() {
		return serverApiUrlEx + "user/userLeaveLog.html";
	}

	public String getAddDownload() {
		return serverApiUrlEx + "user/download.html";
	}

	public String upload() {
		return serverApiUrlEx + "deviceinfo/upload.html";
	}

	
	public String login() {
		// These getters ignore serverApiUrlEx and ask ApiConstants for the base on every call.
		return ApiConstants.getUrl() + "user/login.html";
	}
	
	public String getCode() {
		return ApiConstants.getUrl() + "valicode/getcode.html";
	}
	
	//参数：token manageToken
	public String getScore() {
		return ApiConstants.getUserUrl() + "user/user_get_score.html";
	}
	
	//参数：device_id
	public String getNetworkSpeed() {
		return ApiConstants.getUserUrl() + "user/user_network_speed.html";
	}
	
	//参数：token manageToken ;session_key
	public String getUserOpenProduct() {
		return ApiConstants.getUserUrl() + "user/user_open_product.html";
	}

	//参数：user_id token score ap_sn fap_sn
	public String getScoreRedeemUrl() {
		return ApiConstants.getUserUrl() + "user/user_score_redeem.html";
	}

	public String getOrderListUrl() {
		return ApiConstants.getUserUrl() + "user/user_order_list.html";
	}

	public String getDeleteOrderUrl() {
		return ApiConstants.getUserUrl() + "user/del_order.html";
	}

}
