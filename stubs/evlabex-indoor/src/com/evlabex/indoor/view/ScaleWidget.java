// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// scale text: how many metres 100 pixels of the map show.
package com.evlabex.indoor.view;

import android.content.Context;
import android.widget.TextView;

import com.cc.maps.MapView;

public class ScaleWidget extends TextView {

    private MapView map;

    public ScaleWidget(Context context) {
        super(context);
    }

    public void setMap(MapView map) {
        this.map = map;
    }

    /** proportion: metres a pixel shows. */
    public void updateScale(float proportion) {
        setText(Math.round(proportion * 100) + "m");
    }

    public void refresh() {
        updateScale(map.getCurrentProportion());
    }

    public void release() {
        setText(null);
    }
}
