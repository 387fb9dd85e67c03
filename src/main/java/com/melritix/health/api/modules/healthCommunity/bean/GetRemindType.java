/*
 * Pairs a reminder type's id and name from the server with a local selection flag for a list.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import java.io.Serializable;

/**
 * 消息类型列表的实体类
 */
public class GetRemindType implements Serializable {
    /**
     * id : 0
     * typeName : 系统通知消息
     */
    private String id;
    private String typeName;
    /**
     * Starts false on every new instance and changes only through setIsCheck.
     */
    private boolean isCheck = false;//列表项是否被选中

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
