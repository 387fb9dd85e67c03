// Stand-in for the dm7 barcode scanner (see ZXingScannerView): the plain viewfinder overlay, a centred
// frame (three quarters of the width, 4:3; or a square of five eighths of the shorter side) with the rest dimmed.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewFinderView extends View implements IViewFinder {

    private final Paint maskPaint = new Paint();
    private Rect framingRect;
    private boolean squareViewFinder;

    public ViewFinderView(Context context) {
        this(context, null);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.parseColor("#60000000"));
    }

    @Override
    public void setupViewFinder() {
        int width = squareViewFinder ? Math.min(getWidth(), getHeight()) * 5 / 8 : getWidth() * 3 / 4;
        int height = squareViewFinder ? width : Math.min(getHeight(), width * 3 / 4);
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        framingRect = width > 0 && height > 0 ? new Rect(left, top, left + width, top + height) : null;
        invalidate();
    }

    public void setSquareViewFinder(boolean set) {
        if (squareViewFinder != set) {
            squareViewFinder = set;
            setupViewFinder();
        }
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        setupViewFinder();
    }

    /**
     * Only the dimmed mask is drawn here, whereas the library's view also draws the frame's corner
     * border and a blinking laser line.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        if (frame == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
    }
}
