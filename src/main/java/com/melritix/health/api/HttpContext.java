/*
 * Holds the base address of each REST service group plus the selected API environment, and is
 * Serializable so HttpContextUtil can store and reload the whole object. The environment is kept
 * as an int code: setApiEnvironment maps the enum to a code and getApiEnvironment maps it back,
 * falling back to release for zero or any unknown code. The address fields are plain properties
 * with no checks, and any left unset read back as null.
 */
package com.melritix.health.api;

import java.io.Serializable;

/**
 * http请求上下文
 *
 */
public class HttpContext implements Serializable {

    /**
     * Fixed version id; changing it makes previously written config files fail to read, which
     * HttpContextUtil.readConfig turns into a null result.
     */
    private static final long serialVersionUID = 1L;

    /**
     * These numbers are what gets serialized, so renumbering them changes which environment an
     * already saved file maps to.
     */
    private static final int HTTP_ENVIRONMENT_RELEASE = 1;
    private static final int HTTP_ENVIRONMENT_DEBUG = 2;
    private static final int HTTP_ENVIRONMENT_LOCAL = 3;

    /**
     * Starts at 0, which matches no code, so a fresh instance reports release until
     * setApiEnvironment is called.
     */
    private int apiEnvironmentCode;

    /**
     * All base addresses start null and change only through their setters.
     */
    private String restApiH5;
    private String restApiApi;
    private String restApiAuth;
    private String restApiUser;
    private String restApiHealth;
    private String restApiStatistics;// 统计接口
    private String restApiCommon;
    private String restApiHealthNew;


    public ApiConfig.Environment getApiEnvironment() {
        ApiConfig.Environment env = ApiConfig.Environment.release;
        // Example: code 2 yields test, while code 0 matches no case and keeps the release default
        // set above.
        switch (apiEnvironmentCode) {
            case HttpContext.HTTP_ENVIRONMENT_RELEASE:
                env = ApiConfig.Environment.release;
                break;
            case HttpContext.HTTP_ENVIRONMENT_DEBUG:
                env = ApiConfig.Environment.test;
                break;
            case HttpContext.HTTP_ENVIRONMENT_LOCAL:
                env = ApiConfig.Environment.local;
                break;
        }
        return env;
    }

    public String getRestApiApi() {
        return restApiApi;
    }

    public String getRestApiAuth() {
        return restApiAuth;
    }

    public String getRestApiCommon() {
        return restApiCommon;
    }

    public String getRestApiH5() {
        return restApiH5;
    }

    public String getRestApiHealth() {
        return restApiHealth;
    }

    public String getRestApiHealthNew() {
        return restApiHealthNew;
    }

    public String getRestApiStatistics() {
        return restApiStatistics;
    }

    public String getRestApiUser() {
        return restApiUser;
    }

    /**
     * A null argument, or any value other than these three, leaves the stored code as it was.
     */
    public void setApiEnvironment(ApiConfig.Environment apiEnvironment) {
        if (apiEnvironment == ApiConfig.Environment.release) {
            this.apiEnvironmentCode = HttpContext.HTTP_ENVIRONMENT_RELEASE;
        } else if (apiEnvironment == ApiConfig.Environment.test) {
            this.apiEnvironmentCode = HttpContext.HTTP_ENVIRONMENT_DEBUG;
        } else if (apiEnvironment == ApiConfig.Environment.local) {
            this.apiEnvironmentCode = HttpContext.HTTP_ENVIRONMENT_LOCAL;
        }
    }

    public void setRestApiApi(String restApiApi) {
        this.restApiApi = restApiApi;
    }

    public void setRestApiAuth(String restApiAuth) {
        this.restApiAuth = restApiAuth;
    }

    public void setRestApiCommon(String restApiCommon) {
        this.restApiCommon = restApiCommon;
    }

    public void setRestApiH5(String restApiH5) {
        this.restApiH5 = restApiH5;
    }

    public void setRestApiHealth(String restApiHealth) {
        this.restApiHealth = restApiHealth;
    }

    public void setRestApiHealthNew(String restApiHealthNew) {
        this.restApiHealthNew = restApiHealthNew;
    }

    public void setRestApiStatistics(String restApiStatistics) {
        this.restApiStatistics = restApiStatistics;
    }

    public void setRestApiUser(String restApiUser) {
        this.restApiUser = restApiUser;
    }

}
