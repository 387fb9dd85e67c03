/*
 * Holds two money totals for an order together with the list of candidate coupons, each a
 * DiscountImpl.
 */
package com.garlevel.app.pay.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券信息相关 列表
 */
public class DiscountsInfo implements Serializable {
    private double actualMoney;
    private double orderMoney;
    /**
     * Null until setListDiscountsListOutDTO is called; the getter returns this same list, so
     * changes a caller makes to it show up here.
     */
    private ArrayList<DiscountImpl> listDiscountsListOutDTO;


    public double getActualMoney() {
        return actualMoney;
    }

    public ArrayList<DiscountImpl> getListDiscountsListOutDTO() {
        return listDiscountsListOutDTO;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setActualMoney(double actualMoney) {
        this.actualMoney = actualMoney;
    }

    public void setListDiscountsListOutDTO(ArrayList<DiscountImpl> listDiscountsListOutDTO) {
        this.listDiscountsListOutDTO = listDiscountsListOutDTO;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }
}
