/*
 * Presets the local environment with exactly the same H5 and management URLs as the release
 * preset.
 */
package com.melritix.health.api.environment;

import com.melritix.health.api.ApiConfig;

public class LocalHttpContext extends AbstractHttpContext {

	public LocalHttpContext() {
		super();

		apiEnvironment = ApiConfig.Environment.local;
		restApiH5 = "http://api.example/";
		restApiManage = "http://manage.example/";
		restApiManageV2 = "http://manage.example/";
	}
}
