// Stand-in for a widget of the indoor map SDK (com.evlabex.indoor.view, not in the tree): a plain
// compass needle turned with the map; a tap turns the map back to north up.
package com.evlabex.indoor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.cc.maps.MapView;

public class CompassWidget extends ImageView implements View.OnClickListener {

    private MapView map;
    private float north;

    public CompassWidget(Context context) {
        super(context);
        setContentDescription("compass");
    }

    public void setImage(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    public void setMap(MapView map) {
        this.map = map;
    }

    public void setInteractive(boolean interactive) {
        setClickable(interactive);
    }

    public void setNorth(float angle) {
        north = angle;
    }

    /** angle: the map's rotation in radians. */
    public void rotate(float angle) {
        setRotation((float) Math.toDegrees(angle) + north);
    }

    public void clear() {
        setImageBitmap(null);
    }

    @Override
    public void onClick(View v) {
        map.rotateMap(-map.getCurrentRotateAngle());
    }
}
