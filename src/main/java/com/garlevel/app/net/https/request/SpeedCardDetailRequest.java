/*
 * Requests one speed-card detail by id and maps the reply's "result" field into a
 * SpeedCardDetailItem.
 */
package com.garlevel.app.net.https.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.garlevel.app.net.https.HttpsBaseRequest;
import com.garlevel.app.score.bean.SpeedCardDetailItem;

import org.json.JSONObject;

/**
 * 流量包详情
 * 
 * @apiParam {String} id 流量包id
 */
public class SpeedCardDetailRequest extends HttpsBaseRequest {

	
	@Override
	protected String buildParams(Object... objects) {

		String result = null;
		try {
			String id = (String) objects[0];
			StringBuilder pars = new StringBuilder();
			// The id is appended as given, so "42" yields "id=42". A missing or non-String
			// argument is caught, and null is returned.
			pars.append("id=").append(id);
			result = pars.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {
		SpeedCardDetailItem data = null;
		JSONObject jsonObject = new JSONObject(dataStr);
		// getString throws if the reply has no "result" key.
		String result = jsonObject.getString("result");
		data = JSON.parseObject(result, new TypeReference<SpeedCardDetailItem>() {});
		return data;
	}

}
