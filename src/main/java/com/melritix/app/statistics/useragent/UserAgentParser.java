package com.melritix.app.statistics.useragent;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads browser, engine, operating system and device type from a user-agent string with the
 * patterns in BrowserPatterns and OsPatterns.
 */
public class UserAgentParser {

    private static final Pattern VERSION = Pattern.compile("(?:chrome|version|opera|msie|firefox|safari)[/ ]([\\d.]+)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern OS_VERSION = Pattern.compile("(?:android|os|windows nt|windows phone)[ /]?([\\d._]+)",
            Pattern.CASE_INSENSITIVE);

    public UserAgentInfo parse(String ua) {
        UserAgentInfo info = new UserAgentInfo();
        if (TextUtils.isEmpty(ua)) {
            return info;
        }
        info.setBrowser(getBrowser(ua));
        info.setEngine(getEngine(ua));
        Matcher version = VERSION.matcher(ua);
        if (version.find()) {
            info.setBrowserVersion(version.group(1));
        }
        String os = getOs(ua);
        info.setOs(os);
        Matcher osVersion = OS_VERSION.matcher(ua);
        if (osVersion.find()) {
            info.setOsVersion(osVersion.group(1).replace('_', '.'));
        }
        boolean mobile = os != null && OsPatterns.osNames.contains(os);
        info.setMobile(mobile);
        info.setDeviceType(OsPatterns.ipadPattern.matcher(ua).find() ? "Tablet" : mobile ? "Mobile" : "Computer");
        return info;
    }

    public String getBrowser(String ua) {
        if (TextUtils.isEmpty(ua)) {
            return null;
        }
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
        return null;
    }

    private String getEngine(String ua) {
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

    private String getOs(String ua) {
        if (OsPatterns.windowsMobilePattern.matcher(ua).find()) {
            return "Windows Phone";
        }
        if (OsPatterns.windowsPattern.matcher(ua).find()) {
            return "Windows";
        }
        if (OsPatterns.androidPattern.matcher(ua).find()) {
            return "Android";
        }
        if (OsPatterns.ipadPattern.matcher(ua).find()) {
            return "iPad";
        }
        if (OsPatterns.ipodPattern.matcher(ua).find()) {
            return "iPod";
        }
        if (OsPatterns.iphonePattern.matcher(ua).find()) {
            return "iPhone";
        }
        if (OsPatterns.macPattern.matcher(ua).find()) {
            return "Mac OS";
        }
        if (OsPatterns.symbianPattern.matcher(ua).find()) {
            return "Symbian";
        }
        if (OsPatterns.blackberryPattern.matcher(ua).find()) {
            return "Blackberry";
        }
        if (OsPatterns.linuxPattern.matcher(ua).find()) {
            return "Linux";
        }
        if (OsPatterns.wiiPattern.matcher(ua).find()) {
            return "Wii";
        }
        if (OsPatterns.playstationPattern.matcher(ua).find()) {
            return "PlayStation";
        }
        if (OsPatterns.javaPattern.matcher(ua).find()) {
            return "Java";
        }
        return null;
    }
}
