/*
 * Presets the develop environment, with its H5 and management base URLs on one host and port that
 * differ only by path.
 */
package com.melritix.health.api.environment;

import com.melritix.health.api.ApiConfig;

public class DevelopHttpContext extends AbstractHttpContext {

	public DevelopHttpContext() {
		super();

		apiEnvironment = ApiConfig.Environment.develop;
		restApiH5 = "http://dev-api.example:8686/";
		restApiManage = "http://dev-api.example:8686/manager/";
		// Unlike the test preset, V2 has its own managerV2 path here.
		restApiManageV2 = "http://dev-api.example:8686/managerV2/";
	}
}
