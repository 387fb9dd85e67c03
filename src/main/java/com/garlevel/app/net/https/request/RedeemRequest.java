package com.garlevel.app.net.https.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.net.https.HttpsBaseRequest;

public class RedeemRequest extends HttpsBaseRequest {

	/**
	 * 兑换商品
	 * 
	 * @access public
	 * @apiParam {int} user_id 用户id
	 * @apiParam {String} token 凭证
	 * @apiParam {int} goods_id 兑换的商品id
	 * @apiParam {String} mac mac地址
	 * @apiParam {String} ap_sn A设备序列号
	 * @apiParam {String} fap_sn 父设备序列号
	 */

	@Override
	protected String buildParams(Object... objects) {
		// platform_os android 1 IOS 2 h5网页 3

		String result = null;
		// Six positional values, appended unencoded. Example: a..f gives
		// "user_id=a&token=b&goods_id=c&mac=d&ap_sn=e&fap_sn=f&platform_os=1".
		String[] parmStr = { "user_id=", "token=", "goods_id=", "mac=",
				"ap_sn=", "fap_sn="  };
		StringBuilder urlParams = new StringBuilder();
		try {
			for (int i = 0; i < parmStr.length; i++) {
				if (i != 0) {
					urlParams.append("&");
				}
				urlParams.append(parmStr[i]).append((String) objects[i]);
			}
			// Always appended, so callers must not also pass platform_os.
			urlParams.append("&platform_os=1");
			result = urlParams.toString();

		} catch (Exception e) {
			// A short array or a non-String argument leads here, and the method returns null.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {

		JSONObject bean = JSON.parseObject(dataStr, JSONObject.class);
		return bean;
	}

}
