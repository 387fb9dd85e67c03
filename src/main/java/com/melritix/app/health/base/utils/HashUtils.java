/*
 * Digests the UTF-8 bytes with MD5 and prints each of the 16 bytes as two hex digits, giving 32
 * characters.
 */
package com.melritix.app.health.base.utils;

import java.security.MessageDigest;

/**
 * Hashes device identifiers for click-tracking URLs: MD5, lower-case hex.
 */
public class HashUtils {

    public static String hash(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null value, returns the input unhashed.
            return value;
        }
    }
}
