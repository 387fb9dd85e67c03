package com.ixrelor.imkit.crypto;

import android.util.Base64;

// Written from its callers (the IM kit's own class, missing from the tree).
/** Base64 text of bytes (no line breaks). */
public class Base64Encoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
