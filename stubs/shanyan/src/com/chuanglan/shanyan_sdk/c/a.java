// Stand-in for the Shanyan one-tap login SDK (the vendor SDK can't be had): the number pre-fetch listener.
package com.chuanglan.shanyan_sdk.c;

public interface a {
    void getPhoneInfoStatus(int code, String result);
}
