/*
 * Every touch goes to one GestureDetector. Confirmed single taps go to the listener, and double
 * taps flip the zoomed flag through zoom. Zooming in doubles the current fitted matrix around the
 * tap and switches to MATRIX scaling. Zooming out goes back to FIT_CENTER, which recomputes the
 * fit.
 */
package com.melritix.app.health.base.view.localalbum.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A full-screen picture of the album pager: fitted to the screen, a double tap zooms it to twice
 * its size at the tapped point and back, a single tap is handed to the listener.
 */
public class MatrixImageView extends ImageView {

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    private OnSingleTapListener singleTapListener;
    private boolean zoomed;
    private final GestureDetector gestureDetector;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector see the rest of the gesture;
                // without it no tap is detected.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(!zoomed, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    private void zoom(boolean in, float x, float y) {
        zoomed = in;
        if (!in) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        // Copies the matrix FIT_CENTER produced, so the zoom starts from the fitted picture; a tap
        // at (100, 200) keeps that point fixed while the picture doubles.
        Matrix matrix = new Matrix(getImageMatrix());
        matrix.postScale(2f, 2f, x, y);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns the detector's answer, which is true for every down because onDown returns true.
        return gestureDetector.onTouchEvent(event);
    }
}
