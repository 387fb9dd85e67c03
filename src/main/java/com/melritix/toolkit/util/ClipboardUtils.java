/*
 * Puts text on the system clipboard as a plain-text clip with a null label; setPrimaryClip
 * replaces whatever clip was there before.
 */
package com.melritix.toolkit.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Clipboard helpers.
 */
public class ClipboardUtils {

    /** Puts plain text on the clipboard. */
    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
