/*
 * Serializable result of a successful exchange or payment. It holds a product type, a score, a
 * time string, an order record of type Card, and a list of CDkey codes.
 */
package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 兑换或者是支付成功的返回实体类
 */
public class ForSuccessful implements Serializable {

    private String pro_type;
    /**
     * Kept as a double so fractional scores survive.
     */
    private double score;
    private String time;
    private Card orderDTO;
    /**
     * Stays null until set, so code reading the issued codes checks for null before iterating.
     */
    private List<CDkey> list;

    public List<CDkey> getList() {
        return list;
    }

    public void setList(List<CDkey> list) {
        this.list = list;
    }


    public String getPro_type() {
        return pro_type;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public Card getOrderDTO() {
        return orderDTO;
    }

    public void setOrderDTO(Card orderDTO) {
        this.orderDTO = orderDTO;
    }
}
