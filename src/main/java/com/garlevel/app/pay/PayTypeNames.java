/*
 * Maps a productType code to its display label. 400 and 13 share one label, and any code not
 * listed returns an empty string.
 */
package com.garlevel.app.pay;

public class PayTypeNames {
    public static String typeName(int productType) {
        switch (productType) {
            case 100:
                return "实物";
            case 200:
                return "套餐";
            case 400:
            case 13:
                return "解读";
            case 300:
                return "加项";
        }
        return "";
    }
}
