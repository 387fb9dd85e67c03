/*
 * Accepts a password only when it is non-empty and at least five characters long, so "abcd" fails
 * and "abcde" passes.
 */
package com.garlevel.app.session;

import com.melritix.app.health.base.utils.StringUtils;

public class PasswordValidator {

    public static boolean isValidPassword(String password) {
        if (StringUtils.isEmpty(password)) {
            return false;
        }

        return password.length() >= 5;
    }
}
