package com.garlevel.app.pay.bean;

import java.io.Serializable;

/**
 * One name/value line of an order's details, as the order detail answer carries it.
 */
public class OrderBusinessParam implements Serializable {
    private String name;
    private String value;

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
}
