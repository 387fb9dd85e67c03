// Stand-in for the Shanyan one-tap login SDK (the vendor SDK can't be had): the auth page open listener.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
