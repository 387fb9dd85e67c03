/*
 * Holds five request values from its constructor and joins them into a user_id, token, product_id,
 * ap_sn and fap_sn form string; the reply is not parsed.
 */
package com.garlevel.app.score.request;

import com.garlevel.app.net.https.HttpsBaseRequest;

public class OpenAppRequest extends HttpsBaseRequest {


	// user_id：用户账号
	// token：用户token
	private String user_id;
	private String token;
	private String product_id;
	private String ap_sn;
	private String fap_sn;

	public OpenAppRequest(String user_id, String token, String product_id,
						  String ap_sn, String fap_sn) {
		super();
		this.user_id = user_id;
		this.token = token;
		this.product_id = product_id;
		this.ap_sn = ap_sn;
		this.fap_sn = fap_sn;
	}

	@Override
	protected String buildParams(Object... params) {

		// The varargs are ignored and the values come from the fields; string concatenation writes
		// a null field as the text "null".
		String[] paramKeys = {"user_id=" + user_id,
				"token=" + token,"product_id=" + product_id,
				"ap_sn=" + ap_sn,"fap_sn=" + fap_sn};

		StringBuilder sb = new StringBuilder();

		try {
			for (int i = 0; i < paramKeys.length; i++) {
				if(i != 0){
					sb.append("&");
				}
				sb.append(paramKeys[i]);
			}

			return sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {
		// Returns null whatever the reply text is.
		return null;
	}

}
