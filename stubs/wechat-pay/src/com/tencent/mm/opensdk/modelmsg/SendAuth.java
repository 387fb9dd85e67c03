// Stand-in for the WeChat open SDK's sign-in request (the fields the app fills); WeChat is never
// installed here, so no sign-in is sent.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
