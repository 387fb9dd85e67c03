/*
 * Names the browser and the rendering engine by testing the BrowserPatterns regexes in a fixed
 * order, and the first pattern that finds a match wins. parse stores both names in a
 * UserAgentInfo, and for a null or empty string it returns that info without setting either.
 */
package com.melritix.app.statistics.useragent;

import android.text.TextUtils;

/**
 * Reads the browser and its engine from a user-agent string with the patterns in BrowserPatterns.
 */
public class UserAgentParser {

    public UserAgentInfo parse(String ua) {
        UserAgentInfo info = new UserAgentInfo();
        if (TextUtils.isEmpty(ua)) {
            return info;
        }
        info.setBrowser(getBrowser(ua));
        info.setEngine(getEngine(ua));
        return info;
    }

    public String getBrowser(String ua) {
        if (TextUtils.isEmpty(ua)) {
            return null;
        }
        // The order decides the result when a string matches several patterns: one that matches
        // both chromePattern and webkitPattern is reported as Chrome, because Chrome is tested
        // before Safari.
        if (BrowserPatterns.operaPattern.matcher(ua).find()) {
            return "Opera";
        }
        if (BrowserPatterns.msiePattern.matcher(ua).find()) {
            return "Internet Explorer";
        }
        if (BrowserPatterns.chromePattern.matcher(ua).find()) {
            return "Chrome";
        }
        if (BrowserPatterns.konquerorPattern.matcher(ua).find()) {
            return "Konqueror";
        }
        if (BrowserPatterns.webkitPattern.matcher(ua).find()) {
            return "Safari";
        }
        if (BrowserPatterns.geckoPattern.matcher(ua).find()) {
            return "Firefox";
        }
        if (BrowserPatterns.midpPattern.matcher(ua).find()) {
            return "MIDP";
        }
        // null when no pattern matches.
        return null;
    }

    /**
     * Only parse calls this, after its empty check, so there is no null check here.
     */
    private String getEngine(String ua) {
        // The engine order differs from the browser order: a string matching both msiePattern and
        // webkitPattern gets browser Internet Explorer but engine WebKit.
        if (BrowserPatterns.webkitPattern.matcher(ua).find()) {
            return "WebKit";
        }
        if (BrowserPatterns.prestoPattern.matcher(ua).find()) {
            return "Presto";
        }
        if (BrowserPatterns.msiePattern.matcher(ua).find()) {
            return "Trident";
        }
        if (BrowserPatterns.khtmlPattern.matcher(ua).find()) {
            return "KHTML";
        }
        if (BrowserPatterns.geckoPattern.matcher(ua).find()) {
            return "Gecko";
        }
        return null;
    }
}
