package com.melritix.health.ad;

import com.android.volley.VolleyError;
import com.melritix.app.health.base.BaseApplication;
import com.melritix.app.health.base.utils.AppInfo;
import com.melritix.health.api.CustomListener;

import java.lang.ref.WeakReference;

/**
 * Receives the result of an IP request made for an ad view and starts that view's ad request with
 * it, or with the local IP if the request fails. The view is held weakly so a pending request does
 * not keep it alive; if the view has been collected, both callbacks do nothing.
 */
public class RequestIpListener extends CustomListener<String> {

    private WeakReference<BaseAdView> mWeakReferenceAdView;

    public RequestIpListener(BaseAdView adView) {
        mWeakReferenceAdView = new WeakReference<BaseAdView>(adView);
    }

    @Override
    public void onError(VolleyError error) {
        BaseAdView adView = mWeakReferenceAdView.get();
        if (adView != null) {
            adView.requestAd(AppInfo.getLocalIp(BaseApplication.getContext()));
        }
    }

    @Override
    public void onResponse(String ip) {
        super.onResponse(ip);
        BaseAdView adView = mWeakReferenceAdView.get();
        if (adView != null) {
            adView.requestAd(ip);
        }
    }
}
