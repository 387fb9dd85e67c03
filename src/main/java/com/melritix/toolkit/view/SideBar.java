/*
 * A vertical index strip that draws 27 entries, A to Z then #, evenly down its height and maps a
 * finger's y position to one of them. dispatchTouchEvent tracks the touched entry in
 * selectedIndex, reports each change to the listener and mirrors it in an optional TextView.
 * onDraw reads selectedIndex to highlight that entry, and lifting or cancelling resets it to -1.
 */
package com.melritix.toolkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    // 26个字母及#
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    // 选中
    private int selectedIndex = -1;
    /**
     * One Paint is reused for every letter, and onDraw resets it after each one so a highlighted
     * letter's settings do not carry over.
     */
    private Paint paint = new Paint();

    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Touches are handled here rather than in onTouchEvent, and super is never called, so
     * OnTouchListeners and onTouchEvent are not reached. Returning true for every action keeps the
     * whole gesture, from ACTION_DOWN on, coming to this view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // 点击y坐标所占总高度的比例*LETTERS数组的长度就等于点击LETTERS中的位置
        final int selectedIndex = (int) (y / getHeight() * LETTERS.length);
        // For a bar 540 px tall, y = 100 gives 100 / 540 * 27 = 5.0, which is entry F. y = 540
        // gives 27, which is out of range. y = -10 gives -0.5, which the int cast truncates to 0,
        // so a touch just above the top still maps to A.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP and ACTION_CANCEL clear the highlight; every other action takes
                // the default branch.
                this.selectedIndex = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the entry changes, so holding or moving within one
                // entry reports it once. An out-of-range index leaves the previous highlight and
                // text in place.
                if (oldSelectedIndex != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[selectedIndex]);
                        }
                        if (mTextDialog != null) {
                            mTextDialog.setText(LETTERS[selectedIndex]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }
                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 高度
        int height = getHeight();
        // 宽度
        int width = getWidth();
        // Integer division, then minus one. For a height of 540 each row is 540 / 27 - 1 = 19 px,
        // and letter i sits on the baseline 19 * (i + 1), so # lands at 513.
        int singleHeight = height / LETTERS.length - 1;// 获取每一个字母的高度
        for (int i = 0; i < LETTERS.length; i++) {
            // Colour, typeface, anti-aliasing and a 20 px text size are set again for every letter
            // because the reset at the end of the loop clears them. setTextSize takes raw pixels,
            // so the size does not scale with screen density.
            paint.setColor(Color.rgb(33, 65, 98));
            // 设置字体
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // 设置抗锯齿
            paint.setAntiAlias(true);
            // 设置字号
            paint.setTextSize(20);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Besides the colour, reset also clears the fake bold set for the selected letter,
            // which nothing else in the loop turns off.
            paint.reset();// 重置画笔
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }


    /**
     * 触摸的字母改变时回调
     */
    public interface OnTouchingLetterChangedListener {

        void onLetterChanged(String s);
    }

    /**
     * Optional: when set, this TextView shows the touched letter and is made invisible on lift or
     * cancel.
     */
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }
}
