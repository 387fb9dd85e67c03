package com.garlevel.app.net.https.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.net.https.HttpsBaseRequest;

public class CreateOrderRequest extends HttpsBaseRequest {
	/**
	 * 兑换商品
	 * 
	 * @access public
	 * @apiParam {int} user_id 用户id
	 * @apiParam {String} token 凭证
	 * @apiParam {int} order_money 订单金额
	 * @apiParam {int} quantity 购买数量
	 * @apiParam {int} score_goods_id 用户兑换的id
	 * @apiParam {String} ap_sn 设备序列号
	 * @apiParam {String} fap_sn 父设备id
	 * @apiParam {String} device_id：设备id
	 * @apiParam {String} mac：设备mac地址
	 * @apiParam {String} platform：设备类型（1:android；2:ios；3,h5网页）
	 */

	@Override
	protected String buildParams(Object... objects) {

		String result = null;
		// objects[i] pairs with parmStr[i] by position, so callers pass ten Strings in this order.
		// Values are appended without URL encoding, for example "user_id=1&token=t&...".
		String[] parmStr = { "user_id=", "token=", "order_money=", "quantity=",
				"score_goods_id=", "ap_sn=", "fap_sn=" , "mac=" ,"device_id=","platform="};
		StringBuilder urlParams = new StringBuilder();
		try {
			for (int i = 0; i < parmStr.length; i++) {
				if (i != 0) {
					urlParams.append("&");
				}
				urlParams.append(parmStr[i]).append((String) objects[i]);
			}
			result = urlParams.toString();

		} catch (Exception e) {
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
