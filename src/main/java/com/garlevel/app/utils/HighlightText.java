package com.garlevel.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * A text with one part of it coloured (and, with build(style), set in a type style such as
 * Typeface.BOLD). build returns null when the part is empty or not in the text.
 */
public class HighlightText {

    private final Context context;
    private final String text;
    private final String part;
    private final int colorResId;
    private SpannableString spannable;

    public HighlightText(Context context, String text, String part, int colorResId) {
        this.context = context;
        this.text = text;
        this.part = part;
        this.colorResId = colorResId;
    }

    public HighlightText build() {
        return build(Typeface.NORMAL);
    }

    public HighlightText build(int style) {
        if (text == null || part == null || part.length() == 0) {
            return null;
        }
        int start = text.indexOf(part);
        if (start < 0) {
            return null;
        }
        int end = start + part.length();
        spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorResId)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (style != Typeface.NORMAL) {
            spannable.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence getText() {
        return spannable;
    }
}
