package com.garlevel.app.utils;

import com.melritix.health.api.bean.DownloadUrl;
import com.melritix.health.api.bean.Product;

import java.util.List;

/**
 * Product helpers for the download screens.
 */
public class ProductUtil {

    /**
     * Hands the product to each of its download addresses, as the download service reads it from there.
     */
    public static void initProduct(Product product, List<DownloadUrl> urls) {
        if (urls == null) {
            return;
        }
        for (DownloadUrl url : urls) {
            url.setProduct(product);
        }
    }
}
