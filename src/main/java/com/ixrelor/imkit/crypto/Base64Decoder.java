package com.ixrelor.imkit.crypto;

import android.util.Base64;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The bytes of Base64 text. */
public class Base64Decoder {
    public static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
