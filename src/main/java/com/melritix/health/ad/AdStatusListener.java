/*
 * Callbacks an ad view uses to report success or no ad.
 */
package com.melritix.health.ad;

public interface AdStatusListener {

    void noAd();

    void onSuccess();

}
