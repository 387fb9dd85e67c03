package com.melritix.health.api.modules.shop.bean;

import java.io.Serializable;

/**
 * A card or coupon bought in the goods mall, as the card list and the order answers carry it
 * (orderDTO). Field names are the server's.
 */
public class Card implements Serializable {
    public String user_id;
    public String order_id;
    public Double order_money = 0D;
    public String order_type;
    public int quantity;
    public int order_status; // 0 unpaid, 1 done
    public long create_time;
    public String is_used; // "0" unused, "1" used
    public int is_validity; // 0 expired
    public String score_goods_name;
    public String score_goods_img;
    public int score_goods_id;
    public long total_time;
    public String pro_type;
}
