/*
 * Draws a small red dot beside the text while tips visibility is VISIBLE; setTipsVisibility stores
 * the flag and invalidates, so onDraw paints the dot over the normal text.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.melritix.app.health.base.utils.TextMeasure;

/**
 * Description:带提示的文字控件
 */
public class TipsTextView extends TextView {

    /**
     * Starts as GONE, so no dot is drawn until setTipsVisibility(VISIBLE) is called; any other
     * value also hides it.
     */
    private int tipsVisibility = View.GONE;

    public TipsTextView(Context context) {
        super(context);
    }


    public TipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipsVisibility == VISIBLE) {
            int viewWidth = getWidth();
            float textWidth = TextMeasure.getTextWidth(this, getText().toString());
            Paint redPaint = new Paint();

            redPaint.setColor(Color.RED);
            redPaint.setAntiAlias(true); //  设置抗锯齿
            redPaint.setDither(true);// 设置防抖动
            redPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // For a 300px view with 100px-wide text, 300 - (300 - 100) / 2 = 200, where text
            // centered in the view would end, then 5dp further right.
            float tipCX = viewWidth - (viewWidth - textWidth) / 2 + SizeUtils.dp2px(5);

            // Height 60 and text size 40 give 10, the top of a vertically centered text line, so
            // the dot sits at the text's upper right.
            float tipCY = (getHeight() - getTextSize()) / 2;
            float radis = SizeUtils.dp2px(4);
            canvas.drawCircle(tipCX, tipCY, radis, redPaint);
        }
    }

    public void setTipsVisibility(int visibility) {
        tipsVisibility = visibility;
        invalidate();
    }
}
