/*
 * Parses a payment result string into status, result and memo. It splits the string at semicolons
 * and takes the text between each part's "key={" and its last closing brace.
 */
package com.garlevel.app.pay.bean;

/**
 * The Alipay result string, "resultStatus={9000};result={...};memo={...}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null string leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus must be tested before result, since it also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        // Example: "memo={ok}" gives the prefix "memo={" of length 6 at index 0, and the last
        // brace is at 8, so substring(6, 8) is "ok".
        return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
