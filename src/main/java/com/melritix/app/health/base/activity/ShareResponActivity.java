/*
 * Receives the Weibo share result: each incoming intent is handed to the WebViewRouter together
 * with this activity, and onResponse turns the result code into a toast plus EventBus events. The
 * static shareRequestCode decides whether a ShareEvent is posted as well as the ShareSuccessEvent.
 */
package com.melritix.app.health.base.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melritix.app.base.R;
import com.melritix.app.health.base.event.ShareEvent;
import com.melritix.app.health.base.event.ShareSuccessEvent;
import com.melritix.app.health.base.view.webview.router.WebViewRouter;
import com.melritix.third.manager.EventBusManager;
import com.melritix.app.health.base.utils.ToastUtils2;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * Handles the share result through onResponse(...) and always finishes itself after any outcome.
 */
public class ShareResponActivity extends BaseActivity implements IWeiboHandler.Response {

    /**
     * Static, so every instance shares it. Only the value 200 makes onResponse post a ShareEvent,
     * and a successful share resets it to 0.
     */
    public static int shareRequestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        WebViewRouter.getInstance(this).handleIntent(getIntent(), this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routing the new intent as well means a result delivered to an instance that is already
        // running still gets handled.
        WebViewRouter.getInstance(this).handleIntent(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {

        // Any code other than 0, 1 or 2 reaches default and only finishes the activity.
        switch (baseResp.errCode) {
            //分享成功
            case 0:

                ToastUtils2.show(getContext(), getString(R.string.share_success));

                EventBusManager.post(new ShareSuccessEvent());
                if (shareRequestCode == 200) {
                    EventBusManager.post(new ShareEvent(true));
                    // Clearing the code after a success stops a later share from posting
                    // ShareEvent unless the code is set to 200 again.
                    shareRequestCode = 0;
                }

                break;
            //分享取消
            case 1:
                System.out.println("");
                break;
            //分享失败
            case 2:
                ToastUtils2.show(getContext(), getString(R.string.share_failed));
                if (shareRequestCode == 200) {
                    EventBusManager.post(new ShareEvent(false));
                }
                break;
            default:
                break;
        }
        finish();
    }
}
