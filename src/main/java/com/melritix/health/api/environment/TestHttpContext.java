/*
 * Presets the test environment on one host and port, where V2 reuses the V1 manager path.
 */
package com.melritix.health.api.environment;

import com.melritix.health.api.ApiConfig;

public class TestHttpContext extends AbstractHttpContext {

	public TestHttpContext() {
		super();

		apiEnvironment = ApiConfig.Environment.test;
		restApiH5 = "http://test-api.example:9696/";
		restApiManage = "http://test-api.example:9696/manager/";
		restApiManageV2 = "http://test-api.example:9696/manager/";
	}
}
