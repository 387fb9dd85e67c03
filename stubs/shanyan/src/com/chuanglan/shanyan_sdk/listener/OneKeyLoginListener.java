// Stand-in for the Shanyan one-tap login SDK (the vendor SDK can't be had): the login result listener.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
