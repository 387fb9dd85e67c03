/*
 * Click handler that tells the loaded page a share succeeded by running its shareSucCallBack
 * JavaScript function, with the stored type string quoted as its argument.
 */
package com.melritix.app.health.base.activity;

import android.view.View;

class ShareSuccessClickListener implements View.OnClickListener {
    final WebBridgeActivity activity;
    final String type;
    ShareSuccessClickListener (WebBridgeActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        this.activity.webView.loadUrl("javascript:shareSucCallBack('" + type + "')");
    }

}
