// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// bar listing the route's legs (floor and metres), with the leg on the floor shown marked, and a
// button that leaves the route (the map then shows its floor and zoom buttons again).
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.maps.MapView;

public class RouteWidget extends LinearLayout {

    private final TextView legs;
    private final ImageView exit;
    private MapView map;

    public RouteWidget(Context context) {
        super(context);
        legs = new TextView(context);
        exit = new ImageView(context);
        exit.setContentDescription("route exit");
        addView(legs, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(exit);
        exit.setOnClickListener(v -> map.exitRouteShowingMode());
    }

    public void setImages(Bitmap[] images) {
        exit.setImageBitmap(images[2]);
    }

    public void setMap(MapView map) {
        this.map = map;
    }

    public void setInteractive(boolean interactive) {
        exit.setClickable(interactive);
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
        legs.setText(text.toString().trim());
    }

    public void destroy() {
        legs.setText(null);
    }
}
