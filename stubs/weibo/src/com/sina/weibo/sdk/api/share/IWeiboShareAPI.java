// Stand-in for the Sina Weibo SDK (not served): the share API. No Weibo client is installed here, so no
// share reaches Weibo and every response handed back is "cancelled".
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public class IWeiboShareAPI {

    public static final int ERR_CANCEL = 1;

    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = ERR_CANCEL;
        handler.onResponse(response);
        return true;
    }
}
