/*
 * Holds one category: its id, its name, an update number and the products in it. update_no is kept
 * as a String like cat_id, so any numeric comparison needs parsing first; product_list stays null
 * until set and is stored by reference, so changes to the caller's list show through.
 */
package com.melritix.health.api.bean;

import java.util.List;

/**
 * 分类Model
 */
public class Category {
    private String cat_id;
    private String category_name;
    private List<Product> product_list;
    private String update_no;

    public String getCat_id() {
        return cat_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<Product> getProduct_list() {
        return product_list;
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

    public void setProduct_list(List<Product> product_list) {
        this.product_list = product_list;
    }

    public void setUpdate_no(String update_no) {
        this.update_no = update_no;
    }

}
