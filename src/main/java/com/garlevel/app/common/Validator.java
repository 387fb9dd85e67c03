package com.garlevel.app.common;

import android.text.TextUtils;

import com.melritix.app.health.base.utils.StringUtils;

/**
 * Checks of what the account and address forms take in: a mobile number, an SMS code, a
 * password's length. (The callers' utils.Validator and util.Validators are this class.)
 */
public class Validator {

    public static boolean isPhone(String text) {
        return StringUtils.isMobile(text);
    }

    /** An SMS verification code: four to six digits. */
    public static boolean isCode(String text) {
        return !TextUtils.isEmpty(text) && text.trim().matches("\\d{4,6}");
    }

    /** A password of at least six characters. */
    public static boolean isLongEnough(String text) {
        return text != null && text.length() >= 6;
    }
}
