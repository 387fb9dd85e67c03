/*
 * Serializable holder for one piece of reported data, pairing a JSON string with a type tag.
 */
package com.garlevel.app.healthmanage.bean;

import java.io.Serializable;

public class StatisticsBean implements Serializable {
    /**
     * Expected values for dataType, though setDataType accepts any string.
     */
    public static final String STATISTICS_DATA_TYPE_HOME = "homepage_enter";
    public static final String STATISTICS_DATA_TYPE_IM = "im_session_enter";
    /**
     * Kept fixed so serialized forms stay readable after compatible class changes.
     */
    private static final long serialVersionUID = 8685992633655385110L;

    private String dataJson;//数据上报
    private String dataType;//数据类型，有homepage_enter（首页）、im_session_enter(im会话页面)

    public String getDataJson() {
        return dataJson;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }
}
