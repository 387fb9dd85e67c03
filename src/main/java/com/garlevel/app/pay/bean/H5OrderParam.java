/*
 * Plain holder for an order request's product data: an item id, a product id, a project name, a
 * money amount and an extra product payload kept as an unparsed JSON string. No method does more
 * than read or write its own field.
 */
package com.garlevel.app.pay.bean;

public class H5OrderParam {

    private String extraProductJson;
    private int itemId;
    private double money;
    private String productId;
    private String projectName;

    public String getExtraProductJson() {
        return extraProductJson;
    }

    public int getItemId() {
        return itemId;
    }

    public double getMoney() {
        return money;
    }

    public String getProductId() {
        return productId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setExtraProductJson(String extraProductJson) {
        this.extraProductJson = extraProductJson;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
