/*
 * Draws a day cell of a sign-in row as text over a circle. A signed cell gets a filled blue circle
 * and white text. An unsigned cell gets a gray outline, and its status adds a diagonal line, a
 * stamp image, or a text color. setSignInStatus stores both values and invalidates, and onDraw
 * reads them on the next pass.
 */
package com.garlevel.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.garlevel.app.R;

public class SignInStatusTextView extends TextView {

    private boolean signed;
    private int status;
    private Paint paint;
    private Bitmap stampBitmap;

    public SignInStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);
        // The 1dp stroke width also sets the circle's inset in onDraw.
        paint.setStrokeWidth(SizeUtils.dp2px(1));
    }

    /** status is the item's place in the week: it picks how an unsigned day is drawn. */
    public void setSignInStatus(boolean signed, int status) {
        this.signed = signed;
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (signed) {
            // The paint is shared and reused, so its style and color are set again on every draw
            // to match the current state.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.blue));
            setTextColor(getResources().getColor(R.color.white));
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(getResources().getColor(R.color.gray));

            switch (status) {
                case 0:
                case 1:
                    // 删除线
                    canvas.save();
                    // Rotating the canvas -45 degrees about the center turns the horizontal line
                    // into a diagonal. save and restore keep the rotation from affecting the
                    // circle and text drawn later.
                    canvas.rotate(-45, getWidth() / 2, getHeight() / 2);
                    canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
                    canvas.restore();
                    setTextColor(getResources().getColor(R.color.gray));
                    break;
                case 2:
                    // 印章
                    if (stampBitmap != null) {
                        canvas.drawBitmap(stampBitmap, getWidth() - stampBitmap.getWidth(), getHeight() - stampBitmap.getHeight(), new Paint());
                    }
                    break;
                case 3:
                    // 淡黑色字
                    setTextColor(getResources().getColor(R.color.black2));
                    break;
                case 4:
                    // 灰色字
                    setTextColor(getResources().getColor(R.color.gray));
                    break;
            }

        }
        // The radius is half of the width minus the stroke, which keeps the outline inside the
        // view. Example: width 40px and stroke 3px give a radius of 18.5, and the outer edge lands
        // at 18.5 + 1.5 = 20.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() - paint.getStrokeWidth()) / 2, paint);
        // The circle is drawn before super.onDraw so that the text is painted on top of it.
        super.onDraw(canvas);

        // 印章画在文字之上
        if (signed && status == 2 && stampBitmap != null) {
            canvas.drawBitmap(stampBitmap, getWidth() - stampBitmap.getWidth(), getHeight() - stampBitmap.getHeight(), new Paint());
        }
    }
}
