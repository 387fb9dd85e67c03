/*
 * Overwrites a PayHelper's package-private repository field with the given instance.
 */
package com.garlevel.app.pay.payment;

import com.garlevel.app.pay.PayRepository;

public final class PayHelperInjector {
   public static void injectPayApi(PayHelper instance, PayRepository payApi) {
      instance.payApi = payApi;
   }
}
