/*
 * Sets the text. When clickable is set, it also turns the web addresses in the text into link
 * spans and lets the view pass taps to them.
 */
package com.melritix.app.health.community.utils;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Shows text with its web addresses as links.
 */
public class TextLinkHelper {

    public static void showLinkText(Context context, TextView view, String text, boolean clickable) {
        view.setText(text);
        if (clickable) {
            Linkify.addLinks(view, Linkify.WEB_URLS);
            // Without this movement method, the spans Linkify adds do not respond to taps.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
