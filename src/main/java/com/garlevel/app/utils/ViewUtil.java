/*
 * Resizes views by writing pixel sizes into their existing layout params. Product views get a
 * square size for applications and games, and a separate width and height otherwise, all read from
 * dimension resources through the application context.
 */
package com.garlevel.app.utils;

import android.content.res.Resources;
import android.view.View;

import com.garlevel.app.MelritixApplication;
import com.garlevel.app.R;
import com.melritix.health.api.bean.Product;

public class ViewUtil {
    public static void changeProductViewSize(View viewSize, Product.ProductType type) {
        Resources res = MelritixApplication.getContext().getResources();
        if (type == Product.ProductType.APPLICATION || type == Product.ProductType.GAME) {
            changeViewSize(viewSize, res.getDimension(R.dimen.product_app_length), res.getDimension(R.dimen.product_app_length));
        } else {
            changeViewSize(viewSize, res.getDimension(R.dimen.product_not_app_width), res.getDimension(R.dimen.product_not_app_height));
        }
    }

    public static void changeViewSize(View viewSize, float width, float height) {
        if (viewSize != null) {
            // A negative size leaves that side untouched, so passing -1 changes only the other
            // side. getDimension already returns pixels and the cast truncates, so 90.7 becomes
            // 90. getLayoutParams must not be null.
            if (width >= 0) {
                viewSize.getLayoutParams().width = (int) width;
            }
            if (height >= 0) {
                viewSize.getLayoutParams().height = (int) height;
            }
        }
    }
}
