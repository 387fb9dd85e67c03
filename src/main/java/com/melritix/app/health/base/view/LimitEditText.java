/*
 * An EditText that draws a remaining-characters counter such as "70/100" at its bottom-right
 * corner, in gray until the text passes the limit and in red after that. The constructors and the
 * single-line and max-lines setters all rerun initPaint, which sets up a 12dp paint and widens the
 * padding so the counter has room. setMax sets the limit and adds the watcher that picks the
 * colour.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class LimitEditText extends EditText {
    Paint paint;
    int textColor = 0xff999999;
    int lineLimit = -1;
    int maxLength = -1;
    /**
     * Captured when the fields initialise, before initPaint adds its extra padding, so onDraw
     * offsets the counter from the original padding.
     */
    int bottomPadding = getPaddingBottom();
    int rightPadding = getPaddingRight();

    public LimitEditText(Context context) {
        super(context);
        initPaint();
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    void initPaint() {
        paint = new Paint();
        paint.setColor(0xff999999);
        paint.setStrokeWidth(1f);
        float scale = getContext().getResources().getDisplayMetrics().density;
        paint.setTextSize(12f * scale);
        paint.setAntiAlias(true);

        // Single-line fields gain 20 px on the right; all others gain half the paint's line height
        // at the bottom. Each call adds to the current padding.
        if (lineLimit == 1) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + 20, getPaddingBottom());
        } else {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float height = metrics.bottom - metrics.top;
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) height / 2 + getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        bounds.set(0, 0, getWidth(), getHeight());

        float right = bounds.right;
        float bottom = bounds.bottom;

        String text = getText().toString();
        int currentLen = text.length();
        // The remaining count goes negative past the limit: 105 characters with a limit of 100
        // draws "-5/100".
        int countLen = maxLength - currentLen;

        float textWidth = paint.measureText(countLen + "/" + maxLength);
        Paint.FontMetrics fm = paint.getFontMetrics();

        // Places the baseline above the descent and the original bottom padding; the next line
        // shifts it by any gap between the view height and the canvas height.
        bottom = bottom - (fm.bottom + bottomPadding);
        bottom = bottom - (bounds.bottom - canvas.getHeight());
        // Right-aligns the counter text against the original right padding.
        right = right - (rightPadding + textWidth);

        canvas.save();

        if (canvas.getSaveCount() > 0) {
            try {
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paint.setColor(textColor);
        canvas.drawText(countLen + "/" + maxLength, right, bottom, paint);
    }

    public void setMax(int max) {
        maxLength = max;
        // Each call adds another watcher. After every edit the watcher sets red when the length
        // exceeds maxLength and gray otherwise, then redraws.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.length() > maxLength) {
                    textColor = 0xffff0000;
                } else {
                    textColor = 0xff999999;
                }
                invalidate();
            }
        });
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        lineLimit = maxlines;
        initPaint();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        lineLimit = 1;
        initPaint();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            lineLimit = 1;
        }
        initPaint();
    }
}
