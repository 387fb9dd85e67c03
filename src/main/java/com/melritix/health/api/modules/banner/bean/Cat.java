/*
 * Holds one banner item exactly as parsed: ids, title, type, image, link and the products it
 * points at, with getters and setters and no logic.
 */
package com.melritix.health.api.modules.banner.bean;

import com.melritix.health.api.bean.ProductId;

import java.io.Serializable;
import java.util.List;

/**
 * One banner or card item: image, link, title and the ad network it comes from (ad_vert_id).
 */
public class Cat implements Serializable {

    /**
     * The ad seat and ad network ids are strings, kept unparsed.
     */
    private String ad_seat_id;
    private String ad_vert_id;
    /**
     * cat_id and show_type are ints that default to 0 when absent, so a 0 cannot be told apart
     * from a missing value.
     */
    private int cat_id;
    private String cat_title;
    /**
     * Raw text; nothing here maps it to a kind of item.
     */
    private String cat_type;
    private String img_url;
    /**
     * An item can carry both a single product_id and a product_list of ProductId. The two fields
     * are independent, and neither is derived from the other.
     */
    private String product_id;
    /**
     * The getter and setter share this list without copying it.
     */
    private List<ProductId> product_list;
    private int show_type;
    private String wap_url;

    public String getAd_seat_id() {
        return ad_seat_id;
    }

    public void setAd_seat_id(String ad_seat_id) {
        this.ad_seat_id = ad_seat_id;
    }

    public String getAd_vert_id() {
        return ad_vert_id;
    }

    public void setAd_vert_id(String ad_vert_id) {
        this.ad_vert_id = ad_vert_id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_title() {
        return cat_title;
    }

    public void setCat_title(String cat_title) {
        this.cat_title = cat_title;
    }

    public String getCat_type() {
        return cat_type;
    }

    public void setCat_type(String cat_type) {
        this.cat_type = cat_type;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public List<ProductId> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductId> product_list) {
        this.product_list = product_list;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public String getWap_url() {
        return wap_url;
    }

    public void setWap_url(String wap_url) {
        this.wap_url = wap_url;
    }
}
