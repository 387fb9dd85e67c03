// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// floor name between buttons to the floor above and below, as small as they are, at the map's right edge.
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cc.maps.MapView;

public class FloorWidget extends LinearLayout {

    private final ImageView up;
    private final ImageView down;
    private final TextView name;
    private MapView map;
    private String[] floors = new String[0];
    private int index;

    public FloorWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        up = new ImageView(context);
        down = new ImageView(context);
        name = new TextView(context);
        up.setContentDescription("floor up");
        down.setContentDescription("floor down");
        addView(up);
        addView(name);
        addView(down);
        up.setOnClickListener(v -> map.gotoFloorByIndex(index + 1));
        down.setOnClickListener(v -> map.gotoFloorByIndex(index - 1));
    }

    public void setImages(Bitmap[] upImages, Bitmap[] downImages) {
        up.setImageBitmap(upImages[0]);
        down.setImageBitmap(downImages[0]);
    }

    public void setMap(MapView map) {
        this.map = map;
    }

    public void setInteractive(boolean interactive) {
        up.setClickable(interactive);
        down.setClickable(interactive);
    }

    /** Reads the floors of the building shown. */
    public void refresh() {
        String[] info = map.getFloorInfo();
        floors = info == null ? new String[0] : info;
    }

    public void update(long floorId) {
        String current = map.getFloorName(floorId);
        for (int i = 0; i < floors.length; i++) {
            if (floors[i].equals(current)) {
                index = i;
            }
        }
        name.setText(current);
        up.setEnabled(index < floors.length - 1);
        down.setEnabled(index > 0);
    }

    public void release() {
        up.setImageBitmap(null);
        down.setImageBitmap(null);
    }
}
