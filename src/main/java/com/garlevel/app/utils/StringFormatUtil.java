/*
 * Builds styled text from one string and marks the first place a given piece of text occurs. Both
 * fill methods search the current text and return this, so they can be chained before getResult,
 * which hands back the same builder they changed.
 */
package com.garlevel.app.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.garlevel.app.R;

/**
 * 文字中高亮一段：fillColor 把它染成给定颜色，fillSpeedLogo 在它后面加上极速标志
 */
public class StringFormatUtil {

    private final Context context;
    private final SpannableStringBuilder result;
    private final String highlight;
    private final int colorResId;

    public StringFormatUtil(Context context, String text, String highlight, int colorResId) {
        this.context = context;
        this.result = new SpannableStringBuilder(text);
        this.highlight = highlight;
        this.colorResId = colorResId;
    }

    public StringFormatUtil fillColor() {
        // Only the first occurrence is coloured; if the piece isn't found, the text is left as it
        // is.
        int start = result.toString().indexOf(highlight);
        if (start >= 0) {
            result.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), start,
                    start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public StringFormatUtil fillSpeedLogo() {
        int start = result.toString().indexOf(highlight);
        if (start >= 0) {
            int end = start + highlight.length();
            // A space is inserted right after the piece and the icon span covers it, so the icon
            // takes one character's place. Each call inserts one more icon. fillColor called
            // afterwards still finds the same start, because the insertion comes after the piece.
            result.insert(end, " ");
            result.setSpan(new ImageSpan(context, R.drawable.icon_movie_detail_is_speed), end, end + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
