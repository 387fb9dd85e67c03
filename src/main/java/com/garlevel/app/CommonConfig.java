package com.garlevel.app;

/**
 * Which backend the older portal layer (ApiConstants, Constants, HttpUrlManager) talks to.
 */
public class CommonConfig {

    public enum Environment {
        release, pre, test
    }

    public static Environment currentEnvironment = Environment.release;
}
