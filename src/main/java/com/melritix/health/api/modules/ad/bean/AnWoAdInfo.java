/*
 * Holds one AnWo ad as plain mutable state: an id, an action type, a target string, push values,
 * two lists of beacon strings and an optional FeedsInfo with text, picture strings and their
 * sizes. AnWoInfo carries one of these as its ad. Each getter returns the stored value or
 * reference as is, with no copy or check. Java's defaults apply until a setter runs: 0 for numbers
 * and null for strings, lists and feeds.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

public class AnWoAdInfo {
    /**
     * These are compile-time int constants, so code that reads them gets the number copied in. An
     * actiontype of 2, or any value other than 1 and 3, matches neither.
     */
    public class ActionType {
        public static final int WEB = 1;
        public static final int DOWNLOAD = 3;
    }

    private int adid;
    /**
     * This is a plain int that is not checked against ActionType, so any number stored here is
     * kept as given.
     */
    private int actiontype;
    private String target;
    private float pushmoney;
    private int pushtype;
    /**
     * Both beacon getters return the same List object that was set, so a caller that adds to the
     * returned list changes this ad's list too. Both lists stay null until set.
     */
    private List<String> beacons;
    private List<String> showbeacons;
    private FeedsInfo feeds;

    public int getActiontype() {
        return actiontype;
    }

    public int getAdid() {
        return adid;
    }

    public List<String> getBeacons() {
        return beacons;
    }

    public FeedsInfo getFeeds() {
        return feeds;
    }

    public float getPushmoney() {
        return pushmoney;
    }

    public int getPushtype() {
        return pushtype;
    }

    public List<String> getShowbeacons() {
        return showbeacons;
    }

    public String getTarget() {
        return target;
    }

    public void setActiontype(int actiontype) {
        this.actiontype = actiontype;
    }

    public void setAdid(int adid) {
        this.adid = adid;
    }

    public void setBeacons(List<String> beacons) {
        this.beacons = beacons;
    }

    public void setFeeds(FeedsInfo feeds) {
        this.feeds = feeds;
    }

    public void setPushmoney(float pushmoney) {
        this.pushmoney = pushmoney;
    }

    public void setPushtype(int pushtype) {
        this.pushtype = pushtype;
    }

    public void setShowbeacons(List<String> showbeacons) {
        this.showbeacons = showbeacons;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * FeedsInfo is a non-static inner class, so creating one needs an enclosing AnWoAdInfo
     * instance, as in ad.new FeedsInfo(). The feeds field only holds the reference it is given.
     */
    public class FeedsInfo {
        private String ico;
        private String img;
        private String txt;
        /**
         * The four size fields are ints that read 0 until set, so an unset size looks the same as
         * a stored 0.
         */
        private int imgw;
        private int imgh;
        private int icow;
        private int icoh;

        public String getIco() {
            return ico;
        }

        public int getIcoh() {
            return icoh;
        }

        public int getIcow() {
            return icow;
        }

        public String getImg() {
            return img;
        }

        public int getImgh() {
            return imgh;
        }

        public int getImgw() {
            return imgw;
        }

        public String getTxt() {
            return txt;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public void setIcoh(int icoh) {
            this.icoh = icoh;
        }

        public void setIcow(int icow) {
            this.icow = icow;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setImgh(int imgh) {
            this.imgh = imgh;
        }

        public void setImgw(int imgw) {
            this.imgw = imgw;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }
    }
}
