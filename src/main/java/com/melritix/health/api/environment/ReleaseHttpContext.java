/*
 * Presets the release environment, with one H5 host and one management host shared by V1 and V2.
 */
package com.melritix.health.api.environment;

import com.melritix.health.api.ApiConfig;

public class ReleaseHttpContext extends AbstractHttpContext {

	public ReleaseHttpContext() {
		super();

		apiEnvironment = ApiConfig.Environment.release;
		restApiH5 = "http://api.example/";
		restApiManage = "http://manage.example/";
		restApiManageV2 = "http://manage.example/";
	}
}
