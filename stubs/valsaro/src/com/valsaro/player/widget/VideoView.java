// Stand-in for the Sohu video player SDK (com.valsaro, not served): a plain surface where the
// video would be drawn; it keeps the size its screen gives it.
package com.valsaro.player.widget;

import android.content.Context;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {

    public VideoView(Context context) {
        super(context);
    }

    public void setLayoutSize(int width, int height) {
        getHolder().setFixedSize(Math.max(width, 1), Math.max(height, 1));
    }
}
