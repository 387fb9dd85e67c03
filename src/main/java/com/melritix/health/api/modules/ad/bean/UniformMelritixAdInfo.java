/*
 * Holds one UniformMelritix ad response: an int returncode, a message, an adid, an adnum and a
 * list of AdInfo entries. Named constants cover the return codes the response can be compared
 * against. Each AdInfo carries one ad's adct and admt ints, texts, a URL, the adm and adhtml
 * strings, and several lists of URL strings. Both classes are plain mutable holders. The constants
 * are only declared here, and no method in this file reads them.
 */
package com.melritix.health.api.modules.ad.bean;

import java.util.List;

public class UniformMelritixAdInfo {
    /**
     * Each constant's value is the number in its name, so RETURN_CODE_204 == 204. A returncode
     * such as 302 matches none of them.
     */
    public static final int RETURN_CODE_200 = 200;
    public static final int RETURN_CODE_204 = 204;
    public static final int RETURN_CODE_400 = 400;
    public static final int RETURN_CODE_401 = 401;
    public static final int RETURN_CODE_402 = 402;
    public static final int RETURN_CODE_403 = 403;
    public static final int RETURN_CODE_404 = 404;
    public static final int RETURN_CODE_405 = 405;
    public static final int RETURN_CODE_406 = 406;
    public static final int RETURN_CODE_500 = 500;

    /**
     * These two constant sets share values: ADVERTISEMENT_CLICK_ACTION_DOWNLOAD and
     * ADVERTISEMENT_TYPE_IMAGE are both 2. An int alone therefore does not tell which set it
     * belongs to.
     */
    public static final int ADVERTISEMENT_TYPE_IMAGE = 2;
    public static final int ADVERTISEMENT_TYPE_HTML = 4;

    public static final int ADVERTISEMENT_CLICK_ACTION_OPEN_HTML = 1;
    public static final int ADVERTISEMENT_CLICK_ACTION_DOWNLOAD = 2;

    /**
     * returncode is an int here, while JuGaoInfo keeps its returncode as a String.
     */
    private int returncode;
    private String msg;
    private String adid;
    /**
     * adnum is stored apart from ads, and nothing here keeps it equal to ads.size().
     */
    private int adnum;
    private List<AdInfo> ads;

    public String getAdid() {
        return adid;
    }

    public int getAdnum() {
        return adnum;
    }

    public List<AdInfo> getAds() {
        return ads;
    }

    public String getMsg() {
        return msg;
    }

    public int getReturncode() {
        return returncode;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAdnum(int adnum) {
        this.adnum = adnum;
    }

    public void setAds(List<AdInfo> ads) {
        this.ads = ads;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReturncode(int returncode) {
        this.returncode = returncode;
    }

    /**
     * A non-static inner class, so every instance needs an enclosing UniformMelritixAdInfo to be
     * created.
     */
    public class AdInfo {
        private int adct;
        private String dan;
        private String dpn;
        /**
         * All seven List fields (ourl, ifurl, thclkurl, imgtracking, isurl, dsurl, dfurl) are null
         * until set. Their getters return the stored list itself, so a caller that adds to one
         * changes this AdInfo.
         */
        private List<String> ourl;
        private List<String> ifurl;
        private List<String> thclkurl;
        private List<String> imgtracking;
        private String displaytitle;
        private String displaytext;
        /**
         * url, adm and adhtml are independent Strings; nothing here requires one of them to be set
         * when another is.
         */
        private String url;
        /**
         * admt and adct are primitive ints, so an unset value reads 0. That value matches none of
         * the constants declared in the outer class.
         */
        private int admt;
        private String adm;
        private String adhtml;
        private List<String> isurl;
        private List<String> dsurl;
        private List<String> dfurl;

        public int getAdct() {
            return adct;
        }

        public String getAdhtml() {
            return adhtml;
        }

        public String getAdm() {
            return adm;
        }

        public int getAdmt() {
            return admt;
        }

        public String getDan() {
            return dan;
        }

        public List<String> getDfurl() {
            return dfurl;
        }

        public String getDisplaytext() {
            return displaytext;
        }

        public String getDisplaytitle() {
            return displaytitle;
        }

        public String getDpn() {
            return dpn;
        }

        public List<String> getDsurl() {
            return dsurl;
        }

        public List<String> getIfurl() {
            return ifurl;
        }

        public List<String> getImgtracking() {
            return imgtracking;
        }

        public List<String> getIsurl() {
            return isurl;
        }

        public List<String> getOurl() {
            return ourl;
        }

        public List<String> getThclkurl() {
            return thclkurl;
        }

        public String getUrl() {
            return url;
        }

        public void setAdct(int adct) {
            this.adct = adct;
        }

        public void setAdhtml(String adhtml) {
            this.adhtml = adhtml;
        }

        public void setAdm(String adm) {
            this.adm = adm;
        }

        public void setAdmt(int admt) {
            this.admt = admt;
        }

        public void setDan(String dan) {
            this.dan = dan;
        }

        public void setDfurl(List<String> dfurl) {
            this.dfurl = dfurl;
        }

        public void setDisplaytext(String displaytext) {
            this.displaytext = displaytext;
        }

        public void setDisplaytitle(String displaytitle) {
            this.displaytitle = displaytitle;
        }

        public void setDpn(String dpn) {
            this.dpn = dpn;
        }

        public void setDsurl(List<String> dsurl) {
            this.dsurl = dsurl;
        }

        public void setIfurl(List<String> ifurl) {
            this.ifurl = ifurl;
        }

        public void setImgtracking(List<String> imgtracking) {
            this.imgtracking = imgtracking;
        }

        public void setIsurl(List<String> isurl) {
            this.isurl = isurl;
        }

        public void setOurl(List<String> ourl) {
            this.ourl = ourl;
        }

        public void setThclkurl(List<String> thclkurl) {
            this.thclkurl = thclkurl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
