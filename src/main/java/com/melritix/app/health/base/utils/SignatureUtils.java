/*
 * Signs a request by joining its parameters in key order as k=v pairs and hashing the joined text
 * with MD5 into 32 lower-case hex characters.
 */
package com.melritix.app.health.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: the MD5 (lower-case hex) of the sorted parameters written as k1=v1&k2=v2.
 */
public class SignatureUtils {

    public static String buildSignature(TreeMap<String, Object> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes only between pairs, so {a=1, b=2} gives a=1&b=2; a null value is
            // written as the text null.
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff; %02x keeps the
                // leading zero, so 10 prints as 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
