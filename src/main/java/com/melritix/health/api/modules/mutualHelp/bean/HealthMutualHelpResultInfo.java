/*
 * Holds the mutual-help statistics response: a nested ResultInfo with five count values, a display
 * flag and an H5 link. The flag is kept as raw text and turned into a boolean by isDisplay.
 */
package com.melritix.health.api.modules.mutualHelp.bean;

public class HealthMutualHelpResultInfo {

    private ResultInfo data;
    private String display;
    private String h5_url;

    public ResultInfo getData() {
        return data;
    }

    public String getDisplay() {
        return display;
    }

    public String getH5_url() {
        return h5_url;
    }

    /**
     * True only when display is exactly "1"; null, "0", " 1" or "true" all give false, and calling
     * equals on the literal avoids a null dereference.
     */
    public boolean isDisplay() {
        return ("1".equals(display));
    }

    public void setData(ResultInfo data) {
        this.data = data;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    /**
     * All five values stay strings as received; nothing here parses them into numbers.
     */
    public static class ResultInfo {

        private String beicaina;
        private String beidianzan;
        private String dashang;
        private String dianzan;
        private String huida;

        public String getBeicaina() {
            return beicaina;
        }

        public String getBeidianzan() {
            return beidianzan;
        }

        public String getDashang() {
            return dashang;
        }

        public String getDianzan() {
            return dianzan;
        }

        public String getHuida() {
            return huida;
        }

        public void setBeicaina(String beicaina) {
            this.beicaina = beicaina;
        }

        public void setBeidianzan(String beidianzan) {
            this.beidianzan = beidianzan;
        }

        public void setDashang(String dashang) {
            this.dashang = dashang;
        }

        public void setDianzan(String dianzan) {
            this.dianzan = dianzan;
        }

        public void setHuida(String huida) {
            this.huida = huida;
        }
    }
}
