/*
 * Presets the pre environment, with a separate gray H5 host and one management host shared by V1
 * and V2.
 */
package com.melritix.health.api.environment;

import com.melritix.health.api.ApiConfig;

public class PreHttpContext extends AbstractHttpContext {

	public PreHttpContext() {
		super();

		apiEnvironment = ApiConfig.Environment.pre;
		restApiH5 = "http://gray-h5.example/";
		restApiManage = "http://manage-pre.example/";
		restApiManageV2 = "http://manage-pre.example/";
	}
}
