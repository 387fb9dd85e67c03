// Stand-in for the Sina Weibo SDK (not served): the handler that takes a share's response.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
