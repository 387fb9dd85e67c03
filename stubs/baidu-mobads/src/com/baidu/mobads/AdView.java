// Stand-in for the Baidu ad SDK (com.baidu.mobads, not served): an ad banner that never has an ad;
// once shown it tells its listener the ad failed, so the host keeps it hidden.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {

    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdFailed("no ad");
        }
    }

    public void destroy() {
        listener = null;
    }
}
