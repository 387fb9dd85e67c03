/*
 * Ruler view fixed to whole-number steps from 0 to 250, which sets and reads its position as
 * rounded ints and reports each drag to a single listener.
 */
package com.garlevel.app.medicalmodule.bmi;

import android.content.Context;
import android.util.AttributeSet;

import com.melritix.view.rulerview.RulerView;

/**
 * 刻度尺(身高 cm / 体重 kg): 整数刻度的 RulerView, 拖动后通知当前刻度
 */
public class HeightView extends RulerView {

    public interface OnItemChangedListener {
        void onItemChanged(int type, int index);
    }

    private static final int MAX_LINE = 250;

    public HeightView(Context context) {
        this(context, null);
    }

    public HeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts at 0 over the range 0..MAX_LINE with a step of 1, so each tick is one unit.
        setValue(0, 0, MAX_LINE, 1);
    }

    public void setCurrentLine(int line) {
        setValue(line, 0, MAX_LINE, 1);
    }

    public int getCurrentLine() {
        // Rounds the float selector, e.g. 170.6 reads as 171.
        return Math.round(getSelectorValue());
    }

    public void setOnItemChangedListener(final OnItemChangedListener listener) {
        setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The type passed is always 0; the index is the rounded value.
                listener.onItemChanged(0, Math.round(value));
            }
        });
    }
}
