// Stand-in for the Shanyan one-tap carrier login SDK's manager (the vendor SDK can't be had): sign-in refuses.
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.c.a;
import com.chuanglan.shanyan_sdk.c.c;
import com.chuanglan.shanyan_sdk.c.d;

/**
 * The one-tap login manager, under the names the app calls it by. No carrier number can be had
 * here, so pre-fetching the number and opening the auth page both answer with a failure code and
 * the app falls back to its SMS form.
 */
public class a_2 {
    /** Failure code given to every listener: one-tap login is not available. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String MESSAGE_UNAVAILABLE = "一键登录不可用";
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    /** Pre-fetches the carrier number: always fails. */
    public void a(a listener) {
        if (listener != null) {
            listener.getPhoneInfoStatus(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    /** Sets the auth page's look; there is no page to show it on. */
    public void a(com.chuanglan.shanyan_sdk.d.a config) {
    }

    /** Opens the auth page: the open fails, so the login listener is never reached. */
    public void a(boolean autoFinish, int timeout, d openListener, c loginListener) {
        if (openListener != null) {
            openListener.a(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    /** Closes the auth page; none is open. */
    public void c() {
    }
}
