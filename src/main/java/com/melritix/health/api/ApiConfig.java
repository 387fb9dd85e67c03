/*
 * Defines the API environments and reads the current one from HttpContextManager once, when this
 * interface initializes.
 */
package com.melritix.health.api;

import com.melritix.health.api.environment.HttpContextManager;

public interface ApiConfig {

	Environment currentEnvironment =  HttpContextManager.getInstance().getApiEnvironment();
	
	public enum Environment{
		develop,/** 开发环境 */
		test,/** 测试环境 */
		pre,/** 预发布环境 */
		release,/** 生产环境 */
		local,
	}
}
