/*
 * Holds the environment tag and the base URLs of each backend service group as protected fields
 * that the environment subclasses fill in their constructors. Getters and setters read and
 * overwrite those fields. Being Serializable lets a subclass instance be written to and read back
 * from a file with object streams.
 */
package com.melritix.health.api.environment;

import com.melritix.health.api.ApiConfig;

import java.io.Serializable;

/**
 * 接口访问配置
 */
public abstract class AbstractHttpContext implements Serializable {

    protected ApiConfig.Environment apiEnvironment;
    /**
     * The shown subclass constructors never assign this, restApiStatistics or restApiUser, so
     * these stay null until a setter is called.
     */
    protected String restApiApi;
    protected String restApiH5;
    protected String restApiManage;
    protected String restApiManageV2;
    protected String restApiStatistics;
    protected String restApiUser;

    public AbstractHttpContext() {
        super();
    }

    /**
     * HttpContext.getApiEnvironment reads the environment tag through this getter on its wrapped
     * delegate.
     */
    public ApiConfig.Environment getApiEnvironmentCode() {
        return apiEnvironment;
    }

    public String getRestApiApi() {
        return restApiApi;
    }

    public String getRestApiH5() {
        return restApiH5;
    }

    public String getRestApiManage() {
        return restApiManage;
    }

    public String getRestApiManageV2() {
        return restApiManageV2;
    }

    public String getRestApiStatistics() {
        return restApiStatistics;
    }

    public String getRestApiUser() {
        return restApiUser;
    }

    public void setRestApiApi(String restApiApi) {
        this.restApiApi = restApiApi;
    }

    public void setRestApiH5(String restApiH5) {
        this.restApiH5 = restApiH5;
    }

    public void setRestApiManage(String restApiManage) {
        this.restApiManage = restApiManage;
    }

    public void setRestApiManageV2(String restApiManageV2) {
        this.restApiManageV2 = restApiManageV2;
    }

    public void setRestApiStatistics(String restApiStatistics) {
        this.restApiStatistics = restApiStatistics;
    }

    public void setRestApiUser(String restApiUser) {
        this.restApiUser = restApiUser;
    }
}
