package com.talbetix.imchat.emoji;

import android.content.Context;

// Written from its callers (the chat kit's own class, missing from the tree).
/** Turns a message's text into the form shown: emoji travel as their Unicode characters, which Android draws itself. */
public class EmojiParser {

    private static EmojiParser instance;

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser();
        }
        return instance;
    }

    public String parseEmoji(String text) {
        return text == null ? "" : text;
    }
}
