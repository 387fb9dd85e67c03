package com.melritix.health.api.bean;

/**
 * A product installed from an APK (App, Game): its package and version, to tell installed,
 * to be updated and new apart.
 */
public interface ApkProduct {

    String getPkgName();

    int getVersionCode();

    String getVersionName();
}
