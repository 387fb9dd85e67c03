/*
 * Receives the result of a Weibo share. Both a fresh launch and a reused instance hand their
 * Intent to the Weibo share API from ShareHelper, which calls onResponse. onResponse shows a
 * success or failure toast. When the static which field equals WEBBRIDGE, it also posts a
 * ShareEvent through EventBusManager. The activity sets no layout and finishes after every
 * response.
 */
package com.garlevel.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garlevel.app.R;
import com.garlevel.app.event.ShareEvent;
import com.melritix.third.manager.EventBusManager;
import com.garlevel.app.utils.ToastUtil;
import com.melritix.app.health.base.view.webview.share.ShareHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

public class ShareResponActivity extends BaseActivity implements IWeiboHandler.Response {

    /**
     * Possible values of which; only WEBBRIDGE is tested here.
     */
    public static final int TOPICDETAIL = 100;
    public static final int WEBBRIDGE = 200;
    /**
     * Static, so it is shared across instances; 0 matches neither constant.
     */
    public static int which = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitlebar();
        ShareHelper.getWeiboShareAPI(this).handleWeiboResponse(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a result delivered to an existing instance, since getIntent() would still return
        // the first Intent.
        ShareHelper.getWeiboShareAPI(this).handleWeiboResponse(intent, this);
    }
    
    @Override
    public void updateTitlebar() {
        
    }
    
    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes follow the inline notes: 0 success, 1 cancelled, 2 failed; any other code only
        // finishes the screen.
        switch (baseResp.errCode) {
            case 0: // 分享成功
                ToastUtil.shortToast(getString(R.string.share_success));
                if(which == WEBBRIDGE){
                	EventBusManager.postEvent(new ShareEvent(true));
                    // Only the success path resets which to 0; after a failure it stays WEBBRIDGE.
                    which = 0;
                }
                    
                break;
            case 1: // 取消分享
                System.out.println("");
                break;
            case 2: // 分享失败
                ToastUtil.shortToast(getString(R.string.share_failed));
                if (which == WEBBRIDGE) {
                	EventBusManager.postEvent(new ShareEvent(false));
                }
                break;
            default:
                break;
        }
        // Runs for every code, so the screen closes as soon as the response is handled.
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
        super.onActivityResult(requestCode, resultCode, data);
    }
    
}
