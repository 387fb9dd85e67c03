// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// bar listing the route's legs (floor and metres), with the leg on the floor shown marked.
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.cc.maps.MapView;

public class RouteWidget extends TextView {

    private MapView map;

    public RouteWidget(Context context) {
        super(context);
    }

    public void setImages(Bitmap[] images) {
    }

    public void setMap(MapView map) {
        this.map = map;
    }

    public void setInteractive(boolean interactive) {
        setClickable(interactive);
    }

    public void show() {
        setVisibility(VISIBLE);
        update(map.getCurrentFloorID());
    }

    public void update(long floorId) {
        String[] floors = map.getRouteFloorNames();
        int[] costs = map.getRouteResult();
        String current = map.getFloorName(floorId);
        StringBuilder text = new StringBuilder();
        for (int i = 0; floors != null && costs != null && i < floors.length; i++) {
            text.append(floors[i].equals(current) ? "> " : "  ").append(floors[i]).append(' ').append(costs[i]).append("m\n");
        }
        setText(text.toString().trim());
    }

    public void destroy() {
        setText(null);
    }
}
