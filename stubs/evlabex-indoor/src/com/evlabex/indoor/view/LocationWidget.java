// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// button that asks the locate agent for the phone's position, its picture showing while it searches.
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cc.maps.MapView;
import com.evlabex.indoor.sdk.location.LocateAgent;

public class LocationWidget extends ImageView {

    private Bitmap normal;
    private Bitmap searching;
    private LocateAgent agent;

    public LocationWidget(Context context) {
        super(context);
        setContentDescription("locate");
        setOnClickListener(v -> {
            if (agent != null) {
                setLocating(true);
                agent.requestLocation();
            }
        });
    }

    public void setImages(Bitmap normal, Bitmap searching) {
        this.normal = normal;
        this.searching = searching;
        setImageBitmap(normal);
    }

    public void setMap(MapView map) {
    }

    public void setInteractive(boolean interactive) {
        setClickable(interactive);
    }

    public void setLocationAgent(LocateAgent agent) {
        this.agent = agent;
    }

    public void setLocating(boolean locating) {
        setImageBitmap(locating ? searching : normal);
    }

    public void reset() {
        setLocating(false);
    }

    public void release() {
        setImageBitmap(null);
    }
}
