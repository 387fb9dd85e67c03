/*
 * One named group of ItemTVInfo entries inside ItemPingPingTongInfo.
 */
package com.garlevel.health.bean;

import java.util.List;

public class ItempingPingTongInfoList {
    /**
     * Both fields are package-private, so classes in this package can bypass the accessors.
     * typeName starts non-null and list starts null.
     */
    String typeName="";
    List<ItemTVInfo> list;

    public String getTypeName() {
        return typeName;
    }

    public List<ItemTVInfo> getList() {
        return list;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setList(List<ItemTVInfo> list) {
        this.list = list;
    }
}
