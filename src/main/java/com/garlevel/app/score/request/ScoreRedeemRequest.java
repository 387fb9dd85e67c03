/*
 * Builds the query string for a score redemption from five values fixed at construction, and turns
 * any reply into null.
 */
package com.garlevel.app.score.request;

import com.garlevel.app.net.https.HttpsBaseRequest;

/**
 * Redeems the score earned by opening a downloaded app: user_id, token, score, ap_sn, fap_sn.
 */
public class ScoreRedeemRequest extends HttpsBaseRequest {

	private String user_id;
	private String token;
	private String score;
	private String ap_sn;
	private String fap_sn;

	public ScoreRedeemRequest(String user_id, String token, String score, String ap_sn, String fap_sn) {
		super();
		this.user_id = user_id;
		this.token = token;
		this.score = score;
		this.ap_sn = ap_sn;
		this.fap_sn = fap_sn;
	}

	@Override
	protected String buildParams(Object... params) {
		// The params passed in are ignored, and the five fields are joined in this fixed order. A
		// null field becomes the text null, as in score=null.
		return "user_id=" + user_id + "&token=" + token + "&score=" + score + "&ap_sn=" + ap_sn + "&fap_sn=" + fap_sn;
	}

	@Override
	protected Object parseData(String dataStr) throws Exception {
		return null;
	}
}
