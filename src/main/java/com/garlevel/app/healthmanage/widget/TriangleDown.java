/*
 * Draws an anti-aliased red triangle that points down and fills the view's bounds. It reuses one
 * Path: the path goes from the top-left corner to the bottom centre to the top-right corner, and
 * drawing fills it, which closes it.
 */
package com.garlevel.app.healthmanage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.garlevel.app.healthmanage.R;

public class TriangleDown extends View {
    private Paint paint;
    private Path path;

    public TriangleDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.hm_red));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reused across draws, so it is reset first; without this, segments from
        // earlier frames would pile up.
        path.reset();
        // After reset the path starts at (0,0). For example, a 20x10 view gives the points (0,0),
        // (10,10) and (20,0).
        path.lineTo(getWidth() / 2, getHeight());
        path.lineTo(getWidth(), 0);
        canvas.drawPath(path, paint);
    }
}
