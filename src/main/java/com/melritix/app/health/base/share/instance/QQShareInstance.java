/*
 * Builds a Tencent SDK instance on construction from the application context, so the Context
 * passed in, which may be an Activity, is not kept.
 */
package com.melritix.app.health.base.share.instance;

import android.content.Context;

import com.tencent.tauth.Tencent;

/**
 * @ClassName: QQShareInstance
 * @Description:qq
 */
public class QQShareInstance {

    private Tencent tencentApi;

    public QQShareInstance(Context context) {
        tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
    }


}
