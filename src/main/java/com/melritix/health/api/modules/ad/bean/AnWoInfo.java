/*
 * Wraps one AnWo response: an int result code and a single AnWoAdInfo, which stays null until
 * setAd is called.
 */
package com.melritix.health.api.modules.ad.bean;

public class AnWoInfo {
    private int resultcode;
    private AnWoAdInfo ad;

    public AnWoAdInfo getAd() {
        return ad;
    }

    public int getResultcode() {
        return resultcode;
    }

    public void setAd(AnWoAdInfo ad) {
        this.ad = ad;
    }

    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    /**
     * Compile-time constants 3, 4 and 5; no field of this class is compared against them here.
     */
    public class Format {
        public static final int FEEDS = 3;
        public static final int VIDEO = 4;
        public static final int VAST = 5;
    }
}
