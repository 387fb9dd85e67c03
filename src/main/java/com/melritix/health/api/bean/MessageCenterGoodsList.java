package com.melritix.health.api.bean;

import java.util.List;

/**
 * One goods push of the message centre's store messages: when it was pushed and its goods (the
 * first one is the headline). A good's type says what a tap opens (1 DuiBa, 2 a web page, 4 the
 * mall tab, 5 the lottery, 6 the pedometer, 7 the health circle).
 */
public class MessageCenterGoodsList {
    private String pushtime;
    private List<Good> storelist;

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public List<Good> getStorelist() {
        return storelist;
    }

    public void setStorelist(List<Good> storelist) {
        this.storelist = storelist;
    }

    public static class Good {
        private int type;
        private String title;
        private String img_url;
        private String wap_url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getWap_url() {
            return wap_url;
        }

        public void setWap_url(String wap_url) {
            this.wap_url = wap_url;
        }
    }
}
