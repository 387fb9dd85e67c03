/*
 * Shrinks ViewPager pages vertically by their distance from the centre slot, so the current page
 * is full height and its neighbours are squeezed to 85%; only the Y scale is changed.
 */
package com.garlevel.app.healthmanage.mall;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override public void transformPage(View view, float position) {
        float scaleValue = 0.15f;
        if (position < -1 || position > 1) {
            view.setScaleY(1 - scaleValue);
        } else if (position <= 1) {
            // The scale falls linearly with distance. For example, position 0.4 gives 1 - 0.06 =
            // 0.94, and position -0.4 gives -0.06 + 1 = 0.94, so both sides shrink alike and reach
            // 0.85 at ±1.
            float tempScale = position * scaleValue;
            if (position < 0) {
                view.setScaleY(tempScale + 1);
            } else {
                view.setScaleY(1 - tempScale);
            }
        }
    }
}
