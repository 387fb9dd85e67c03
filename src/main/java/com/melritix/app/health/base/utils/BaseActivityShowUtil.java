/*
 * Enum nested in an interface that names activities to show; MAIN is its only constant.
 */
package com.melritix.app.health.base.utils;

public interface BaseActivityShowUtil {

    public enum ActivityShow {
        MAIN, /* 首页 */

    }
}
