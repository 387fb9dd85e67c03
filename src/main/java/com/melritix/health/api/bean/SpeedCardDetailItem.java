/*
 * Serializable product bean: name, count, total_time, score, money as a float, image links and
 * type codes, plus a list of title and content Items. It also has a local isOld flag and an
 * orderId.
 */
package com.melritix.health.api.bean;

import java.io.Serializable;
import java.util.List;

public class SpeedCardDetailItem implements Serializable{

    private int count;
    private String name;
    private long total_time;
    private String vip_content;


    private String scoreId;
    private String img_url;
    private int score;
    /**
     * Float amount. Binary rounding can show up when it is formatted or compared for equality.
     */
    private float money;
    private String id;
    private String money_img_url;
    private String pro_type;
    private String pay_desc;
    /**
     * 1 marks deleted. isDelete returns false for every other value, including the default 0.
     */
    private int is_delete;
    /**
     * Description entries. Serializing the item writes each Item, which is Serializable.
     */
    private List<Item> pro_desc;
    /**
     * Defaults to false. It is changed only through setIsOld.
     */
    private boolean isOld=false;

    /**
     * Starts as null until setOrderId is called.
     */
    private String orderId;


    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public long getTotal_time() {
        return total_time;
    }

    public String getVip_content() {
        return vip_content;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getScore() {
        return score;
    }

    public float getMoney() {
        return money;
    }

    public String getId() {
        return id;
    }

    public String getMoney_img_url() {
        return money_img_url;
    }

    public String getPro_type() {
        return pro_type;
    }

    public String getPay_desc() {
        return pay_desc;
    }

    public int getIs_delete() {
        return is_delete;
    }

    /**
     * Example: is_delete 1 gives true, while 0 or 2 gives false.
     */
    public boolean isDelete() {
        return is_delete==1;
    }

    public List<Item> getPro_desc() {
        return pro_desc;
    }

    public String getScoreId() {
        return scoreId;
    }

    public boolean isOld() {
        return isOld;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal_time(long total_time) {
        this.total_time = total_time;
    }

    public void setVip_content(String vip_content) {
        this.vip_content = vip_content;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney_img_url(String money_img_url) {
        this.money_img_url = money_img_url;
    }

    public void setPro_type(String pro_type) {
        this.pro_type = pro_type;
    }

    public void setPay_desc(String pay_desc) {
        this.pay_desc = pay_desc;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setPro_desc(List<Item> pro_desc) {
        this.pro_desc = pro_desc;
    }

    public void setScoreId(String scoreId) {
        this.scoreId = scoreId;
    }

    public void setIsOld(boolean isOld) {
        this.isOld = isOld;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * One description row with a title and content. Both stay null until they are set.
     */
    public static class Item implements Serializable{
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

}
