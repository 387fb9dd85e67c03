/*
 * Wraps one environment-specific context, chosen from an environment code, and forwards every
 * getter and setter to it. Callers can then use one type whatever the environment. The fields this
 * object inherits are never filled; all state lives in the delegate. HttpContextUtil serializes
 * the whole instance, delegate included, so the chosen environment and any overridden URLs persist
 * together.
 */
package com.melritix.health.api.environment;

import com.melritix.health.api.ApiConfig;

import java.io.Serializable;

/**
 * 接口访问配置
 */
public class HttpContext extends AbstractHttpContext implements Serializable {

    /**
     * Saved config files carry this value, so changing it makes reading them fail with an
     * IOException and readConfig return null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the code matches no branch, for example null, and then each accessor throws
     * NullPointerException.
     */
    private AbstractHttpContext mContextFactory;

    private HttpContext() {
        super();
    }

    public HttpContext(ApiConfig.Environment environmentCode) {
        super();

        // Enum constants are singletons, so identity comparison picks the branch.
        if (environmentCode == ApiConfig.Environment.release) {
            mContextFactory = new ReleaseHttpContext();
        } else if (environmentCode == ApiConfig.Environment.pre) {
            mContextFactory = new PreHttpContext();
        } else if (environmentCode == ApiConfig.Environment.test) {
            mContextFactory = new TestHttpContext();
        } else if (environmentCode == ApiConfig.Environment.develop) {
            mContextFactory = new DevelopHttpContext();
        } else if (environmentCode == ApiConfig.Environment.local) {
            mContextFactory = new LocalHttpContext();
        }
    }

    /**
     * The answer comes from the delegate because this object's own apiEnvironment field is never
     * set.
     */
    public ApiConfig.Environment getApiEnvironment() {
        return mContextFactory.getApiEnvironmentCode();
    }

    @Override
    public String getRestApiApi() {
        return mContextFactory.getRestApiApi();
    }

    @Override
    public String getRestApiH5() {
        return mContextFactory.getRestApiH5();
    }

    @Override
    public String getRestApiManage() {
        return mContextFactory.getRestApiManage();
    }

    @Override
    public String getRestApiManageV2() {
        return mContextFactory.getRestApiManageV2();
    }

    @Override
    public String getRestApiStatistics() {
        return mContextFactory.getRestApiStatistics();
    }

    @Override
    public String getRestApiUser() {
        return mContextFactory.getRestApiUser();
    }

    /**
     * Setters change only the delegate, so a later write of this object persists the overridden
     * URL.
     */
    @Override
    public void setRestApiApi(String restApiApi) {
        mContextFactory.setRestApiApi(restApiApi);
    }

    @Override
    public void setRestApiH5(String restApiH5) {
        mContextFactory.setRestApiH5(restApiH5);
    }

    @Override
    public void setRestApiManage(String restApiManage) {
        mContextFactory.setRestApiManage(restApiManage);
    }

    @Override
    public void setRestApiManageV2(String restApiManageV2) {
        mContextFactory.setRestApiManageV2(restApiManageV2);
    }

    @Override
    public void setRestApiStatistics(String restApiStatistics) {
        mContextFactory.setRestApiStatistics(restApiStatistics);
    }

    @Override
    public void setRestApiUser(String restApiUser) {
        mContextFactory.setRestApiUser(restApiUser);
    }
}
