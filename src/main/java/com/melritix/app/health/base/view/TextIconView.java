/*
 * A TextView that draws glyphs from the app's icon font, loaded through FontUtils in both
 * constructors, so icon codes set as text render as icons.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melritix.app.health.base.Constants;
import com.melritix.app.health.base.utils.FontUtils;

public class TextIconView extends TextView {
    public TextIconView(Context context) {
        super(context);
        applyIconFont(context);
    }

    public TextIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont(context);
    }

    /**
     * Applied after super, so it overrides any typeface from XML.
     */
    private void applyIconFont(Context context){
        Typeface typefaceIcon= FontUtils.loadIconTypeface(context, Constants.TTF.ICON);
        setTypeface(typefaceIcon);
    }
}
