// Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): the banner's callbacks.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
    void onAdShow(JSONObject info);

    void onAdReady(AdView adView);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);
}
