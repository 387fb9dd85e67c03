/*
 * Category bean that groups a list of Video items with an id, name, image link, tag code and two
 * update numbers. Every member only stores or returns a field.
 */
package com.melritix.health.api.bean;

import java.util.List;

/**
 * Not Serializable, unlike Video, which it contains.
 */
public class VideoCategory {
    private String cat_id;
    private String category_name;
    private String img_url;
    /**
     * Videos filled in by the caller. This class neither copies the list nor checks it for null.
     */
    private List<Video> product_list;
    private String tag_code;
    /**
     * Update numbers are kept as strings, so any numeric comparison needs parsing by the caller.
     */
    private String tag_update_no;
    private String update_no;

    public String getCat_id() {
        return cat_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public List<Video> getProduct_list() {
        return product_list;
    }

    public String getTag_code() {
        return tag_code;
    }

    public String getTag_update_no() {
        return tag_update_no;
    }

    public String getUpdate_no() {
        return update_no;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setProduct_list(List<Video> product_list) {
        this.product_list = product_list;
    }

    public void setTag_code(String tag_code) {
        this.tag_code = tag_code;
    }

    public void setTag_update_no(String tag_update_no) {
        this.tag_update_no = tag_update_no;
    }

    public void setUpdate_no(String update_no) {
        this.update_no = update_no;
    }
}
