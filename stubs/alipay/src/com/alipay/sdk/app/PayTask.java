// Stand-in for the Alipay SDK's PayTask (the vendor SDK is not served by any registry).
// No payment is made: pay() answers "user cancelled" (6001) in Alipay's result form.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Alipay's answer when the user leaves the payment; the only answer this stand-in gives. */
    static String answer = "resultStatus={6001};memo={cancelled};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }
}
