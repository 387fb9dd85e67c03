/*
 * Holds one home entry (id, name, image, red-dot flag, H5 address and a native id). The nested ID
 * enum gives the fixed module ids of the home screen as ints.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * 首页导航/功能入口; point 为是否显示红点
 */
public class Navigation implements Serializable {

    /**
     * 首页固定入口的 id (与服务端模块 id 对应)
     */
    public enum ID {
        /**
         * Each constant wraps the int module id given here, and getIntId() returns it; for
         * example, FAT gives 41.
         */
        GROUP_RESERVATION(1),
        REPORT_SEARCH(2),
        REPORT_INTERPRETATION(3),
        OPERATE_POS_ONE(11),
        OPERATE_POS_TWO(12),
        INSURANCE1(21),
        INSURANCE2(22),
        INSURANCE3(23),
        FAT(41),
        SUGAR(42);

        private final int intId;

        ID(int intId) {
            this.intId = intId;
        }

        public int getIntId() {
            return intId;
        }
    }

    /**
     * id is a String while ID carries ints, so matching an entry to a constant needs a conversion,
     * for example "41" against String.valueOf(FAT.getIntId()).
     */
    private String id;
    private String name;
    private String imgUrl;
    /**
     * Defaults to false, so no red dot is flagged when the answer omits it.
     */
    private boolean point;
    private String h5_url;
    private String native_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isPoint() {
        return point;
    }

    public void setPoint(boolean point) {
        this.point = point;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getNative_id() {
        return native_id;
    }

    public void setNative_id(String native_id) {
        this.native_id = native_id;
    }
}
