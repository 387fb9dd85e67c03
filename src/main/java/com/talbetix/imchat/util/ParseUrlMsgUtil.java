/*
 * Collects every substring of a text that matches a regular expression, such as REGEX_URL:
 * letters, then "://", then everything up to the next whitespace.
 */
package com.talbetix.imchat.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析urlMSg工具，使用正则匹配用
 */

public class ParseUrlMsgUtil {
    //正则匹配 url地址
    public static final String REGEX_URL="[a-zA-Z]+://[^\\s]*";

    public static List<String> getMatches(String regex, CharSequence text) {
        List<String> matches = null;

        // Null text gives an immutable empty list; otherwise the result is a fresh mutable list.
        if (text == null) {
            matches = Collections.emptyList();
        } else {
            matches = new ArrayList<String>();

            // The pattern is compiled again on every call.
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                matches.add(matcher.group());
            }
        }

        return matches;
    }
}
