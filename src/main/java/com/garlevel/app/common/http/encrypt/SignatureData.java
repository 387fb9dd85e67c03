/*
 * Turns a string into its MD5 digest as lowercase hex text.
 */
package com.garlevel.app.common.http.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * DoctorEncryptInterceptor 的签名: 对传入的字符串求 MD5, 返回 32 位小写十六进制
 */
public class SignatureData {

    public static String run(String str) {
        try {
            // The text is encoded as UTF-8 first, so the same string gives the same digest on any
            // device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops negative bytes from sign-extending and %02x pads to two
                // digits, so byte -1 becomes ff and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
