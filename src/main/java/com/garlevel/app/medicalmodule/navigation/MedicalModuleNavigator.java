package com.garlevel.app.medicalmodule.navigation;

import android.content.Context;

import com.melritix.app.health.base.manager.ActivityShowManager;

/**
 * Opens the medical-module pages that the service stations name.
 */
public class MedicalModuleNavigator {

    /** The signed-in user's reports (the report station opens it after login). */
    public static void openReport(Context context) {
        ActivityShowManager.startRouterPath(context, "/healthManage/physicalReport");
    }
}
