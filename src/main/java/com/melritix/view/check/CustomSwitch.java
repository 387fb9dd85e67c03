/*
 * A Switch that returns false from onTouchEvent without calling the superclass, so touches neither
 * toggle it nor are consumed by it.
 */
package com.melritix.view.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

public class CustomSwitch extends Switch {

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 忽略所有触摸，用户不能切换开关
        return false;
    }
}
