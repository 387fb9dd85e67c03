/*
 * URL span that keeps the normal link handling and styling but draws the text without an
 * underline.
 */
package com.melritix.app.health.base.view;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class URLSpanNoUnderLine extends URLSpan {
    public URLSpanNoUnderLine(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
