/*
 * Holds one notice: an int type, several texts and a list of nested measurement items. Getters and
 * setters pass each value through unchecked, so type reads 0 and the texts and list read null
 * until they are set.
 */
package com.garlevel.app.healthmanage.bean;

import java.util.List;

/**
 * 智能设备消息通知; type 决定列表样式和点击去向, data 为测量数据
 */
public class IntelligentDeviceNotice {

    /**
     * Nothing here limits type to known values, so a notice whose type was never set has type 0.
     */
    private int type;
    private String title;
    private String content;
    private String createTime;
    private String endCaption;
    private String fatUrl;
    /**
     * The list reference is stored as given, so changes made through the list returned by getData
     * show in this notice. Null means no data was set, not an empty reading.
     */
    private List<IntelligentDeviceData> data;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getEndCaption() {
        return endCaption;
    }

    public void setEndCaption(String endCaption) {
        this.endCaption = endCaption;
    }

    public String getFatUrl() {
        return fatUrl;
    }

    public void setFatUrl(String fatUrl) {
        this.fatUrl = fatUrl;
    }

    public List<IntelligentDeviceData> getData() {
        return data;
    }

    public void setData(List<IntelligentDeviceData> data) {
        this.data = data;
    }

    /**
     * 一项测量数据: 名称、数值、单位
     */
    public static class IntelligentDeviceData {
        /**
         * value is text, not a number, so it keeps whatever formatting it was given. unit is a
         * separate field and is never joined to value here.
         */
        private String name;
        private String value;
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
