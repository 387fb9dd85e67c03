// Stand-in for the Sohu video player SDK (com.valsaro, not served): the screen's surface callback;
// nothing is drawn on the surface here.
package com.valsaro.api;

import android.view.SurfaceHolder;

import com.valsaro.player.widget.ValsaRoView;

class SohuScreenSurfaceCallback implements SurfaceHolder.Callback {

    SohuScreenSurfaceCallback(SohuScreenView screenView, ValsaRoView view) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) { }
}
