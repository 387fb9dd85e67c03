// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// panel naming the selected place, with buttons that make it the route's start or end; once both are
// set the map routes between them with the chosen rule.
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.maps.MapView;

public class PoiWidget extends LinearLayout {

    private final TextView name;
    private final ImageView start;
    private final ImageView end;
    private MapView map;
    private long selected;
    private long from;
    private long to;
    private int rule;

    public PoiWidget(Context context) {
        super(context);
        name = new TextView(context);
        start = new ImageView(context);
        end = new ImageView(context);
        start.setContentDescription("route start");
        end.setContentDescription("route end");
        addView(name);
        addView(start);
        addView(end);
        start.setOnClickListener(v -> {
            from = selected;
            map.setRouteStartByID(selected);
            route();
        });
        end.setOnClickListener(v -> {
            to = selected;
            map.setRouteEndByID(selected);
            route();
        });
    }

    public void setImages(Bitmap[] images) {
        start.setImageBitmap(images[0]);
        end.setImageBitmap(images[1]);
    }

    public void setMap(MapView map) {
        this.map = map;
    }

    public void setInteractive(boolean interactive) {
        start.setClickable(interactive);
        end.setClickable(interactive);
    }

    public void setRouteRule(int rule) {
        this.rule = rule;
    }

    public void select(long id) {
        selected = id;
        name.setText(map.getUnitName(id));
    }

    public void clear() {
        selected = 0;
        from = 0;
        to = 0;
        name.setText(null);
    }

    private void route() {
        if (from != 0 && to != 0) {
            map.doRoute(rule);
        }
    }
}
