/*
 * Posts a user id and token, then swaps the reply's raw payload for a NetworkSpeed bean inside the
 * same BaseResult.
 */
package com.garlevel.app.score.request;

import com.garlevel.app.net.https.HttpsBaseRequest2;
import com.garlevel.app.net.https.request.result.BaseResult;
import com.melritix.health.api.modules.user.bean.NetworkSpeed;
import com.garlevel.app.utils.JsonTools;

/**
 * user_id  用户id
 * token    用户token
 */
public class NetworkSpeedRequest extends HttpsBaseRequest2 {


	@Override
	protected String buildParams(Object... params) {

		// These casts run outside the try, so a short or non-String argument array throws to the
		// caller rather than returning null.
		String userId = (String) params[0];
		String token = (String) params[1];

		try {
			StringBuilder pars = new StringBuilder();
			pars.append("user_id=").append(userId).append("&").append("token=").append(token);
			return pars.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected Object parseData(BaseResult result) throws Exception {
		// The payload is turned back into text with toString so JsonTools can parse it into the
		// bean.
		String json = result.getResult().toString();
		NetworkSpeed networkSpeed = JsonTools.getObject(json, NetworkSpeed.class);
		// Because the payload is replaced in place, callers read a NetworkSpeed from getResult.
		result.setResult(networkSpeed);

		return result;
	}

}
