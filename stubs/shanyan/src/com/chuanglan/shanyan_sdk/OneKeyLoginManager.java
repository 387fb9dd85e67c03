// Stand-in for the Shanyan one-tap carrier login SDK's manager (the vendor SDK can't be had): sign-in refuses.
package com.chuanglan.shanyan_sdk;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * The one-tap login manager, under the SDK's names. No carrier number can be had
 * here, so pre-fetching the number and opening the auth page both answer with a failure code and
 * the app falls back to its SMS form.
 */
public class OneKeyLoginManager {
    /** Failure code given to every listener: one-tap login is not available. */
    public static final int CODE_UNAVAILABLE = 1023;
    private static final String MESSAGE_UNAVAILABLE = "一键登录不可用";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Pre-fetches the carrier number: always fails. */
    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            listener.getPhoneInfoStatus(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    /** Sets the auth page's look; there is no page to show it on. */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** Opens the auth page: the open fails, so the login listener is never reached. */
    public void openLoginAuth(boolean autoFinish, int timeout, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, MESSAGE_UNAVAILABLE);
        }
    }

    /** Closes the auth page; none is open. */
    public void finishAuthActivity() {
    }
}
