/*
 * Hooks the pressed state itself, so the tint follows presses without any selector drawable.
 */
package com.melritix.app.health.base.view.localalbum.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picked-picture thumbnail that darkens while it is pressed.
 */
public class FilterImageView extends ImageView {

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Black at alpha 100 of 255 is drawn only over the picture's own pixels (SRC_ATOP), so
            // transparent parts stay clear.
            setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
