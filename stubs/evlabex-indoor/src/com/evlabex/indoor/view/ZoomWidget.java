// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// pair of buttons side by side that zoom the map in and out, between 0.5 and 4 times.
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cc.maps.MapView;

public class ZoomWidget extends LinearLayout {

    private final ImageView in;
    private final ImageView out;
    private MapView map;

    public ZoomWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL); // side by side, as the map lays it out (twice a button wide, one high)
        in = new ImageView(context);
        out = new ImageView(context);
        in.setContentDescription("zoom in");
        out.setContentDescription("zoom out");
        addView(in);
        addView(out);
        in.setOnClickListener(v -> zoom(1.5f));
        out.setOnClickListener(v -> zoom(1 / 1.5f));
    }

    public void setImages(Bitmap[] zoomIn, Bitmap[] zoomOut) {
        in.setImageBitmap(zoomIn[0]);
        out.setImageBitmap(zoomOut[0]);
    }

    public void setMap(MapView map) {
        this.map = map;
    }

    public void setInteractive(boolean interactive) {
        in.setClickable(interactive);
        out.setClickable(interactive);
    }

    public void refresh() {
        in.setEnabled(map.getCurrentZoomRatio() < 4f);
        out.setEnabled(map.getCurrentZoomRatio() > 0.5f);
    }

    public void release() {
        in.setImageBitmap(null);
        out.setImageBitmap(null);
    }

    private void zoom(float factor) {
        map.scaleMap(Math.max(0.5f, Math.min(4f, map.getCurrentZoomRatio() * factor)));
    }
}
