/*
 * Sends nine device-identity fields as name/value pairs through BaseRequest2's GET or POST path.
 */
package com.garlevel.app.net.https.request;

import com.garlevel.app.net.https.request.result.BaseResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设备数据上传
 * 
 * @access public
 * 
 */

public class DoUpLoadRequest extends BaseRequest2 {

	/**
	 * deviceid 设备id imsi 唯一识别码
	 */

	@Override
	protected NameValuePair[] buildParams(Object... objects) {

		NameValuePair[] result = null;
		// Expects at least nine String arguments in this fixed order. Fewer throw
		// ArrayIndexOutOfBoundsException, and a non-String throws ClassCastException.
		result = new NameValuePair[] {
				new BasicNameValuePair("deviceid", (String) objects[0]),
				new BasicNameValuePair("imsi", (String) objects[1]),
				new BasicNameValuePair("phone_model", (String) objects[2]),
				new BasicNameValuePair("platform_os", (String) objects[3]),
				new BasicNameValuePair("mac", (String) objects[4]),
				new BasicNameValuePair("jPushid", (String) objects[5]),
				new BasicNameValuePair("sn", (String) objects[6]),
				new BasicNameValuePair("channel", (String) objects[7]),
				new BasicNameValuePair("imei", (String) objects[8]), };

		return result;
	}

	@Override
	protected Object parseData(BaseResult dataStr) throws Exception {
		// Returns the parsed reply itself, so the bean of a code "0" result is that same
		// BaseResult.
		return dataStr;
	}

}
