package com.melritix.health.api.bean;

import java.io.Serializable;

/**
 * A product a banner item points at.
 */
public class ProductId implements Serializable {

    private String product_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }
}
