/*
 * Describes one smart device entry: its text, device id, type, image, bind status and whether it
 * is local. It implements Serializable, so the whole object can be put into an Intent or Bundle,
 * and every field, isLocal included, goes into that serialized form.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;

//        content : 支持所有血糖仪，自动校时，血糖评估。
//        equipmentId : 1001
//        equipmentType : 2
//        id : 3
//        status : 0
//        title : 华为血糖仪
public class IntelligentDevice implements Serializable {

    /**
     * Status codes. They overlap numerically with the type codes below, since 1 and 2 appear in
     * both sets, so compare status only against these and equipmentType only against the type
     * codes.
     */
    public static final int INTELLIGENT_DEVICE_STATUS_NORMAL = 0;
    public static final int INTELLIGENT_DEVICE_STATUS_CANNOT_IDENTIFY = 1;
    public static final int INTELLIGENT_DEVICE_STATUS_HAS_BIND = 2;

    public static final int INTELLIGENT_DEVICE_BLOOD_PRESSURE = 1;
    public static final int INTELLIGENT_DEVICE_BLOOD_SUGAR = 2;
    public static final int INTELLIGENT_DEVICE_BODY_FAT = 3;


    private String content;
    /**
     * The device id is a String, unlike the int id field, so compare it with equals rather than
     * ==.
     */
    private String equipmentId;
    private int equipmentType;
    private int id;
    private String imgUrl;
    private int status;
    private String title;
    /**
     * Not in the sample payload; the caller sets it through setLocal, and it is false by default.
     */
    private boolean isLocal;

    public String getContent() {
        return content;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
