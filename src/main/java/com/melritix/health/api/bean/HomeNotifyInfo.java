/*
 * Carries one notification for the home screen: an int type, a Cat and an extra string. The nested
 * Type class lists named int codes 0 to 8 for type, but setType accepts any int without checking
 * it.
 */
package com.melritix.health.api.bean;

import com.melritix.health.api.modules.banner.bean.Cat;

import java.io.Serializable;

public class HomeNotifyInfo implements Serializable {

    private int type;
    private Cat cat;
    private String ext;

    public Cat getCat() {
        return cat;
    }

    public String getExt() {
        return ext;
    }

    public int getType() {
        return type;
    }

    public void setCat(Cat cat) {
        this.cat = cat;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Constant holder rather than an enum, so the codes compare directly with getType(); NONE is
     * 0, which is also what an unset type reads.
     */
    public static class Type {
        public static final int NONE = 0;
        public static final int NO_NETWORK = 1;
        public static final int CERTIFICATE_NEED_LOGIN = 2;
        public static final int CERTIFICATE_WXAUTH = 3;
        public static final int CERTIFICATE_SUCCESS = 4;

        public static final int HOT_WIFI = 5;
        public static final int NETWORK_FAIL = 6;
        public static final int MY_CARD = 7;
        public static final int BUY_CARD = 8;
    }
}
