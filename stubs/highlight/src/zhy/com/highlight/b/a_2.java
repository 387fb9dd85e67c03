// Stand-in for the HighLight guide library (not served): a shape that first adjusts the highlighted
// rectangle (by its blur offsets, none here), then draws it.
package zhy.com.highlight.b;

import android.graphics.Bitmap;
import android.graphics.RectF;

import zhy.com.highlight.HighLight;

public abstract class a_2 implements HighLight.a_2 {

    private final float dx;
    private final float dy;

    public a_2() {
        this(0, 0);
    }

    public a_2(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void a(Bitmap bitmap, HighLight.e viewPosInfo) {
        a(viewPosInfo.b, dx, dy);
        b(bitmap, viewPosInfo);
    }

    protected abstract void a(RectF rect, float dx, float dy);

    protected abstract void b(Bitmap bitmap, HighLight.e viewPosInfo);
}
