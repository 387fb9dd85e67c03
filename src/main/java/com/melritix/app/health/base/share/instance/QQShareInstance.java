package com.melritix.app.health.base.share.instance;

import android.content.Context;

import com.tencent.tauth.c_2;

/**
 * @ClassName: QQShareInstance
 * @Description:qq
 */
public class QQShareInstance {

    private c_2 tencentApi;

    public QQShareInstance(Context context) {
        // The application context keeps this object from referencing the caller's Activity.
        tencentApi = c_2.a("YOUR_QQ_APP_ID", context.getApplicationContext());
    }


}
