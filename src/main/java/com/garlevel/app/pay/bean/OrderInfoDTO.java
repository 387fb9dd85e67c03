/*
 * Order summary with boxed fields, so a value absent from the source stays null instead of
 * becoming 0. Only orderMoney is formatted on read; actualMoney is returned as stored. The static
 * canRefund and the instance getTag turn status numbers into a yes-or-no answer and a tag.
 */
package com.garlevel.app.pay.bean;

import com.melritix.app.health.base.utils.StringUtils;

public class OrderInfoDTO {


    private String actualMoney;
    private String createTime;
    private String goodsId;
    private String goodsTitle;
    private Integer goodsType;
    private String orderId;
    private String orderMoney;
    private Integer orderStatus;
    private Long outTime;
    private Integer quantity;
    private String statusName;
    private Integer subStatus;

    /**
     * Static and takes a plain int, so it works on any status number: only 10 returns true, and 4,
     * for example, gives false.
     */
    public static boolean canRefund(int orderStatus) {
        return 10 == orderStatus;
    }

    public String getActualMoney() {
        return actualMoney;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderMoney() {
        return StringUtils.formatMoney(orderMoney);
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Long getOutTime() {
        return outTime;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getStatusName() {
        return statusName;
    }

    public Integer getSubStatus() {
        return subStatus;
    }


    /**
     * Unboxes orderStatus in the first comparison, so a null status throws NullPointerException;
     * set it before calling. Statuses 1 and 4 give 3; 0, 5, 6 and 20 give 2; all others give 4.
     * Unlike Order.getTag, status 20 gives 2 whatever goodsType is, and 30 and 50 give 4.
     */
    public int getTag() {
        if (1 == orderStatus) {
            return 3;
        } else if (4 == orderStatus) {
            return 3;
        } else if (0 == orderStatus || 5== orderStatus || 6== orderStatus || 20 == orderStatus) {
            return 2;
        } else {
            return 4;
        }
    }


    public void setActualMoney(String actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOutTime(Long outTime) {
        this.outTime = outTime;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setSubStatus(Integer subStatus) {
        this.subStatus = subStatus;
    }

    @Override
    public String toString() {
        // Delegates to Object's version, which yields the class name and a hash code, not the
        // field values.
        return super.toString();
    }
}
