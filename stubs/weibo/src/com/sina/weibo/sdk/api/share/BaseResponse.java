// Stand-in for the Sina Weibo SDK (not served): a share's response; errCode 0 shared, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
}
