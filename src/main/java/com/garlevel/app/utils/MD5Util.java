package com.garlevel.app.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

/** The MD5 of a text as lower-case hex, the form the older account screens send passwords in. */
public class MD5Util {

    public static String str2md5(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase(Locale.ROOT);
    }
}
