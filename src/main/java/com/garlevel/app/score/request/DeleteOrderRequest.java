/*
 * Sends user_id, token and order_id, taken by position from the call's arguments, and returns the
 * reply text parsed as a fastjson JSONObject.
 */
package com.garlevel.app.score.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlevel.app.net.https.HttpsBaseRequest;

public class DeleteOrderRequest extends HttpsBaseRequest{


	@Override
	protected String buildParams(Object... params) {

		String[] paramKeys = {"user_id=","token=","order_id="};

		StringBuilder sb = new StringBuilder();

		try {
            for (int i = 0; i < paramKeys.length; i++) {
                if(i != 0){
                    sb.append("&");
                }
                // Keys and arguments pair by index, so ("u1","t","9") yields
                // "user_id=u1&token=t&order_id=9"; a short or non-String argument array falls into
                // the catch, and null is returned.
                sb.append(paramKeys[i]).append((String)params[i]);
            }

			return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {
        JSONObject json = JSON.parseObject(dataStr, JSONObject.class);
        return json;
	}

}
