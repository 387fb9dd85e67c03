// Stand-in for the Shanyan one-tap login SDK (the vendor SDK can't be had): the number pre-fetch listener.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
