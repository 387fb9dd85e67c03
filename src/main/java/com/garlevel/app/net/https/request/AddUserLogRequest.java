package com.garlevel.app.net.https.request;

import com.garlevel.app.bean.UserLog;
import com.garlevel.app.net.https.request.result.BaseResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增用户日志信息
 * @{link String url, String operationcode, String phone_model, String platform_os, String sys_version
	String mac, String x_code, String y_code, String reg_from, String user_id, String phone,
	String device_id, String sn, String imsi, String imei}
 *
 */
public class AddUserLogRequest extends BaseRequest2 {

	@Override
	protected NameValuePair[] buildParams(Object... objects) {

		// Stays null if a JSONException is thrown, and sendRequest then passes null pairs to
		// doGetRequest.
		NameValuePair[] result = null;
		try {
			// objects[0] must be a UserLog. Any other type throws ClassCastException, which this
			// method does not catch.
			UserLog userLog = (UserLog) objects[0];
			JSONObject json = new JSONObject();
			JSONObject data = new JSONObject();
			data.put("user_id", userLog.getUser_id()); // 用户id
			data.put("device_id", userLog.getDevice_id()); // 设备id
			data.put("sn", userLog.getSn());  //设备序列号
			data.put("imsi", userLog.getImsi()); //SIM卡id
			data.put("imei", userLog.getImei());  //终端唯一id
			data.put("phone", userLog.getPhone());  //手机号码
			data.put("url", userLog.getUrl()); //请求接口的URL
			data.put("operationcode", userLog.getOperationcode()); // 操作码	
			data.put("phone_model", userLog.getPhone_model());  //手机商标
			data.put("platform_os", userLog.getPlatform_os());  //系统类型  1、android的   2、ios
			data.put("sys_version", userLog.getSys_version()); //系统版本
			data.put("mac", userLog.getMac()); //wifi地址
			data.put("x_code", userLog.getX_code()); //X坐标
			data.put("y_code", userLog.getY_code()); //Y坐标
			data.put("reg_from", userLog.getReg_from()); //来源
			// The inner object is stored as a string, so the server gets "data" as escaped JSON
			// text inside jsonString, not as a nested object.
			json.put("data", data.toString());
			result = new NameValuePair[] {
					new BasicNameValuePair("jsonString", json.toString()),
			};

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object parseData(BaseResult object) throws Exception {
		// Nothing is read from the response, so a code "0" result reaches observers with a null
		// bean.
		return null;
	}

}
