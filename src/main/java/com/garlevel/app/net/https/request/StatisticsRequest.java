/*
 * Reports one statistics event by sending eight named fields read from a StatisticsBean.
 */
package com.garlevel.app.net.https.request;

import com.garlevel.app.bean.StatisticsBean;
import com.garlevel.app.net.https.request.result.BaseResult;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StatisticsRequest extends BaseRequest2 {
	// device_id 设备id
	// product_id 产品id
	// sn AP设备序列号
	// os 设备标识
	// product_type 产品分类
	// type 操作分类
	// user_id 用户ID

	@Override
	protected NameValuePair[] buildParams(Object... objects) {
		// Only objects[0] is read, and it must be a StatisticsBean. The length of eight matches
		// the eight assignments below, one per field.
		NameValuePair[] nvps = new NameValuePair[8];
		StatisticsBean statisticsBean = (StatisticsBean) objects[0];
		nvps[0] = new BasicNameValuePair("device_id",
				statisticsBean.getDeviceId());
		nvps[1] = new BasicNameValuePair("product_id",
				statisticsBean.getProductId());
		nvps[2] = new BasicNameValuePair("sn", statisticsBean.getApSn());
		nvps[3] = new BasicNameValuePair("os", statisticsBean.getOs());
		nvps[4] = new BasicNameValuePair("product_type",
				statisticsBean.getProductType());
		nvps[5] = new BasicNameValuePair("type", statisticsBean.getType());
		nvps[6] = new BasicNameValuePair("user_id", statisticsBean.getUserId());
		nvps[7] = new BasicNameValuePair("biz_code", statisticsBean.getBizCode());

		return nvps;
	}

	@Override
	protected Object parseData(BaseResult result) throws Exception {
		// Returning null leaves the bean of a code "0" result empty, so observers see only the
		// result's status.
		return null;
	}

}
