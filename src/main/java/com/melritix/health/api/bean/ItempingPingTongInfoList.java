/*
 * Holds one named group of ItemTVInfo entries; typeName starts empty and list starts null.
 */
package com.melritix.health.api.bean;

import java.util.List;

public class ItempingPingTongInfoList {

    /**
     * Package-private fields, so classes in this package can read or write them without going
     * through the accessors.
     */
    String typeName = "";
    List<ItemTVInfo> list;

    public List<ItemTVInfo> getList() {
        return list;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setList(List<ItemTVInfo> list) {
        this.list = list;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
