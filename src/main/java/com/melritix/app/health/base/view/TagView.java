/*
 * A small tag label with centered white 12sp text, whose background drawable is picked from four
 * color constants.
 */
package com.melritix.app.health.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.melritix.app.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TagView extends AppCompatTextView {

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
    }

    /**
     * Red, blue and green map to their own drawables, while gray and any other number fall through
     * to the gray drawable, so 4 and 7 both give bg_tag_gray.
     */
    public void setTagBackground(@TagBackground int color) {
        int backgroundResource = R.drawable.bg_tag_gray;
        if (color == TagBackground.RED) {
            backgroundResource = R.drawable.bg_tag_red;
        } else if (color == TagBackground.BLUE) {
            backgroundResource = R.drawable.bg_tag_blue;
        } else if (color == TagBackground.GREEN) {
            backgroundResource = R.drawable.bg_tag_green;
        }
        setBackgroundResource(backgroundResource);
    }

    /**
     * SOURCE retention means the annotation only lets lint check arguments at compile time; at run
     * time the values are plain ints.
     */
    @IntDef({TagBackground.RED, TagBackground.BLUE, TagBackground.GREEN, TagBackground.GRAY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagBackground {
        int RED = 1;
        int BLUE = 2;
        int GREEN = 3;
        int GRAY = 4;
    }

}
