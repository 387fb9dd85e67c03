package com.talbetix.imchat.util;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;

// Written from its callers (the chat kit's own class, missing from the tree).
/** Between the input field and a message's text: emoji are Unicode characters, so the text stays as typed. */
public class ParseEmojiMsgUtil {

    public static SpannableString getExpressionString(Context context, String text) {
        return new SpannableString(text == null ? "" : text);
    }

    /** The same at a text size (sp) of the emoji images: Unicode emoji take the text's size. */
    public static SpannableString getExpressionString(Context context, String text, int size) {
        return getExpressionString(context, text);
    }

    public static String convertDraToMsg(Editable editable, Context context) {
        return editable == null ? "" : editable.toString();
    }
}
