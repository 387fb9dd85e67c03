// Stand-in for the Shanyan one-tap login SDK (the vendor SDK can't be had): the login result listener.
package com.chuanglan.shanyan_sdk.c;

public interface c {
    void a(int code, String result);
}
