/*
 * Groups a banner list of Cat with a list of Product.
 */
package com.melritix.health.api.bean;

import com.melritix.health.api.modules.banner.bean.Cat;

import java.util.List;

public class HomeProductData {

    private List<Cat> banner;

    private List<Product> products;

    public List<Cat> getBanner() {
        return banner;
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Writes the banner field despite its name, so getBanner returns whatever list was passed
     * here; there is no setBanner.
     */
    public void setCats(List<Cat> cats) {
        this.banner = cats;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }
}
