/*
 * Animates a loading icon for PullRefreshLayout. draw selects one of 11 frame bitmaps from
 * wall-clock time, and setPercent sizes the rectangle it paints into below the drawable's bounds.
 */
package com.talbetix.imchat.widget.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;

public class PlaneLoadDrawable extends PlaneDrawable {

    public PlaneLoadDrawable(Context context, PullRefreshLayout pullRefreshLayout){
        super(context,pullRefreshLayout);
    }

    @Override
    public void draw(Canvas canvas) {
        // The frame advances every 50 ms and wraps after 11. For example, 1234 ms gives 24 % 11 =
        // 2, so bitmaps needs at least 11 entries.
        int index = (int)((System.currentTimeMillis()/50) % 11);
        int save = canvas.save();
        // save and restoreToCount keep the offset from affecting later draws on this canvas.
        canvas.translate(0,mOffset);
        canvas.drawBitmap(bitmaps.get(index), null, rectF, null);
        canvas.restoreToCount(save);
    }

    @Override
    public void setPercent(float scale) {
        mPercent = scale;
        int x = getBounds().centerX();
        int y = getBounds().bottom;
        // The rectangle is centred on the bounds and hangs from the bottom edge,
        // 2·drawableMinddleWidth·percent wide and tall. At 0 it collapses to a point.
        rectF.left = x - (drawableMinddleWidth * mPercent);
        rectF.right = x + (drawableMinddleWidth * mPercent);
        rectF.top = y;
        rectF.bottom = y + (drawableMinddleWidth * 2 * mPercent);
    }
}
