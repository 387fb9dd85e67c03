package com.melritix.view.anim;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The toolkit's ripple layout: the served material-ripple layout, whose ripple can be switched off
 * (no ripple drawn while it is).
 */
public class MaterialRippleLayout extends com.balysv.materialripple.MaterialRippleLayout {

    private int rippleAlpha;

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleEnabled(boolean enabled) {
        if (!enabled && getRippleAlpha() > 0) {
            rippleAlpha = getRippleAlpha();
            setRippleAlpha(0);
        } else if (enabled && getRippleAlpha() == 0) {
            setRippleAlpha(rippleAlpha);
        }
    }
}
