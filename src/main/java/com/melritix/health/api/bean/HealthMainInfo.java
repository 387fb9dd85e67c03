/*
 * Describes one named entry with an id, an image URL and an info URL. It is Serializable without a
 * declared serialVersionUID, so Java derives one from the class structure. Adding or removing
 * members then makes earlier serialized copies unreadable.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;

public class HealthMainInfo implements Serializable {

    /**
     * id : 1
     * enter_name : 中央一号基地
     */

    private int id;
    private String enter_name;
    private String img_url;
    private String info_url;

    public String getEnter_name() {
        return enter_name;
    }

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getInfo_url() {
        return info_url;
    }

    public void setEnter_name(String enter_name) {
        this.enter_name = enter_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setInfo_url(String info_url) {
        this.info_url = info_url;
    }

    /**
     * A non-static inner class that only holds compile-time constants, which Java allows, so
     * HealthMainInfo.Id.HEALTH_EAT can be read without any instance.
     */
    public class Id {
        // 营养餐
        public static final int HEALTH_EAT = 2;
        // 减肥战
        public static final int HEALTH_WAR = 3;
    }
}
